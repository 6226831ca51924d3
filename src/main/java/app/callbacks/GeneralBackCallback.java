/*
 * Back-press handler for the general settings screen that finishes its activity whenever back is
 * pressed; the callback is enabled as soon as it is constructed.
 */
package app.callbacks;

import androidx.activity.OnBackPressedCallback;

import com.quanoro.application.activity.GeneralSettingsActivity;

public final class GeneralBackCallback extends OnBackPressedCallback {

   public final GeneralSettingsActivity activity;

   public final int mode;

   public GeneralBackCallback(GeneralSettingsActivity activity, int mode) {
      super(true);
      this.mode = mode;
      this.activity = activity;
   }

   /**
    * Handle the back button pressed here.
    */
   @Override
   public final void handleOnBackPressed() {
      // Both branches finish, so mode has no effect.
      switch (mode) {
         case 0:
            activity.finish();
            break;
         default:
            activity.finish();
            break;
      }
   }

}
