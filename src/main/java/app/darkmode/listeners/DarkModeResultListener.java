package app.darkmode.listeners;

import com.quanoro.application.fragment.DarkModeFragment;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import s3.N_2;

/**
 * Once the ads SDK has started, this triggers the interstitial load.
 */
public final class DarkModeResultListener implements OnInitializationCompleteListener {
    public final DarkModeFragment fragment;

    public DarkModeResultListener(DarkModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        int i = DarkModeFragment.defaultValue;
        DarkModeFragment fragment = this.fragment;
        N_2.f("this$0", fragment);
        // The load runs whatever the status says.
        fragment.loadInterstitialAd();
    }
}
