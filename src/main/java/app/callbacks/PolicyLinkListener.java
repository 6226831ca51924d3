/*
 * Preference click handler on the settings screen that opens one of two legal pages in a custom
 * tab, chosen by the type given at construction.
 */
package app.callbacks;

import android.net.Uri;

import androidx.preference.Preference;

import kotlin.jvm.internal.Intrinsics;

import com.quanoro.application.activity.SettingsActivity;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Type 0 opens the privacy policy and any other type the terms of use. Each click builds a fresh
 * intent from builder and uses the fragment's requireContext().
 */
public final class PolicyLinkListener
  implements Preference.OnPreferenceClickListener
{
  public final int type;
  public final CustomTabsIntent.Builder builder;
  public final SettingsActivity.SettingsFragment fragment;
  
  public PolicyLinkListener(CustomTabsIntent.Builder builder, SettingsActivity.SettingsFragment fragment, int type)
  {
    this.type = type;
    this.builder = builder;
    this.fragment = fragment;
  }
  
  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    switch (type)
    {
    case 0: 
    {
      // The null checks run before anything is launched, so a missing builder or fragment fails
      // the click.
      Intrinsics.checkNotNullParameter(builder, "$builder");
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(preference, "it");
      // requireContext() throws if the fragment is no longer attached, so a click that arrives
      // after detach fails instead of launching.
      builder.build().launchUrl(fragment.requireContext(), Uri.parse("https://eula.company.example/privacy-policy"));
      // Returning true marks the click as handled, so the preference does not go on to its default
      // click action.
      return true;
    }
    default: 
    {
      Intrinsics.checkNotNullParameter(builder, "$builder");
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(preference, "it");
      // Same steps as type 0, with the terms page in place of the privacy page.
      builder.build().launchUrl(fragment.requireContext(), Uri.parse("https://eula.company.example/terms-of-use"));
      return true;
    }
    }
  }
}
