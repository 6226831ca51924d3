/*
 * Back-press handler for the about screen that finishes the given activity on every back press;
 * the callback is enabled from construction.
 */
package app.callbacks;

import androidx.activity.OnBackPressedCallback;

import com.quanoro.application.activity.AboutActivity;

public final class AboutBackCallback extends OnBackPressedCallback {

   public final AboutActivity activity;

   public final int mode;

   public AboutBackCallback(AboutActivity activity, int mode) {
      super(true);
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void handleOnBackPressed() {
      // Both branches call finish, so mode does not change the outcome.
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
