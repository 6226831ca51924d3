/*
 * Decides where the app goes at launch: to setup when the setup flag is unset, into the consent
 * and app-open ad path or straight to the main screen for plus users, and otherwise through two
 * reachability checks that end in a dialog or the main screen. Both ways of starting another
 * screen here also finish this one, so back does not return to it. Back handling is registered
 * last and is skipped entirely when the routing step throws.
 */
package com.quanoro.application

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import base.AdsInitListener
import base.LauncherDialogListener
import app.activity.LauncherSplashTimer
import app.activity.ShakeAwareActivity
import com.quanoro.application.activity.MainActivity
import com.quanoro.application.activity.SetupActivity
import com.quanoro.application.ads.AppOpenAdManager
import com.quanoro.application.callbacks.BackCallback
import com.quanoro.application.callbacks.FragmentBackCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import compat.BackInvokedHelper
import app.ads.ConsentHelper
import device.DeviceUtils
import listeners.ConsentResultCallback
import network.UrlCheckTask
import prefs.AppPrefs
import reporting.ErrorReporter
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread

class LauncherActivity : ShakeAwareActivity() {

    private val selfRef: LauncherActivity = this
    /**
     * Assigned only on the plus path with show_ads false; it stays null on every other path.
     */
    private var consentManager: ConsentHelper? = null
    @JvmField
    var startTime = 0L
    /**
     * Starts false; the first caller of showAppOpenAd flips it to true.
     */
    private val adRequested = AtomicBoolean(false)

    companion object {
        const val DEFAULT_STATE = 0
    }

    fun openMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * getAndSet returns the old value, so only the first call gets past the guard. The first call
     * sees false, stores true and goes on; any later call sees true and returns, so MobileAds is
     * initialized and an ad requested at most once per activity instance.
     */
    fun showAppOpenAd() {
        if (adRequested.getAndSet(true)) return
        MobileAds.initialize(this, AdsInitListener())
        // The cast requires the manifest's Application class to be an AppOpenAdManager, or it
        // throws ClassCastException. A null cache skips the load.
        val appOpenAdCache = (application as AppOpenAdManager).appOpenAdCache
        appOpenAdCache?.loadAd(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the first layout already uses the chosen orientation.
        if (DeviceUtils.isPortraitOnly(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
        super.onCreate(savedInstanceState)
        try {
            // The flag defaults to false, so a fresh install with no stored value goes to setup.
            if (!AppPrefs.preferences.getBoolean("setup_20230310", false)) {
                startActivity(Intent(this, SetupActivity::class.java))
                finish()
            } else if (AppPrefs.preferences.getBoolean("PLUS_VERSION", false) &&
                !AppPrefs.preferences.getBoolean("NON_PLUS_VERSION", true)) {
                // Reached only when PLUS_VERSION is true and NON_PLUS_VERSION is false. A missing
                // NON_PLUS_VERSION key reads as true, so PLUS_VERSION=true alone still lands in
                // the final else branch.
                if (!AppPrefs.preferences.getBoolean("show_ads", false)) {
                    val launcherSplashTimer = LauncherSplashTimer(this)
                    launcherSplashTimer.start()
                    consentManager = ConsentHelper.getInstance(applicationContext)
                    consentManager!!.showConsentForm(
                        this,
                        ConsentResultCallback(2, this))
                    // The ad is requested right away only if the stored consent state already
                    // allows it.
                    if (consentManager!!.consentInformation.canRequestAds()) {
                        showAppOpenAd()
                    }
                } else {
                    openMainActivity()
                }
            } else {
                // Both tasks are built here but only run on the worker thread below.
                val googleUrlCheckTask = UrlCheckTask("https://google.com")
                val appUrlCheckTask = UrlCheckTask("https://apps.admob.com")
                // The checks are awaited on a worker thread, so the UI thread stays free. The
                // second URL is checked only if the first succeeds. The dialog or the next screen
                // follows on the UI thread, unless this screen is gone by then.
                thread {
                    val googleAnswers = googleUrlCheckTask.execute().get()
                    val appAnswers = googleAnswers && appUrlCheckTask.execute().get()
                    runOnUiThread {
                        if (isFinishing || isDestroyed) return@runOnUiThread
                        if (!googleAnswers) {
                            // Not cancelable, so the user must press one of the two buttons to
                            // leave the dialog.
                            val builder = MaterialAlertDialogBuilder(selfRef)
                            builder.setTitle(getString(R.string.no_connection_title))
                            builder.setMessage(getString(R.string.connect_to_the_net))
                            builder.setCancelable(false)
                            builder.setPositiveButton(
                                R.string.yes,
                                LauncherDialogListener(this, 0))
                            builder.setNegativeButton(
                                R.string.no,
                                LauncherDialogListener(this, 1))
                            builder.show()
                        } else if (!appAnswers) {
                            // Reached only when the first check passed and the second failed.
                            val builder = MaterialAlertDialogBuilder(selfRef)
                            builder.setTitle(getString(R.string.google_ads_error_title))
                            builder.setMessage(getString(R.string.google_ads_error))
                            builder.setCancelable(false)
                            builder.setPositiveButton(
                                R.string.ok,
                                LauncherDialogListener(this, 2)
                            )
                            builder.show()
                        } else {
                            openMainActivity()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // The early return also skips the back callback registration below.
            ErrorReporter.report(this)
            return
        }
        try {
            // From API 33 the platform back-invoked dispatcher is used; older releases use the
            // AndroidX dispatcher with a lifecycle-bound callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BackInvokedHelper.register(onBackInvokedDispatcher, BackCallback(3, this))
            } else {
                onBackPressedDispatcher.addCallback(this, FragmentBackCallback(2, this))
            }
        } catch (e: Exception) {
            ErrorReporter.report(this)
        }
    }
}
