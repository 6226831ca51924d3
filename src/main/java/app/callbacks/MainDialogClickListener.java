/*
 * Dialog button handler for the main screen whose kind picks one of two actions: open PlusActivity
 * or close MainActivity.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.quanoro.application.activity.MainActivity;
import com.quanoro.application.activity.PlusActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {

   public final MainActivity activity;
   public final int kind;

   public MainDialogClickListener(MainActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog,
      int dialogInterfaceWhich) {
      // Kind 0 dismisses and then opens PlusActivity, and kind 2 opens it without dismissing. Kind
      // 1 and every other value dismiss the dialog and finish the activity.
      switch (kind) {
         case 0: {
            Intrinsics.checkNotNullParameter(activity, "this$0");
            dialog.dismiss();
            // The intent uses activity.host as its context; the clicked button index is ignored in
            // every branch.
            activity.startActivity(
               new Intent(activity.host, PlusActivity.class));
            break;
         }

         case 1: {
            Intrinsics.checkNotNullParameter(activity, "this$0");
            dialog.dismiss();
            activity.finish();
            break;
         }

         case 2: {
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.startActivity(
               new Intent(activity.host, PlusActivity.class));
            break;
         }

         default: {
            Intrinsics.checkNotNullParameter(activity, "this$0");
            dialog.dismiss();
            activity.finish();
         }
      }

   }

}
