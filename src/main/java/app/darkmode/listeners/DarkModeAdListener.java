/*
 * Ad listener whose only override passes the fragment to DarkModeFragment.checkConnectivity when
 * an ad fails to load; every other ad event keeps AdListener's empty default.
 */
package app.darkmode.listeners;

import com.quanoro.application.fragment.DarkModeFragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class DarkModeAdListener extends AdListener {
    public final DarkModeFragment fragment;

    public DarkModeAdListener(DarkModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        DarkModeFragment.checkConnectivity(fragment);
    }
}
