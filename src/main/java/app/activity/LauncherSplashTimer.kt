/*
 * Counts down five seconds in 100 ms ticks, writing remaining seconds to activity.startTime, then
 * zeroes it and shows any cached app-open ad.
 */
package app.activity

import android.os.CountDownTimer
import com.quanoro.application.LauncherActivity
import com.quanoro.application.ads.AppOpenAdManager
import java.util.concurrent.TimeUnit

class LauncherSplashTimer internal constructor(
    private val activity: LauncherActivity
) : CountDownTimer(
    5000L,
    100L
) {

    public override fun onFinish() {
        activity.startTime = 0L
        (activity.application as AppOpenAdManager).appOpenAdCache?.showAd(
            activity,
            SplashAdCallback(activity)
        )
    }

    public override fun onTick(millisUntilFinished: Long) {
        // Floor plus one: 4950 ms gives 4 + 1 = 5, and 900 ms gives 0 + 1 = 1.
        activity.startTime = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1
    }
}
