/*
 * Hosts the general settings screen. The activity sets up the toolbar, the plus banner and a back
 * handler, then places a GeneralSettingsFragment whose preferences are shown or hidden by device
 * type and API level and wired to numbered listeners. Plus status is PLUS_VERSION true with
 * NON_PLUS_VERSION false, and missing keys count as not plus. It decides whether the banner shows.
 * It also decides whether the theme entry is enabled, rechecked on each resume. Non-plus users get
 * the stored app_theme reset to light.
 */
package com.quanoro.application.activity

import android.app.UiModeManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.activity.ShakeAwareActivity
import app.callbacks.GeneralBackCallback
import app.callbacks.GeneralPreferenceListener
import app.callbacks.SettingsClickListener
import com.quanoro.application.R
import com.quanoro.application.callbacks.BackCallback
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import compat.BackInvokedHelper
import device.DeviceUtils
import locale.LanguageChangeListener
import prefs.AppPrefs
import reporting.ErrorReporter

class GeneralSettingsActivity : ShakeAwareActivity() {

	companion object {
		const val DEFAULT_STATE = 0
	}

	class GeneralSettingsFragment : PreferenceFragmentCompat() {

		companion object {
			const val DEFAULT_STATE = 0
		}

		override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
			setPreferencesFromResource(R.xml.general_settings_preferences, rootKey)
		}

		/**
		 * Each lookup returns null if the key is missing from the XML, so every later use goes
		 * through ?.
		 */
		override fun onCreate(savedInstanceState: Bundle?) {
			super.onCreate(savedInstanceState)
			val appTheme = findPreference<ListPreference>("app_theme")
			val appLanguageT = findPreference<Preference>("app_language_t")
			val appLanguage = findPreference<ListPreference>("app_language")
			val notifications = findPreference<Preference>("notifications")
			val otherSettings = findPreference<Preference>("other_settings")
			val miBack = findPreference<Preference>("xiaomi_background_perm")
			val shakeToReport = findPreference<SwitchPreferenceCompat>("shake_report")
			// The theme entry is always hidden here, yet onResume still updates its enabled state
			// and summary.
			appTheme?.isVisible = false
			appTheme?.onPreferenceChangeListener = GeneralPreferenceListener(this, 0)
			val uiModeManager = (requireActivity()
				.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager)
			// Television is checked before the API level. A TV shows the list picker and hides
			// shake_report, and a TV on API 33 or later still gets the list, not appLanguageT.
			if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
				appLanguageT?.isVisible = false
				appLanguage?.isVisible = true
				shakeToReport?.isVisible = false
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				// From API 33 the appLanguageT entry, opened by a click, replaces the list picker.
				appLanguageT?.isVisible = true
				appLanguage?.isVisible = false
				shakeToReport?.isVisible = true
			} else {
				appLanguageT?.isVisible = false
				appLanguage?.isVisible = true
				shakeToReport?.isVisible = true
			}
			// Listeners are attached even to hidden entries, so showing one later needs no extra
			// wiring.
			appLanguageT?.onPreferenceClickListener = GeneralPreferenceListener(this, 1)
			appLanguage?.onPreferenceChangeListener = LanguageChangeListener(1)
			// notifications and miBack are always hidden, though both keep click listeners.
			notifications?.isVisible = false
			notifications?.onPreferenceClickListener = GeneralPreferenceListener(this, 2)
			otherSettings?.onPreferenceClickListener = GeneralPreferenceListener(this, 3)
			miBack?.isVisible = false
			miBack?.onPreferenceClickListener = GeneralPreferenceListener(this, 4)
			shakeToReport?.onPreferenceChangeListener = GeneralPreferenceListener(this, 5)
		}

		/**
		 * Runs before super.onResume so the entry's state is set before the screen shows again.
		 */
		override fun onResume() {
			val appTheme = findPreference<ListPreference>("app_theme")
			if (AppPrefs.preferences.getBoolean("PLUS_VERSION", false) &&
				!AppPrefs.preferences.getBoolean("NON_PLUS_VERSION", true)) {
				appTheme?.isEnabled = true
				// The getString calls sit inside the null check, so a missing theme entry does no
				// string work.
				if (appTheme != null) {
					val newSummary = getString(R.string.theme_desc)
					appTheme.summary = newSummary
				}
			} else {
				appTheme?.isEnabled = false
				if (appTheme != null) {
					val newSummary = getString(R.string.theme_desc) + " " +
						getString(R.string.plus_version_hint)
					appTheme.summary = newSummary
				}
				// Non-plus users always have app_theme stored as light; apply() writes in the
				// background. This runs even when the entry is missing.
				AppPrefs.preferences.edit().putString("app_theme", "light").apply()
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
			setTitle(R.string.title_general_settings)
			val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
			if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_CAR) {
				appBarLayout.setExpanded(false)
			}
			// Assigned before the plus check; stays null if the layout has no plus_banner view.
			plusBanner = findViewById(R.id.plus_banner)
			if (AppPrefs.preferences.getBoolean("PLUS_VERSION", false) &&
				!AppPrefs.preferences.getBoolean("NON_PLUS_VERSION", true)) {
				plusBanner?.visibility = View.GONE
			} else {
				plusBanner?.visibility = View.VISIBLE
			}
			// Index 1 here, where the app settings screen passes 0 to the same listener class.
			plusBanner?.setOnClickListener(SettingsClickListener(1, this))
			// replace runs on every onCreate, so after recreation a fresh fragment swaps out any
			// restored one.
			supportFragmentManager.beginTransaction().replace(
				R.id.settings_container, GeneralSettingsFragment(), null).commit()
			val uiModeManager1 = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
			// A TV always gets GeneralBackCallback with 0, even on API 33 or later. Other devices
			// use the platform dispatcher from API 33 and GeneralBackCallback with 1 below that.
			if (uiModeManager1.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
				onBackPressedDispatcher.addCallback(this, GeneralBackCallback(this, 0))
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				BackInvokedHelper.register(onBackInvokedDispatcher, BackCallback(6, this))
			} else {
				onBackPressedDispatcher.addCallback(this, GeneralBackCallback(this, 1))
			}
		} catch (e: Exception) {
			// A failure here is reported and the screen stays up with whatever steps already ran.
			ErrorReporter.report(this)
		}
	}

	/**
	 * Declared last but initialized at construction, before onCreate runs, so its position in the
	 * class has no effect.
	 */
	private var plusBanner: MaterialCardView? = null
}
