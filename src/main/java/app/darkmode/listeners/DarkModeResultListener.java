package app.darkmode.listeners;

import com.quanoro.application.fragment.DarkModeFragment;

import s3.N_2;

/**
 * Once the consent result arrives, this triggers the interstitial load.
 */
public final class DarkModeResultListener implements E1.c_2 {
    public final DarkModeFragment fragment;

    public DarkModeResultListener(DarkModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(E1.b_2 formError) {
        int i = DarkModeFragment.defaultValue;
        DarkModeFragment fragment = this.fragment;
        N_2.f("this$0", fragment);
        // The load runs whether formError is null or not.
        fragment.loadInterstitialAd();
    }
}
