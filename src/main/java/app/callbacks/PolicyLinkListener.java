package app.callbacks;

import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import checks.Checks;

import com.quanoro.application.activity.SettingsActivity;

import listeners.PreferenceClickHandler;
import support.TabsIntentBuilder;

/**
 * Type 0 opens the privacy policy and any other type the terms of use. Each click builds a fresh
 * intent from builder and uses the fragment's O().
 */
public final class PolicyLinkListener
  implements PreferenceClickHandler
{
  public final int type;
  public final TabsIntentBuilder builder;
  public final SettingsActivity.SettingsFragment fragment;
  
  public PolicyLinkListener(TabsIntentBuilder builder, SettingsActivity.SettingsFragment fragment, int type)
  {
    this.type = type;
    this.builder = builder;
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(Preference preference)
  {
    int type = this.type;
    Fragment fragment = this.fragment;
    TabsIntentBuilder builder = this.builder;
    switch (type)
    {
    case 0: 
    {
      int defaultIndex = SettingsActivity.SettingsFragment.fragmentDefaultIndex;
      Checks.checkParameter("$builder", builder);
      Checks.checkParameter("this$0", fragment);
      Checks.checkParameter("it", preference);
      builder.build().A(fragment.O(), Uri.parse("https://eula.company.example/privacy-policy"));
      return;
    }
    default: 
    {
      int defaultIndex = SettingsActivity.SettingsFragment.fragmentDefaultIndex;
      Checks.checkParameter("$builder", builder);
      Checks.checkParameter("this$0", fragment);
      Checks.checkParameter("it", preference);
      builder.build().A(fragment.O(), Uri.parse("https://eula.company.example/terms-of-use"));
      return;
    }
    }
  }
}
