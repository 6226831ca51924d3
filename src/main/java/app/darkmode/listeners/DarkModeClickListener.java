/*
 * Click handler whose behavior is fixed by the mode given at construction. Mode 0 shows the loaded
 * interstitial ad, attaching a DarkModeAdCallback that clears the field afterwards. With no ad
 * loaded, it asks the fragment to load one when consent allows. Any other mode tries a fixed chain
 * of five dark-mode or display settings screens. It moves to the next only when the previous
 * throws ActivityNotFoundException, and shows a snackbar when all five fail.
 */
package app.darkmode.listeners;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import app.ads.ConsentHelper;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.quanoro.application.R;
import com.quanoro.application.databinding.FragmentDarkModeBinding;
import com.quanoro.application.fragment.DarkModeFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DarkModeClickListener implements View.OnClickListener {
    /**
     * 0 selects the ad path; every other value selects the settings path.
     */
    public final int mode;
    public final DarkModeFragment fragment;

    public DarkModeClickListener(DarkModeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The callback is attached before show, so a dismissal or show failure clears
                // fragment.interstitialAd and the next click loads afresh.
                InterstitialAd ad = fragment.interstitialAd;
                if (ad != null) {
                    DarkModeAdCallback adCallback = new DarkModeAdCallback(fragment);
                    ad.setFullScreenContentCallback(adCallback);
                    // The field is read again, and show runs only if it is still non-null; either
                    // way the click ends here.
                    InterstitialAd currentAd = fragment.interstitialAd;
                    if (currentAd != null) {
                        currentAd.show(fragment.requireActivity());
                        return;
                    }
                    return;
                } else {
                    ConsentHelper consentManager = fragment.consentInformation;
                    // Throws if the fragment's consent helper is still null, so the fragment must
                    // set it before a click arrives with no ad loaded.
                    Intrinsics.checkNotNull(consentManager);
                    // When ads may not be requested, the click does nothing.
                    if (consentManager.consentInformation.canRequestAds()) {
                        fragment.loadInterstitialAd();
                        return;
                    }
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                try {
                    // Every attempt is gated on SDK above P (API 28). On API 28 or lower the
                    // method returns without opening anything or showing the snackbar, and no
                    // fallback runs.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        // Only ActivityNotFoundException moves to the next candidate; any other
                        // exception from startActivity propagates out of onClick.
                        fragment.startActivity(new Intent().setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DarkThemeSettingsActivity")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        return;
                    }
                    return;
                } catch (ActivityNotFoundException e) {
                    try {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            fragment.startActivity(new Intent().setComponent(new ComponentName("com.android.settings", "com.android.settings.display.DarkModeActivity")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            return;
                        }
                        return;
                    } catch (ActivityNotFoundException e2) {
                        try {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                fragment.startActivity(new Intent().setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$NightThemeSettingsActivity")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                return;
                            }
                            return;
                        } catch (ActivityNotFoundException e3) {
                            try {
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                    fragment.startActivity(new Intent().setComponent(new ComponentName("com.color.eyeprotect", "com.color.darkmode.ui.activity.DarkModeSettings.Activity")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    return;
                                }
                                return;
                            } catch (ActivityNotFoundException e4) {
                                try {
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                        // The last candidate uses the generic display settings
                                        // action rather than an explicit component, so any
                                        // activity that handles that action can answer.
                                        fragment.startActivity(new Intent("android.settings.DISPLAY_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                        return;
                                    }
                                    return;
                                } catch (ActivityNotFoundException e5) {
                                    // No settings screen could be opened: show a snackbar instead
                                    FragmentDarkModeBinding viewBinding = fragment.binding;
                                    // A null binding throws the uninitialized-property exception
                                    // instead of showing the snackbar, so the view must still be
                                    // bound when all five launches fail.
                                    if (viewBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    String message = fragment.getString(R.string.dark_settings_not_found);
                                    Snackbar.make(viewBinding.root, message, Snackbar.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                }
        }
    }
}
