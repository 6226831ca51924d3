package app.callbacks;

import com.quanoro.application.activity.AppSettingsActivity.AppSettingsFragment;

import app.ads.ConsentGatheringListener;
import app.ads.ConsentHelper;
import app.companion.Companion;
import app.consent.ConsentRequestCallback;

import s3.N_2;

/**
 * Kind 0 expects an AppSettingsFragment as target; any other kind expects a
 * ConsentGatheringListener that is also a ConsentRequestCallback.
 */
public final class ConsentCallback implements Z2.a_2 {

   public final int kind;
   public final Object target;

   public ConsentCallback(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void a(Z2.f_2 formError) {
      Object target = this.target;
      switch (kind) {
         case 0: {
            AppSettingsFragment fragment = (AppSettingsFragment) target;
            int defaultState = AppSettingsFragment.DEFAULT_STATE;
            N_2.f("this$0", fragment);
            // A null formError means the form finished normally; only an error shows the dialog,
            // with a cancel button.
            if (formError != null) {
               D2.b_2 dialogBuilder = new D2.b_2(fragment.requireContext());
               // message string resource
               dialogBuilder.I(fragment.o(2131951658));
               dialogBuilder.C(false);
               dialogBuilder.E(android.R.string.cancel, new DialogDismissListener(0));
               dialogBuilder.s();
            }
            return;
         }

         default: {
            final ConsentGatheringListener consentGatheringListener = (ConsentGatheringListener) target;
            Companion companion = ConsentHelper.companion;
            // Completes whether or not formError is set, so the error itself is not passed on.
            N_2.f("$onConsentGatheringCompleteListener",
               consentGatheringListener);
            ((ConsentRequestCallback) consentGatheringListener).onComplete();
         }
      }
   }

}
