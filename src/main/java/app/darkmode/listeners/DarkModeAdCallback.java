package app.darkmode.listeners;

import com.quanoro.application.fragment.DarkModeFragment;

import z1.v_2;

/**
 * Full-screen callbacks attached just before the interstitial is shown.
 */
public final class DarkModeAdCallback extends v_2 {
    public final DarkModeFragment fragment;

    public DarkModeAdCallback(DarkModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        // Clearing the field makes the next click request a new ad instead of reusing this one.
        fragment.interstitialAd = null;
    }

    @Override
    public final void b(z1.a_2 adError) {
        fragment.interstitialAd = null;
    }

    @Override
    public final void c() {
    }
}
