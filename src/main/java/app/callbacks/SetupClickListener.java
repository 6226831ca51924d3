/*
 * Click handler tied to the setup screen's binding and its two URLs. The document buttons change
 * only the web view. Finishing writes two preference flags and replaces the whole task with the
 * launcher.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.quanoro.application.LauncherActivity;
import com.quanoro.application.activity.SetupActivity;
import com.quanoro.application.databinding.ActivitySetupBinding;

import prefs.AppPrefs;

/**
 * Setup screen clicks. Types 0 and 1 load privacyPolicyUrl or termsOfUseUrl into the web view; other
 * types complete setup.
 */
public final class SetupClickListener
  implements View.OnClickListener
{
  public final int type;
  public final SetupActivity activity;
  
  public SetupClickListener(SetupActivity activity, int type)
  {
    this.type = type;
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    switch (type)
    {
    case 0: 
    {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      ActivitySetupBinding binding = activity.binding;
      // Reading binding before it is assigned throws instead of giving null; the throw null after
      // it is never reached.
      if (binding == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      // String.valueOf turns a null URL into the text "null" instead of throwing, and the web view
      // is then asked to load that text.
      binding.webView.loadUrl(String.valueOf(activity.privacyPolicyUrl));
      return;
    }
    case 1: 
    {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      ActivitySetupBinding binding = activity.binding;
      if (binding == null)
      {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      // Same as type 0, with the terms URL in place of the policy URL.
      binding.webView.loadUrl(String.valueOf(activity.termsOfUseUrl));
      return;
    }
    default: 
    {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // Mark setup as finished and restart from the launcher
      AppPrefs.getPreferences().edit().putBoolean("setup_20230310", true).apply();
      AppPrefs.getPreferences().edit().putBoolean("send_data", true).apply();
      // hostActivity serves as the Intent's context; the flags start the launcher without keeping
      // it in history.
      activity.startActivity(new Intent(activity.hostActivity, LauncherActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
      // finishAffinity closes this activity and those below it with the same affinity, so Back
      // cannot return to setup.
      activity.finishAffinity();
      return;
    }
    }
  }
}
