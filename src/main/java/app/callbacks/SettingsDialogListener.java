/*
 * Button handler for settings dialogs. Type 0 only dismisses the dialog and returns to the
 * launcher. Any other type first sets to false the two flags that SetupClickListener sets to true
 * when setup is finished.
 */
package app.callbacks;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import com.quanoro.application.activity.SettingsActivity;

import prefs.AppPrefs;

public final class SettingsDialogListener
  implements DialogInterface.OnClickListener
{
  public final int type;
  public final SettingsActivity.SettingsFragment fragment;
  
  public SettingsDialogListener(SettingsActivity.SettingsFragment fragment, int type)
  {
    this.type = type;
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    switch (type)
    {
    case 0: 
    {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      // Dismissing before returnToLauncher closes the dialog even if the fragment then leaves the
      // screen.
      dialog.dismiss();
      fragment.returnToLauncher();
      return;
    }
    default: 
    {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      // apply() updates the in-memory preferences at once and writes to disk in the background, so
      // returnToLauncher already sees the cleared values.
      AppPrefs.getPreferences().edit().putBoolean("setup_20230310", false).apply();
      AppPrefs.getPreferences().edit().putBoolean("send_data", false).apply();
      dialog.dismiss();
      fragment.returnToLauncher();
      return;
    }
    }
  }
}
