/*
 * Preference listener for the general settings screen, with the kind chosen at construction
 * deciding which action runs. Clicks open settings pages for this app's package: kind 1 the
 * per-app language page, kind 2 notification settings and kind 3 the app details page. Any other
 * kind opens an explicit permission editor component that belongs to another package. Changes
 * restart the app by launching LauncherActivity and closing this task's affine activities, and
 * both change branches do the same. Every handler returns true.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.quanoro.application.LauncherActivity;
import com.quanoro.application.activity.GeneralSettingsActivity.GeneralSettingsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class GeneralPreferenceListener implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

   public final int kind;
   public final GeneralSettingsFragment fragment;

   public GeneralPreferenceListener(GeneralSettingsFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   /**
    * Called when a Preference has been clicked.
    *
    * @param preference The Preference that was clicked.
    */
   @Override
   public final boolean onPreferenceClick(Preference preference) {
      Context context;
      switch (kind) {
         case 1: {
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullParameter(preference, "it");
            Context context1 = fragment.getContext();
            fragment.startActivity(
               new Intent("android.settings.APP_LOCALE_SETTINGS", Uri.parse("package:" + (context1 != null ? context1.getPackageName() : null))));
            return true;
         }

         case 2: {
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullParameter(preference, "it");
            context = fragment.getContext();
            // The package goes into an extra rather than the data URI, and with a null context
            // that extra is null. FLAG_ACTIVITY_NEW_TASK is added here but not for kinds 1 and 3.
            fragment.startActivity(new Intent("android.settings.APP_NOTIFICATION_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("android.provider.extra.APP_PACKAGE", context != null ? context.getPackageName() : null));
            return true;
         }

         case 3: {
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullParameter(preference, "it");
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            context = fragment.getContext();
            // fromParts builds package:<name> with no fragment part; with a null context the
            // scheme-specific part is null.
            Uri uri = Uri.fromParts("package", context != null ? context.getPackageName() : null, null);
            Intrinsics.checkNotNullExpressionValue(uri, "fromParts(...)");
            intent.setData(uri);
            fragment.startActivity(intent);
            return true;
         }

         // Reached for kind 0 and for any value above 3 or below 0.
         default: {
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullParameter(preference, "it");
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            // Unlike the other branches, this one uses requireContext, which throws if the
            // fragment is detached. startActivity throws ActivityNotFoundException if the named
            // component is not installed.
            fragment.startActivity(intent.putExtra("extra_pkgname", fragment.requireContext().getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
         }
      }
   }

   /**
    * Called when a Preference has been changed by the user.
    *
    * @param preference The changed Preference.
    * @param serializable The new value of the Preference.
    */
   @Override
   public final boolean onPreferenceChange(Preference preference, Object serializable) {
      // Both branches start LauncherActivity as a new, history-less task with CLEAR_TOP and then
      // call finishAffinity, so any kind restarts the app.
      switch (kind) {
         case 0: {
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullParameter(preference, "<anonymous parameter 0>");
            Context context = fragment.requireContext();
            Intent intent = new Intent(context, LauncherActivity.class).
                   addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivity(intent);
            FragmentActivity activity = fragment.requireActivity();
            activity.finishAffinity();
            return true;
         }

         default: {
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullParameter(preference, "<anonymous parameter 0>");
            Context context = fragment.requireContext();
            Intent intent = new Intent(context, LauncherActivity.class).
                   addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivity(intent);
            FragmentActivity activity = fragment.requireActivity();
            activity.finishAffinity();
            return true;
         }
      }
   }

}
