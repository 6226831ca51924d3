/*
 * Handles the end of one app-open ad display for AppOpenAdCache.showAd. Dismissal and show failure
 * take the same steps: release the ad, clear isShowingAd, tell the caller, and preload the next ad
 * when consent allows requests.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenShowCallback extends FullScreenContentCallback {
    public final AppOpenAdCache cache;
    public final AdShowListener callback;
    public final Activity activity;

    public AppOpenShowCallback(AppOpenAdCache cache, AdShowListener callback, Activity activity) {
        this.cache = cache;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Clearing the reference means each ad is shown at most once, and the next showAd finds no
        // ad and asks for a load.
        this.cache.appOpenAd = null;
        this.cache.isShowingAd = false;
        this.callback.onAdShowFinished();
        if (this.cache.consentHelper.consentInformation.canRequestAds()) {
            this.cache.loadAd(this.activity);
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        this.cache.appOpenAd = null;
        this.cache.isShowingAd = false;
        this.callback.onAdShowFinished();
        if (this.cache.consentHelper.consentInformation.canRequestAds()) {
            this.cache.loadAd(this.activity);
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }
}
