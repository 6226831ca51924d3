/* Stand-in for the Google Mobile Ads SDK, which the registry does not serve at a usable version (see README). */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner: an empty view that loads through StandInLoads. */
public final class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Ignores the request, unlike the SDK. adListener is read only when StandInLoads reports, so a
     * listener set after loadAd still hears it.
     */
    public void loadAd(AdRequest request) {
        StandInLoads.load(getContext(), new StandInLoads.Result() {
            @Override
            public void loaded() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void failed(LoadAdError error) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
            }
        });
    }
}
