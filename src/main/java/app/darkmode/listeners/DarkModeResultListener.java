package app.darkmode.listeners;

import com.quanoro.application.fragment.DarkModeFragment;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The load runs whatever the status says.
        fragment.loadInterstitialAd();
    }
}
