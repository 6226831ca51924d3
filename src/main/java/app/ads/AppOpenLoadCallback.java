/*
 * Receives the result of a load that AppOpenAdCache.loadAd started and writes it back into that
 * cache.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final AppOpenAdCache cache;

    public AppOpenLoadCallback(AppOpenAdCache cache) {
        this.cache = cache;
    }

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        this.cache.appOpenAd = ad;
        this.cache.isLoading = false;
        // The stamp is taken on arrival, so the ad's age counts from load completion.
        this.cache.loadTime = new Date().getTime();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // A failure leaves any previously held ad and its loadTime unchanged.
        this.cache.isLoading = false;
    }
}
