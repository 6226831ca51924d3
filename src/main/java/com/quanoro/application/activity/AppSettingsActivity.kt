/*
 * Hosts the app settings screen. The activity sets up the toolbar, the plus banner and back
 * handling, then places an AppSettingsFragment that loads the preferences and ties the ads entries
 * to consent state. "Plus" here always means PLUS_VERSION true and NON_PLUS_VERSION false, with
 * missing keys counting as not plus. The fragment's onResume checks that each time the screen
 * returns. For non-plus users it disables show_ads and writes false to it.
 */
package com.quanoro.application.activity

import android.app.UiModeManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.activity.ShakeAwareActivity
import app.callbacks.ConsentPreferenceListener
import app.callbacks.SettingsClickListener
import com.quanoro.application.R
import com.quanoro.application.callbacks.BackCallback
import com.quanoro.application.callbacks.FragmentBackCallback
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.ump.ConsentInformation
import compat.BackInvokedHelper
import app.ads.ConsentHelper
import device.DeviceUtils
import prefs.AppPrefs
import reporting.ErrorReporter

class AppSettingsActivity : ShakeAwareActivity() {

    /**
     * Assigned in onCreate; stays null if the layout has no plus_banner view, and every use goes
     * through ?.
     */
    private var plusBanner: MaterialCardView? = null

    companion object {
        const val DEFAULT_STATE = 0
    }

    class AppSettingsFragment : PreferenceFragmentCompat() {

        /**
         * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var consentManager: ConsentHelper

        companion object {
            const val DEFAULT_STATE = 0
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.app_settings_preferences, rootKey)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val showAds = findPreference<Preference>("show_ads")
            val adsPrivacy: Preference? = findPreference("ads_privacy")
            // The same listener class serves show_ads as a change listener and ads_privacy as a
            // click listener.
            showAds?.onPreferenceChangeListener = ConsentPreferenceListener(this)
            consentManager = ConsentHelper.getInstance(requireActivity())
            // The entry is shown only when the consent SDK reports REQUIRED; any other status,
            // including unknown, hides it.
            adsPrivacy?.isVisible = consentManager.consentInformation
                .privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
            // Enabled only while show_ads is false; a missing key counts as false, so the entry
            // starts enabled.
            adsPrivacy?.isEnabled = !AppPrefs.preferences.getBoolean("show_ads", false)
            adsPrivacy?.onPreferenceClickListener = ConsentPreferenceListener(this)
        }

        override fun onResume() {
            val showAds = findPreference<Preference>("show_ads")
            // Runs before super.onResume so the entry's state and summary are set before the
            // screen shows again.
            if (AppPrefs.preferences.getBoolean("PLUS_VERSION", false) &&
                !AppPrefs.preferences.getBoolean("NON_PLUS_VERSION", true)) {
                showAds?.isEnabled = true
                showAds?.summary = getString(R.string.ads_desc)
            } else {
                showAds?.isEnabled = false
                showAds?.summary = getString(R.string.ads_desc) + " " + getString(R.string.plus_version_hint)
                // Forcing the stored value to false keeps non-plus users from keeping ads switched
                // on. apply() writes in the background.
                AppPrefs.preferences.edit().putBoolean("show_ads", false).apply()
            }
            super.onResume()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (DeviceUtils.isLandscapeOnly(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else if (DeviceUtils.isPortraitOnly(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.settings_activity)
            val appBarLayout: AppBarLayout = findViewById(R.id.app_bar_layout)!!
            setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
            setTitle(R.string.title_settings)
            val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_CAR) {
                appBarLayout.setExpanded(false)
            }
            plusBanner = findViewById(R.id.plus_banner)
            // Plus users get no banner; everyone else sees it and can tap it.
            if (AppPrefs.preferences.getBoolean("PLUS_VERSION", false) &&
                !AppPrefs.preferences.getBoolean("NON_PLUS_VERSION", true)) {
                plusBanner?.visibility = View.GONE
            } else {
                plusBanner?.visibility = View.VISIBLE
            }
            plusBanner?.setOnClickListener(SettingsClickListener(0, this))
            // replace runs on every onCreate, so after recreation a fresh fragment swaps out any
            // restored one.
            supportFragmentManager.beginTransaction().replace(
                R.id.settings_container, AppSettingsFragment(), null).commit()
            // API 33 and above use the platform back dispatcher; lower levels use the AndroidX
            // one, bound to this activity's lifecycle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BackInvokedHelper.register(onBackInvokedDispatcher, BackCallback(5, this))
            } else {
                onBackPressedDispatcher.addCallback(this, FragmentBackCallback(3, this))
            }
        } catch (e: Exception) {
            ErrorReporter.report(this)
        }
    }
}
