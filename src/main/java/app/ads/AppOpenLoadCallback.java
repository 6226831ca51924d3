package app.ads;

import adcallbacks.LoadCallback;

import admodel.LoadError;

import com.google.android.gms.internal.ads.r6;

import java.util.Date;

public final class AppOpenLoadCallback extends LoadCallback {

    public final AppOpenAdCache cache;

    public AppOpenLoadCallback(AppOpenAdCache cache) {
        this.cache = cache;
    }

    @Override
    public final void onAdLoaded(Object obj) {
        // Throws ClassCastException if the delivered object is not an r6.
        r6 ad = (r6) obj;
        this.cache.appOpenAd = ad;
        this.cache.isLoading = false;
        // Timestamp that the four-hour expiry in loadAd and showAd is measured from.
        this.cache.loadTime = new Date().getTime();
    }

    @Override
    public final void onAdFailedToLoad(LoadError loadAdError) {
        // Clearing the flag lets the next loadAd call retry; any older cached ad is left in place.
        this.cache.isLoading = false;
    }
}
