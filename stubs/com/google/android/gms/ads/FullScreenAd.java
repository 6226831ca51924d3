/* Stand-in for the Google Mobile Ads SDK, which the registry does not serve at a usable version (see README). */
package com.google.android.gms.ads;

import android.app.Activity;

/** What an interstitial and an app-open ad share: show() reports shown, then dismissed. */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Displays nothing; the SDK reports dismissal only once the user closes the ad.
     */
    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
