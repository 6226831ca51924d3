/*
 * Back-press handler for PlusActivity, enabled from construction by super(true). Every type
 * finishes the activity, so type does not change the behaviour.
 */
package app.callbacks;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import com.quanoro.application.activity.PlusActivity;

public final class PlusBackCallback
  extends OnBackPressedCallback
{
  public final int type;
  public final PlusActivity activity;
  
  public PlusBackCallback(PlusActivity activity, int type)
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
