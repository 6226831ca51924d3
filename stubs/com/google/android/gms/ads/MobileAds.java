/* Stand-in for the Google Mobile Ads SDK, which the registry does not serve at a usable version (see README). */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {}

    /** Reports completion at once: the stand-in has nothing to start. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            // Runs before initialize returns; the SDK calls back after its adapters start.
            listener.onInitializationComplete(new InitializationStatus());
        }
    }

    /** The stand-in serves no ads, so a configuration changes nothing. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
