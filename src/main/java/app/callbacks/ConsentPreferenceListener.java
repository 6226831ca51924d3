package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.quanoro.application.LauncherActivity;
import com.quanoro.application.activity.AppSettingsActivity.AppSettingsFragment;

import java.io.Serializable;
import java.util.concurrent.Executor;

import M.j0_2;

import j2.D_2;
import j2.U_2;
import j2.Y_2;

import s3.N_2;

/**
 * Handles preference clicks and changes on the app settings screen.
 */
public final class ConsentPreferenceListener implements n0.m_2, n0.n_2 {

   public final AppSettingsFragment fragment;

   public ConsentPreferenceListener(AppSettingsFragment fragment) {
      this.fragment = fragment;
   }

   // Shows the privacy options form, or posts the reason why it cannot be shown
   @Override
   public final void a(Preference preference) {
      final int DEFAULT_STATE = AppSettingsFragment.DEFAULT_STATE;
      AppSettingsFragment fragment = this.fragment;
      N_2.f("this$0", fragment);
      N_2.f("it", preference);
      N_2.c(fragment.consentManager);
      FragmentActivity activity = fragment.requireActivity();
      // Kind 0 sends form errors back to this fragment, which shows them in a dialog.
      ConsentCallback callback = new ConsentCallback(0, fragment);
      j2.n_2 formManager = (j2.n_2) ((U_2) j2.c_2.d(activity).f).a_3();
      formManager.getClass();
      D_2.a();
      Y_2 consentInfo = (Y_2) ((U_2) j2.c_2.d(activity).l).a_3();
      // Each outcome that cannot show the form posts the callback through D_2.a with its own code,
      // 0 to 3, instead of calling it inline.
      if (consentInfo == null) {
         D_2.a.post(new j2.l_2(callback, 0));
      } else {
         Object form = consentInfo.c.c.get();
         Z2.d_2 notRequired = Z2.d_2.NOT_REQUIRED;
         // Go on only when a form is loaded or consent is reported NOT_REQUIRED; otherwise post
         // code 1 and consider a retry.
         if (form != null || consentInfo.b() == notRequired) {
            if (consentInfo.b() == notRequired) {
               D_2.a.post(new j2.l_2(callback, 2));
            } else {
               j2.i_2 privacyForm = (j2.i_2) formManager.d.get();
               if (privacyForm == null) {
                  D_2.a.post(new j2.l_2(callback, 3));
               } else {
                  // Shows the form with this activity, then hands formManager to its executor b.
                  privacyForm.a(activity, callback);
                  androidx.activity.j_2 task = new androidx.activity.j_2(28, formManager);
                  formManager.b.execute(task);
               }
            }
         } else {
            D_2.a.post(new j2.l_2(callback, 1));
            // Start one retry of the consent info update unless one is already running
            if (consentInfo.c()) {
               boolean retrying;
               // Field g is guarded by consentInfo.e; read and write it only while holding that
               // lock.
               synchronized (consentInfo.e) {
                  retrying = consentInfo.g;
               }
               if (!retrying) {
                  synchronized (consentInfo.e) {
                     consentInfo.g = true;
                  }
                  Z2.e_2 parameters = consentInfo.h;
                  a4.c_2 onSuccess = new a4.c_2(22, consentInfo);
                  V0.f_2 onFailure = new V0.f_2(25, consentInfo);
                  M0.l_2 loader = consentInfo.b;
                  loader.getClass();
                  j0_2 request = new j0_2(loader, activity, parameters, onSuccess, onFailure, 3, 0);
                  ((Executor) loader.w).execute(request);
                  // Returning here means the warning below is logged only when no retry was
                  // started.
                  return;
               }
            }
            boolean updateCalled = consentInfo.c();
            boolean retrying;
            synchronized (consentInfo.e) {
               retrying = consentInfo.g;
            }
            Log.w("UserMessagingPlatform",
               "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + updateCalled
               + ", retryRequestIsInProgress=" + retrying);
         }
      }
   }

   @Override
   public final void e(Preference preference, Serializable serializable) {
      final int DEFAULT_STATE = AppSettingsFragment.DEFAULT_STATE;
      AppSettingsFragment fragment = this.fragment;
      N_2.f("this$0", fragment);
      N_2.f("<anonymous parameter 0>", preference);
      Context context = fragment.requireContext();
      Intent intent = new Intent(context, LauncherActivity.class).
          addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      fragment.startActivity(intent);

      // The launcher is started before finishAffinity, so the app still has an activity once this
      // stack closes.
      FragmentActivity activity = fragment.requireActivity();
      activity.finishAffinity();
   }

}
