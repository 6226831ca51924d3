/*
 * Routes both a dismissal of the consent form and a failed consent-info update into one handler.
 * Failures are forwarded to onConsentFormDismissed, so both events share the same switch on kind.
 * Kind 0 shows an error dialog only when an error is present. Any other kind signals completion to
 * its listener whether or not an error occurred.
 */
package app.callbacks;

import com.quanoro.application.R;
import com.quanoro.application.activity.AppSettingsActivity.AppSettingsFragment;

import app.ads.ConsentGatheringListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 expects an AppSettingsFragment as target; any other kind expects a
 * ConsentGatheringListener.
 */
public final class ConsentCallback
   implements ConsentForm.OnConsentFormDismissedListener, ConsentInformation.OnConsentInfoUpdateFailureListener {

   public final int kind;
   public final Object target;

   public ConsentCallback(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onConsentInfoUpdateFailure(FormError formError) {
      // A failed update is treated exactly like a dismissal carrying that error.
      onConsentFormDismissed(formError);
   }

   @Override
   public final void onConsentFormDismissed(FormError formError) {
      switch (kind) {
         case 0: {
            AppSettingsFragment fragment = (AppSettingsFragment) target;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // A null error means the form closed normally, so nothing is shown.
            if (formError != null) {
               MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(fragment.requireContext());
               // message string resource
               dialogBuilder.setMessage(fragment.getString(R.string.no_internet_title));
               // With cancel disabled, the only way out is the cancel button, whose listener just
               // dismisses the dialog.
               dialogBuilder.setCancelable(false);
               dialogBuilder.setNegativeButton(android.R.string.cancel, new DialogDismissListener(0));
               dialogBuilder.show();
            }
            return;
         }

         default: {
            final ConsentGatheringListener consentGatheringListener = (ConsentGatheringListener) target;
            Intrinsics.checkNotNullParameter(consentGatheringListener,
               "$onConsentGatheringCompleteListener");
            // Called even when formError is non-null, so the listener cannot tell success from
            // failure.
            consentGatheringListener.onComplete();
         }
      }
   }

}
