/*
 * Global layout listener that starts the fragment's banner ad load at most once, gated by the
 * adViewPending flag and ad consent.
 */
package app.darkmode.listeners;

import android.view.ViewTreeObserver;

import com.quanoro.application.fragment.DarkModeFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DarkModeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DarkModeFragment fragment;

    public DarkModeLayoutListener(DarkModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // getAndSet marks the flag on the first pass whether or not a load follows, so if ads may
        // not be requested then, no later pass retries.
        if (!fragment.adViewPending.getAndSet(true)) {
            app.ads.ConsentHelper consentManager = fragment.consentInformation;
            Intrinsics.checkNotNull(consentManager);
            if (consentManager.consentInformation.canRequestAds()) {
                fragment.loadBannerAd();
            }
        }
    }
}
