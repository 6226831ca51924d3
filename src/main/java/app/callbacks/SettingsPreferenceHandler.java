package app.callbacks;

import android.content.Intent;

import androidx.preference.Preference;

import checks.Checks;

import com.quanoro.application.LauncherActivity;
import com.quanoro.application.activity.AboutActivity;
import com.quanoro.application.activity.AppSettingsActivity;
import com.quanoro.application.activity.GeneralSettingsActivity;
import com.quanoro.application.activity.SettingsActivity;
import com.quanoro.application.report.BugReportActivity;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import dialogs.AlertDialogBuilder;

import java.io.File;
import java.io.Serializable;

import listeners.PreferenceChangeHandler;
import listeners.PreferenceClickHandler;
import prefs.AppPreferences;
import stdlib.FileHelper;

/**
 * Settings fragment handler. On click, type picks the screen or action to open. Any preference
 * change either shows a blocking dialog first or returns to the launcher.
 */
public final class SettingsPreferenceHandler
  implements PreferenceClickHandler, PreferenceChangeHandler
{
  public final int type;
  public final SettingsActivity.SettingsFragment fragment;
  
  public SettingsPreferenceHandler(SettingsActivity.SettingsFragment fragment, int type)
  {
    this.type = type;
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(Preference preference)
  {
    int type = this.type;
    SettingsActivity.SettingsFragment fragment = this.fragment;
    switch (type)
    {
    case 0: 
    {
      int defaultIndex = SettingsActivity.SettingsFragment.fragmentDefaultIndex;
      Checks.checkParameter("this$0", fragment);
      Checks.checkParameter("it", preference);
      fragment.U(new Intent(fragment.k(), GeneralSettingsActivity.class));
      return;
    }
    case 1: 
    {
      int defaultIndex = SettingsActivity.SettingsFragment.fragmentDefaultIndex;
      Checks.checkParameter("this$0", fragment);
      Checks.checkParameter("it", preference);
      // Wipe the app's data directories, then restart from the launcher
      fragment.O().getDataDir().delete();
      fragment.O().getDataDir().deleteOnExit();
      File dataDir = fragment.O().getDataDir();
      Checks.checkExpression("getDataDir(...)", dataDir);
      // File.delete fails on a non-empty directory, so this recursive delete is what removes the
      // contents.
      FileHelper.deleteRecursively(dataDir);
      fragment.O().getNoBackupFilesDir().delete();
      fragment.O().getNoBackupFilesDir().deleteOnExit();
      File noBackupFilesDir = fragment.O().getNoBackupFilesDir();
      Checks.checkExpression("getNoBackupFilesDir(...)", noBackupFilesDir);
      FileHelper.deleteRecursively(noBackupFilesDir);
      // The launcher is requested before System.exit, while the process is still alive to start
      // it.
      fragment.U(new Intent(fragment.O(), LauncherActivity.class).addFlags(1409286144));
      // Ending the process drops in-memory state from before the wipe.
      System.exit(0);
      throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
    case 2: 
    {
      int defaultIndex = SettingsActivity.SettingsFragment.fragmentDefaultIndex;
      Checks.checkParameter("this$0", fragment);
      Checks.checkParameter("it", preference);
      fragment.U(new Intent(fragment.k(), AppSettingsActivity.class));
      return;
    }
    case 3: 
    {
      int defaultIndex = SettingsActivity.SettingsFragment.fragmentDefaultIndex;
      Checks.checkParameter("this$0", fragment);
      Checks.checkParameter("it", preference);
      fragment.U(new Intent(fragment.k(), SettingsFragmentBase.class));
      return;
    }
    case 5: 
    {
      int defaultIndex = SettingsActivity.SettingsFragment.fragmentDefaultIndex;
      Checks.checkParameter("this$0", fragment);
      Checks.checkParameter("it", preference);
      // Cancelable confirm dialog. The positive button runs SettingsDialogListener type 1, which
      // clears setup_20230310 and send_data before returning to the launcher.
      AlertDialogBuilder builder = new AlertDialogBuilder(fragment.N());
      builder.setTitle(fragment.o(2131951998));
      builder.setMessage(fragment.o(2131952000));
      builder.setCancelable(true);
      builder.setNegativeButton(fragment.o(2131951999), new DialogDismissListener(3));
      builder.setPositiveButton(fragment.o(2131952001), new SettingsDialogListener(fragment, 1));
      builder.show();
      return;
    }
    case 6: 
    {
      int defaultIndex = SettingsActivity.SettingsFragment.fragmentDefaultIndex;
      Checks.checkParameter("this$0", fragment);
      Checks.checkParameter("it", preference);
      fragment.U(new Intent(fragment.k(), AboutActivity.class));
      return;
    }
    case 7: 
    {
      int defaultIndex = SettingsActivity.SettingsFragment.fragmentDefaultIndex;
      Checks.checkParameter("this$0", fragment);
      Checks.checkParameter("it", preference);
      fragment.U(new Intent(fragment.k(), OssLicensesMenuActivity.class));
      OssLicensesMenuActivity.W = fragment.o(2131951987);
      return;
    }
    // Type 4 and any other unlisted value open BugReportActivity.
    default: 
    {
      int defaultIndex = SettingsActivity.SettingsFragment.fragmentDefaultIndex;
      Checks.checkParameter("this$0", fragment);
      Checks.checkParameter("it", preference);
      fragment.U(new Intent(fragment.k(), BugReportActivity.class));
      return;
    }
    }
  }
  
  /**
   * The new value is ignored. With send_data on, a non-cancelable dialog must be confirmed before
   * returning to the launcher; otherwise it returns at once.
   */
  @Override
  public final void onChange(Preference preference, Serializable value)
  {
    int defaultIndex = SettingsActivity.SettingsFragment.fragmentDefaultIndex;
    SettingsActivity.SettingsFragment fragment = this.fragment;
    Checks.checkParameter("this$0", fragment);
    Checks.checkParameter("<anonymous parameter 0>", preference);
    // send_data reads as false when it was never written.
    if (AppPreferences.get().getBoolean("send_data", false))
    {
      AlertDialogBuilder builder = new AlertDialogBuilder(fragment.N());
      builder.setTitle(fragment.o(2131952003));
      builder.setMessage(fragment.o(2131952004));
      builder.setCancelable(false);
      builder.setPositiveButtonRes(android.R.string.ok, new SettingsDialogListener(fragment, 0));
      builder.show();
    }
    else
    {
      fragment.returnToLauncher();
    }
  }
}
