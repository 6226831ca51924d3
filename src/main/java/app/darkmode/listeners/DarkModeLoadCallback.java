/*
 * Interstitial load callback that stores the loaded ad on the fragment or clears it on failure,
 * and resets loadingAd to false in both cases; failures also run
 * DarkModeFragment.checkConnectivity.
 */
package app.darkmode.listeners;

import com.quanoro.application.fragment.DarkModeFragment;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class DarkModeLoadCallback extends InterstitialAdLoadCallback {
    public final DarkModeFragment fragment;

    public DarkModeLoadCallback(DarkModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        fragment.interstitialAd = ad;
        fragment.loadingAd = false;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        fragment.interstitialAd = null;
        fragment.loadingAd = false;
        DarkModeFragment.checkConnectivity(fragment);
    }
}
