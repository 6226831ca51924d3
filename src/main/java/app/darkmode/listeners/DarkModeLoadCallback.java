package app.darkmode.listeners;

import com.quanoro.application.fragment.DarkModeFragment;

import z1.m_2;

public final class DarkModeLoadCallback extends B1.a_2 {
    public final DarkModeFragment fragment;

    public DarkModeLoadCallback(DarkModeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * On success the ad is stored and loadingAd is cleared.
     */
    @Override
    public final void A(Object object) {
        K1.a_2 ad = (K1.a_2) object;
        DarkModeFragment fragment = this.fragment;
        fragment.interstitialAd = ad;
        fragment.loadingAd = false;
    }

    /**
     * On failure the stored ad is cleared as well, so the next click in mode 0 tries a fresh load.
     */
    @Override
    public final void z(m_2 loadAdError) {
        DarkModeFragment fragment = this.fragment;
        fragment.interstitialAd = null;
        fragment.loadingAd = false;
        DarkModeFragment.checkConnectivity(fragment);
    }
}
