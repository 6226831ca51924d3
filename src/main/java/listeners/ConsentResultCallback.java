/*
 * Consent completion handler shared by the launcher and the dark mode fragment. Kind tells which
 * of the two target is, and each branch checks whether ads may now be requested before starting
 * them.
 */
package listeners;

import app.ads.ConsentGatheringListener;
import app.ads.ConsentHelper;

import com.quanoro.application.LauncherActivity;
import com.quanoro.application.fragment.DarkModeFragment;

/**
 * Kind 2 (LauncherActivity): loads the app-open ad when ads may be requested, then opens the main
 * screen if the splash countdown is already over. Kind 4 (DarkModeFragment): starts the ads when
 * they may be requested.
 */
public final class ConsentResultCallback implements ConsentGatheringListener {
    public final int kind;
    public final Object target;

    public ConsentResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onComplete() {
        // Any kind other than 2 takes the fragment branch, so target must then be a
        // DarkModeFragment.
        if (kind == 2) {
            LauncherActivity activity = (LauncherActivity) target;
            if (ConsentHelper.getInstance(activity).consentInformation.canRequestAds()) {
                activity.showAppOpenAd();
            }
            // This check runs whatever consent said. Example: startTime 0 opens the main screen
            // now, after any ad start above, while startTime 1500 leaves it unopened here.
            if (activity.startTime <= 0) {
                activity.openMainActivity();
            }
        } else {
            DarkModeFragment fragment = (DarkModeFragment) target;
            // requireContext throws IllegalStateException if the fragment has been detached by the
            // time consent finishes.
            if (ConsentHelper.getInstance(fragment.requireContext()).consentInformation.canRequestAds()) {
                fragment.initializeAds();
            }
        }
    }
}
