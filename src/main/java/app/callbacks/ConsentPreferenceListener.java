/*
 * Preference listener for the app settings screen. A click opens the UserMessagingPlatform privacy
 * options form, and a change restarts the app from LauncherActivity. Errors from the form are
 * handled by ConsentCallback kind 0, which shows a dialog.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.quanoro.application.LauncherActivity;
import com.quanoro.application.activity.AppSettingsActivity.AppSettingsFragment;

import com.google.android.ump.UserMessagingPlatform;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentPreferenceListener implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

   public final AppSettingsFragment fragment;

   public ConsentPreferenceListener(AppSettingsFragment fragment) {
      this.fragment = fragment;
   }

   // Shows the privacy options form, or posts the reason why it cannot be shown
   @Override
   public final boolean onPreferenceClick(Preference preference) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(preference, "it");
      // Throws if the fragment's consentManager is still null, so the form is only requested after
      // it has been set.
      Intrinsics.checkNotNull(fragment.consentManager);
      FragmentActivity activity = fragment.requireActivity();
      ConsentCallback callback = new ConsentCallback(0, fragment);
      UserMessagingPlatform.showPrivacyOptionsForm(activity, callback);
      return true;
   }

   @Override
   public final boolean onPreferenceChange(Preference preference, Object newValue) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(preference, "<anonymous parameter 0>");
      Context context = fragment.requireContext();
      Intent intent = new Intent(context, LauncherActivity.class).
          addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // The launcher is started before finishAffinity, so a new activity exists by the time this
      // task's activities are closed.
      fragment.startActivity(intent);

      FragmentActivity activity = fragment.requireActivity();
      activity.finishAffinity();
      // Returning true lets the preference keep the new value.
      return true;
   }

}
