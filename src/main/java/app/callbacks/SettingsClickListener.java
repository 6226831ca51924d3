/*
 * View click handler that opens PlusActivity from one of three settings activities, with kind
 * naming which activity type target holds.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.quanoro.application.activity.AppSettingsActivity;
import com.quanoro.application.activity.GeneralSettingsActivity;
import com.quanoro.application.activity.PlusActivity;
import com.quanoro.application.activity.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsClickListener implements View.OnClickListener {

   public final int kind;
   /**
    * Held as Object so one listener class can serve three unrelated activity types.
    */
   public final Object target;

   /**
    * target must match kind: 0 AppSettingsActivity, 1 GeneralSettingsActivity, 2 SettingsActivity.
    * A mismatch throws ClassCastException.
    */
   public SettingsClickListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      // Each case casts target to its own activity type and uses it both to build the intent and
      // to start it. Any kind other than 0, 1 or 2 matches no case, so the click does nothing.
      switch (kind) {
         case 0:
         {
            // Throws if target is null, before the cast is attempted.
            Intrinsics.checkNotNullParameter(target, "this$0");
            ((AppSettingsActivity) target).startActivity(
               new Intent((AppSettingsActivity) target,
                  PlusActivity.class));
            return;
         }

         case 1:
         {
            Intrinsics.checkNotNullParameter(target, "this$0");
            ((GeneralSettingsActivity) target).startActivity(
               new Intent((GeneralSettingsActivity) target,
                  PlusActivity.class));
            return;
         }

         case 2:
         {
            Intrinsics.checkNotNullParameter(target, "this$0");
            ((SettingsActivity) target).startActivity(
               new Intent((SettingsActivity) target,
                  PlusActivity.class));
            return;
         }

      }

   }

}
