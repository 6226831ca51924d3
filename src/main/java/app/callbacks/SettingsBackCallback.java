/*
 * Back-press handler for SettingsActivity, enabled from construction by super(true). Every type
 * finishes the activity, so type has no effect on the behaviour.
 */
package app.callbacks;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import com.quanoro.application.activity.SettingsActivity;

public final class SettingsBackCallback
  extends OnBackPressedCallback
{
  public final int type;
  public final SettingsActivity activity;
  
  public SettingsBackCallback(SettingsActivity activity, int type)
  {
    super(true);
    this.type = type;
    this.activity = activity;
  }
  
  @Override
  public final void handleOnBackPressed()
  {
    switch (type)
    {
    case 0: 
      activity.finish();
      return;
    default: 
      activity.finish();
      return;
    }
  }
}
