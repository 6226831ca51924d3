package app.ads;

import adflags.AdClientRegistry;

import admodel.LoadRequest;
import admodel.RequestBuilder;

import companions.SharedCompanion;

import android.app.Activity;
import android.content.Context;

import com.quanoro.application.ads.AppOpenAdManager;
import com.google.android.gms.internal.ads.A6;
import com.google.android.gms.internal.ads.C8;
import com.google.android.gms.internal.ads.Je;
import com.google.android.gms.internal.ads.X7;
import com.google.android.gms.internal.ads.c8;
import com.google.android.gms.internal.ads.r6;

import java.util.Date;

import loadtasks.AdLoadTask;

import preconditions.ThreadChecks;

/**
 * Caches at most one app-open ad. The load and show callbacks write these fields directly.
 */
public final class AppOpenAdCache {
    public r6 appOpenAd;
    public boolean isLoading;
    public boolean isShowingAd;
    public long loadTime;
    public final ConsentHelper consentHelper;

    public AppOpenAdCache(AppOpenAdManager appOpenAdManager) {
        SharedCompanion companion = ConsentHelper.companion;
        Context applicationContext = appOpenAdManager.getApplicationContext();
        this.consentHelper = companion.obtainConsentHelper(applicationContext);
    }

    /**
     * No-op while a request is in flight or while the cached ad is still fresh.
     */
    public final void loadAd(Context context) {
        if (this.isLoading) {
            return;
        }
        // A cached ad is reloaded once it is four hours old.
        if (this.appOpenAd == null || new Date().getTime() - this.loadTime >= 14400000) {
            this.isLoading = true;
            RequestBuilder builder = new RequestBuilder();
            LoadRequest request = new LoadRequest(builder);
            AppOpenLoadCallback appOpenLoadCallback = new AppOpenLoadCallback(this);

            String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
            ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
            c8.a(context);
            // Both checks must be true for the load to go to the Je.b executor; otherwise A6.b()
            // is called on the current thread.
            if (((Boolean) C8.d.j()).booleanValue()) {
                X7 flag = c8.K9;
                if (((Boolean) AdClientRegistry.instance.flagStore.get(flag)).booleanValue()) {
                    Je.b.execute(new AdLoadTask(context, AD_UNIT_ID, request, appOpenLoadCallback, 3, 0));
                    return;
                }
            }
            new A6(context, AD_UNIT_ID, ((LoadRequest) request).internalRequest, 3, appOpenLoadCallback).b();
        }
    }

    /**
     * Returns without calling the listener if an ad is already on screen.
     */
    public final void showAd(Activity activity, AdShowListener callback) {
        if (this.isShowingAd) {
            return;
        }
        // Expiry uses >=, so an ad loaded at time 0 counts as stale at exactly 14,400,000 ms.
        if (this.appOpenAd == null || new Date().getTime() - this.loadTime >= 14400000) {
            // The listener is told at once that there is nothing to show, so the caller is never
            // left waiting.
            callback.onAdShowFinished();
            if (this.consentHelper.consentInformation.canRequestAds()) {
                loadAd(activity);
            }
            return;
        }
        r6 ad = this.appOpenAd;
        if (ad != null) {
            // The callback is attached before showing so that dismissal or failure events reach
            // this cache.
            ad.b.t = new AppOpenShowCallback(this, callback, activity);
        }
        // Set before showing, so a second showAd during display is dropped.
        this.isShowingAd = true;
        if (ad != null) {
            ad.b(activity);
        }
    }
}
