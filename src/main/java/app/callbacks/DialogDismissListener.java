package app.callbacks;

import android.content.DialogInterface;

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
      // Every kind only dismisses; dialogInterfaceWhich is never used.
      switch (kind) {
         case 0: {
            dialog.dismiss();
            break;
         }

         case 1: {
            dialog.dismiss();
            break;
         }

         case 2: {
            dialog.dismiss();
            break;
         }

         default: {
            dialog.dismiss();
         }
      }
   }

}
