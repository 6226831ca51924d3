package app.callbacks;

import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanoro.application.activity.AppSettingsActivity;
import com.quanoro.application.activity.GeneralSettingsActivity;
import com.quanoro.application.activity.PlusActivity;
import com.quanoro.application.activity.SettingsActivity;
import com.google.android.material.datepicker.l_2;

import s3.N_2;

/**
 * Click listener shared by several screens; kind decides both the action and the runtime type of
 * target.
 */
public final class SettingsClickListener implements View.OnClickListener {

   public final int kind;
   public final Object target;

   /**
    * target must match kind: 0 AppSettingsActivity, 1 GeneralSettingsActivity, 2 SettingsActivity,
    * 3 l_2, 4 T2.d_2, 5 T2.k_2, any other T2.u_2. A mismatch throws ClassCastException.
    */
   public SettingsClickListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      Object target = this.target;
      switch (kind) {
         case 0:
         {
            final int DEFAULT_STATE = AppSettingsActivity.DEFAULT_STATE;
            N_2.f("this$0", target);
            ((AppSettingsActivity) target).startActivity(
               new Intent((AppSettingsActivity) target,
                  PlusActivity.class));
            return;
         }

         case 1:
         {
            final int DEFAULT_STATE = GeneralSettingsActivity.DEFAULT_STATE;
            N_2.f("this$0", target);
            ((GeneralSettingsActivity) target).startActivity(
               new Intent((GeneralSettingsActivity) target,
                  PlusActivity.class));
            return;
         }

         case 2:
         {
            final int defaultIndex = SettingsActivity.defaultIndex;
            N_2.f("this$0", target);
            ((SettingsActivity) target).startActivity(
               new Intent((SettingsActivity) target,
                  PlusActivity.class));
            return;
         }

         case 3:
            l_2 dateSelector = ((l_2) target);
            int unused = l_2.c1;
            dateSelector.Z();
            // Z() is not expected to return
            throw null;

         case 4:
            T2.d_2 inputHolder = (T2.d_2) target;
            EditText editText = inputHolder.i;
            // Without an EditText the click does nothing; q() runs only when the field exists.
            if (editText != null) {
               Editable text = editText.getText();
               if (text != null) {
                  text.clear();
               }
               inputHolder.q();
            }
            return;

         case 5:
            T2.k_2 clearHolder = (T2.k_2) target;
            clearHolder.u();
            return;

         default:
            T2.u_2 passwordHolder = (T2.u_2) target;
            TextView textView = passwordHolder.f;
            if (textView != null) {
               // Caret position is read before swapping the transformation so it can be put back
               // afterwards.
               int end = textView.getSelectionEnd();
               TextView textView2 = passwordHolder.f;
               // Toggles masking: masked text becomes plain, anything else, including no
               // transformation, becomes masked.
               if (textView2 != null && textView2.getTransformationMethod() instanceof PasswordTransformationMethod) {
                  passwordHolder.f.setTransformationMethod(null);
               } else {
                  passwordHolder.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
               }

               // getSelectionEnd returns -1 when there is no selection, so restoring is skipped
               // then.
               if (end >= 0) {
                  passwordHolder.f.setSelection(end);
               }

               passwordHolder.q();
            }
      }

   }

}
