/*
 * Full-screen content callback that clears the fragment's interstitial ad once it is dismissed or
 * fails to show. The next mode-0 click in DarkModeClickListener then finds the field null and
 * loads a new ad if consent allows. Showing the ad changes nothing.
 */
package app.darkmode.listeners;

import com.quanoro.application.fragment.DarkModeFragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class DarkModeAdCallback extends FullScreenContentCallback {
    public final DarkModeFragment fragment;

    public DarkModeAdCallback(DarkModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        fragment.interstitialAd = null;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        fragment.interstitialAd = null;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }
}
