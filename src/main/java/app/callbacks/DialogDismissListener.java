package app.callbacks;

import android.content.DialogInterface;

import com.quanoro.application.activity.AppSettingsActivity;
import com.quanoro.application.activity.MainActivity;
import com.quanoro.application.activity.SettingsActivity;

/**
 * Listener that only dismisses; every kind closes the dialog the same way, whatever button was
 * pressed.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {

   public final int kind;

   public DialogDismissListener(int kind) {
      this.kind = kind;
   }

   /**
    * This method will be invoked when a button in the dialog is clicked.
    *
    * @param dialog the dialog that received the click
    * @param dialogInterfaceWhich the button that was clicked (ex.
    *            {@link DialogInterface#BUTTON_POSITIVE}) or the position
    *            of the item clicked
    */
   @Override
   public final void onClick(DialogInterface dialog,
      int dialogInterfaceWhich) {
      // The branches differ only in which static field they read; dialogInterfaceWhich is never
      // used.
      switch (kind) {
         case 0: {
            final int DEFAULT_STATE = AppSettingsActivity.AppSettingsFragment.DEFAULT_STATE;
            dialog.dismiss();
            break;
         }

         case 1: {
            final int PV = MainActivity.UNSET_VALUE;
            dialog.dismiss();
            break;
         }

         case 2: {
            final int PV = MainActivity.UNSET_VALUE;
            dialog.dismiss();
            break;
         }

         default: {
            final int fragmentDefaultIndex = SettingsActivity.SettingsFragment.fragmentDefaultIndex;
            dialog.dismiss();
         }
      }
   }

}
