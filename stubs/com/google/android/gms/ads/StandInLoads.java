/* Stand-in for the Google Mobile Ads SDK, which the registry does not serve at a usable version (see README). */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

/**
 * How every load of the stand-in ends, on the main thread as the SDK answers: with a network
 * error (code 2) when the device has no active network, else with a blank ad.
 */
public final class StandInLoads {
    private StandInLoads() {}

    public interface Result {
        void loaded();

        void failed(LoadAdError error);
    }

    /** A full-screen ad's load: delivers ad to the callback, or the network error. */
    public static <AdT> void load(Context context, AdT ad, AdLoadCallback<AdT> callback) {
        load(context, new Result() {
            @Override
            public void loaded() {
                callback.onAdLoaded(ad);
            }

            @Override
            public void failed(LoadAdError error) {
                callback.onAdFailedToLoad(error);
            }
        });
    }

    public static void load(Context context, Result result) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean online = manager != null && manager.getActiveNetwork() != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online) {
                result.loaded();
            } else {
                result.failed(new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "Network error.", "com.google.android.gms.ads"));
            }
        });
    }
}
