/*
 * Preference callbacks for the settings screen, keyed by type. As a click listener, most types
 * open another activity from the fragment. Type 1 deletes the app's data and no-backup directories
 * and restarts at the launcher. Type 5 asks for confirmation before SettingsDialogListener type 1
 * clears the setup flags. Type 4 and any unlisted type open the bug report. As a change listener,
 * whatever its type, it either shows a notice before returning to the launcher or returns at once,
 * depending on the stored send_data flag.
 */
package app.callbacks;

import android.content.Intent;

import androidx.preference.Preference;

import kotlin.jvm.internal.Intrinsics;

import com.quanoro.application.R;
import com.quanoro.application.LauncherActivity;
import com.quanoro.application.activity.AboutActivity;
import com.quanoro.application.activity.AppSettingsActivity;
import com.quanoro.application.activity.GeneralSettingsActivity;
import com.quanoro.application.activity.SettingsActivity;
import com.quanoro.application.report.BugReportActivity;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quanoro.application.activity.EnergySettingsActivity;

import kotlin.io.FilesKt;

import java.io.File;

import prefs.AppPrefs;

public final class SettingsPreferenceHandler
  implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener
{
  public final int type;
  public final SettingsActivity.SettingsFragment fragment;
  
  public SettingsPreferenceHandler(SettingsActivity.SettingsFragment fragment, int type)
  {
    this.type = type;
    this.fragment = fragment;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    switch (type)
    {
    case 0: 
    {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(preference, "it");
      fragment.startActivity(new Intent(fragment.getContext(), GeneralSettingsActivity.class));
      return true;
    }
    case 1: 
    {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(preference, "it");
      // Wipe the app's data directories, then restart from the launcher
      fragment.requireContext().getDataDir().delete();
      fragment.requireContext().getDataDir().deleteOnExit();
      File dataDir = fragment.requireContext().getDataDir();
      Intrinsics.checkNotNullExpressionValue(dataDir, "getDataDir(...)");
      FilesKt.deleteRecursively(dataDir);
      fragment.requireContext().getNoBackupFilesDir().delete();
      fragment.requireContext().getNoBackupFilesDir().deleteOnExit();
      File noBackupFilesDir = fragment.requireContext().getNoBackupFilesDir();
      Intrinsics.checkNotNullExpressionValue(noBackupFilesDir, "getNoBackupFilesDir(...)");
      FilesKt.deleteRecursively(noBackupFilesDir);
      // CLEAR_TOP drops activities above an existing launcher in its task, and NO_HISTORY keeps
      // the launcher off the back stack once it is left.
      fragment.startActivity(new Intent(fragment.requireContext(), LauncherActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
      // The process ends right after the wipe, so no in-memory state from before it survives; the
      // throw is never reached.
      System.exit(0);
      throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
    case 2: 
    {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(preference, "it");
      fragment.startActivity(new Intent(fragment.getContext(), AppSettingsActivity.class));
      return true;
    }
    case 3: 
    {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(preference, "it");
      fragment.startActivity(new Intent(fragment.getContext(), EnergySettingsActivity.class));
      return true;
    }
    case 5: 
    {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(preference, "it");
      // requireActivity() supplies the dialog's context and throws if the fragment is detached.
      MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireActivity());
      builder.setTitle(fragment.getString(R.string.revoke_title));
      builder.setMessage(fragment.getString(R.string.revoke_message));
      builder.setCancelable(true);
      // Cancel closes through DialogDismissListener; confirm goes to SettingsDialogListener type
      // 1, which clears both setup flags and returns to the launcher.
      builder.setNegativeButton(fragment.getString(R.string.revoke_cancel), new DialogDismissListener(3));
      builder.setPositiveButton(fragment.getString(R.string.revoke_confirm), new SettingsDialogListener(fragment, 1));
      builder.show();
      return true;
    }
    case 6: 
    {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(preference, "it");
      fragment.startActivity(new Intent(fragment.getContext(), AboutActivity.class));
      return true;
    }
    case 7: 
    {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(preference, "it");
      fragment.startActivity(new Intent(fragment.getContext(), OssLicensesMenuActivity.class));
      // The title is set after startActivity. The new activity is created on the main thread only
      // after this click returns, so the title is already in place.
      OssLicensesMenuActivity.setActivityTitle(fragment.getString(R.string.licences_title));
      return true;
    }
    default: 
    {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(preference, "it");
      // The default branch also covers type 4, which has no case of its own.
      fragment.startActivity(new Intent(fragment.getContext(), BugReportActivity.class));
      return true;
    }
    }
  }
  
  @Override
  public final boolean onPreferenceChange(Preference preference, Object value)
  {
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    Intrinsics.checkNotNullParameter(preference, "<anonymous parameter 0>");
    // The stored send_data value decides the path; the new value passed in is not read.
    if (AppPrefs.getPreferences().getBoolean("send_data", false))
    {
      MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireActivity());
      builder.setTitle(fragment.getString(R.string.send_data_title));
      builder.setMessage(fragment.getString(R.string.send_data_message));
      // The notice cannot be cancelled, so OK is the only way out, and it leads through
      // SettingsDialogListener type 0 to the launcher.
      builder.setCancelable(false);
      builder.setPositiveButton(android.R.string.ok, new SettingsDialogListener(fragment, 0));
      builder.show();
    }
    else
    {
      fragment.returnToLauncher();
    }
    // Returning true accepts the change in both paths, so the preference keeps the new value.
    return true;
  }
}
