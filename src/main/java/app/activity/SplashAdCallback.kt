/*
 * Ad callback for the launcher. When the app-open ad flow ends, it moves on to the main screen
 * only if consent still lets ads be requested; otherwise it does nothing.
 */
package app.activity

import app.ads.AdShowListener
import app.ads.ConsentHelper
import com.quanoro.application.LauncherActivity

/** Opens the main screen once the splash's app-open ad is over, when consent allows ads. */
class SplashAdCallback(private val launcher: LauncherActivity) : AdShowListener {
    override fun onAdShowFinished() {
        if (ConsentHelper.getInstance(launcher).consentInformation.canRequestAds()) {
            launcher.openMainActivity()
        }
    }
}
