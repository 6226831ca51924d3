/*
 * Holds at most one app-open ad, loads a new one when none is held or the held one has aged out,
 * and shows it on request. loadAd sends a request whose AppOpenLoadCallback stores the ad and
 * clears isLoading. showAd attaches an AppOpenShowCallback that, after a dismissal or a failed
 * show, drops the ad, clears isShowingAd and asks for the next ad when consent allows ads.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.quanoro.application.ads.AppOpenAdManager;

import java.util.Date;

public final class AppOpenAdCache {
    public AppOpenAd appOpenAd;
    public boolean isLoading;
    public boolean isShowingAd;
    /**
     * Epoch milliseconds at which the held ad arrived; only the load callback writes it.
     */
    public long loadTime;
    public final ConsentHelper consentHelper;

    public AppOpenAdCache(AppOpenAdManager appOpenAdManager) {
        Context applicationContext = appOpenAdManager.getApplicationContext();
        this.consentHelper = ConsentHelper.getInstance(applicationContext);
    }

    public final void loadAd(Context context) {
        // While a load is in flight further calls return here, so overlapping calls send at most
        // one request.
        if (this.isLoading) {
            return;
        }
        // A cached ad is reloaded once it is four hours old.
        if (this.appOpenAd == null || new Date().getTime() - this.loadTime >= 14400000) {
            this.isLoading = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenLoadCallback appOpenLoadCallback = new AppOpenLoadCallback(this);

            String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
            AppOpenAd.load(context, AD_UNIT_ID, request, appOpenLoadCallback);
        }
    }

    public final void showAd(Activity activity, AdShowListener callback) {
        if (this.isShowingAd) {
            return;
        }
        // A stale ad is never shown: the caller is released at once, and a reload is requested
        // instead.
        if (this.appOpenAd == null || new Date().getTime() - this.loadTime >= 14400000) {
            callback.onAdShowFinished();
            if (this.consentHelper.consentInformation.canRequestAds()) {
                loadAd(activity);
            }
            return;
        }
        AppOpenAd ad = this.appOpenAd;
        if (ad != null) {
            ad.setFullScreenContentCallback(new AppOpenShowCallback(this, callback, activity));
        }
        // Set before show, so a repeated showAd returns early without calling its listener until
        // AppOpenShowCallback clears the flag.
        this.isShowingAd = true;
        if (ad != null) {
            ad.show(activity);
        }
    }
}
