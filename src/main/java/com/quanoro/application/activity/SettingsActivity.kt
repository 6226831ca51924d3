/*
 * Shows the app's settings screen. The activity picks a screen orientation, inflates a layout with
 * a toolbar and an optional plus card, hosts SettingsFragment in settings_frame, and installs back
 * handling that depends on TV mode and API level. SettingsFragment loads root_preferences and
 * looks up preferences by key. It attaches SettingsPreferenceHandler or PolicyLinkListener
 * objects, each given the fragment and its own integer code. Both policy links share one Custom
 * Tabs builder that the fragment's onCreate configures. returnToLauncher restarts LauncherActivity
 * and finishes the hosting activity together with those below it that share its affinity.
 */
package com.quanoro.application.activity

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.window.OnBackInvokedDispatcher
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.activity.ShakeAwareActivity
import app.callbacks.PolicyLinkListener
import app.callbacks.SettingsBackCallback
import app.callbacks.SettingsClickListener
import app.callbacks.SettingsPreferenceHandler
import com.quanoro.application.LauncherActivity
import com.quanoro.application.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import device.DeviceUtils
import prefs.AppPrefs
import reporting.ErrorReporter

class SettingsActivity : ShakeAwareActivity() {
    /**
     * Null until onCreate finds donate_card, and it stays null if setContentView throws first, so
     * every use goes through ?.
     */
    var plusCard: MaterialCardView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The DeviceUtils checks run in order, so a device reported as both landscape-only and
        // portrait-only gets landscape; any other device leaves the choice to the sensor.
        requestedOrientation = when {
            DeviceUtils.isLandscapeOnly(this) -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            DeviceUtils.isPortraitOnly(this) -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else -> ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
        super.onCreate(savedInstanceState)

        // Any exception while building the screen is caught and passed to ErrorReporter.report.
        // The activity then stays open with whatever was set up before the failure.
        try {
            setContentView(R.layout.activity_settings)
            // The !! turns a missing settings view into a NullPointerException, which the
            // surrounding catch reports.
            val appBarLayout: AppBarLayout = findViewById(R.id.settings)!!
            setSupportActionBar(findViewById<MaterialToolbar>(R.id.main_top_bar))
            setTitle(R.string.settings)

            // Keep the app bar collapsed in car mode
            val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
            if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_CAR) {
                appBarLayout.setExpanded(false)
            }

            plusCard = findViewById(R.id.donate_card)
            // The card is hidden only when PLUS_VERSION is true and NON_PLUS_VERSION is false. The
            // defaults (false, true) mean neither key stored shows the card, and so does
            // PLUS_VERSION=true with NON_PLUS_VERSION absent.
            if (AppPrefs.preferences.getBoolean("PLUS_VERSION", false)
                && !AppPrefs.preferences.getBoolean("NON_PLUS_VERSION", true)
            ) {
                plusCard?.visibility = View.GONE
            } else {
                plusCard?.visibility = View.VISIBLE
            }

            plusCard?.setOnClickListener(
                SettingsClickListener(
                    2,
                    this
                )
            )

            // replace removes any fragment already in settings_frame, so a recreated activity gets
            // one fresh SettingsFragment rather than a second one stacked on a restored copy.
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.settings_frame, SettingsFragment())
            fragmentTransaction.commit()

            val uiModeManager2 = getSystemService(UI_MODE_SERVICE) as UiModeManager
            // On TV, back presses go through the dispatcher to SettingsBackCallback. On API 33 and
            // above elsewhere, a platform callback just finishes the activity. Older versions use
            // SettingsBackCallback with a different code.
            if (uiModeManager2.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                onBackPressedDispatcher.addCallback(this, SettingsBackCallback(this, 0))
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val backInvokedDispatcher = onBackInvokedDispatcher
                    backInvokedDispatcher.registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_DEFAULT
                    ) { finish() }
                } else {
                    onBackPressedDispatcher.addCallback(this, SettingsBackCallback(this, 1))
                }
            }
        } catch (ignored: Exception) {
            ErrorReporter.report(this)
        }
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // A non-null rootKey starts the screen at that nested PreferenceScreen instead of the
            // root.
            setPreferencesFromResource(R.xml.root_preferences, rootKey)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // One builder serves both policy links and is fully configured here before the
            // PolicyLinkListener instances receive it. It shows the title and keeps the URL bar
            // visible, and it turns off sharing, bookmarks, downloads and handoff to an external
            // handler.
            val ctBuilder = CustomTabsIntent.Builder()
            ctBuilder.setShowTitle(true)
            ctBuilder.setUrlBarHidingEnabled(false)
            ctBuilder.setSendToExternalDefaultHandlerEnabled(false)
            ctBuilder.setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            ctBuilder.setBookmarksButtonEnabled(false)
            ctBuilder.setDownloadButtonEnabled(false)

            val bgColor = ContextCompat.getColor(requireContext(), R.color.primaryColor)
            // OR with 0xFF000000 forces full alpha so the toolbar color is opaque. For example, a
            // resource color of 0x80336699 becomes 0xFF336699.
            val colorInt = bgColor or (-0x1000000)

            ctBuilder.setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder().setToolbarColor(
                    colorInt
                ).build()
            )
            ctBuilder.build()
            // The back arrow is tinted with textColor and rasterized for the close button. If the
            // drawable cannot be loaded, no custom close icon is set.
            val imgDrawable: Drawable? = ContextCompat.getDrawable(requireContext(), R.drawable.arrow_back_icon)
            if (imgDrawable != null) {
                DrawableCompat.setTint(
                    imgDrawable, ContextCompat.getColor(
                        requireContext(),
                        R.color.textColor
                    )
                )
                val imgBitmap: Bitmap = imgDrawable.toBitmap()
                ctBuilder.setCloseButtonIcon(imgBitmap)
            }

            // findPreference returns null when a key is absent from root_preferences, and every
            // use below is null-safe, so a missing entry is simply skipped.
            val customPreference = findPreference<Preference>("general_settings")
            val appPreference = findPreference<Preference>("app_settings")
            val energyPreference = findPreference<Preference>("energy_settings")
            val sendDataPreference = findPreference<Preference>("send_data")
            val revokePreference = findPreference<Preference>("revoke")
            val privPolPreference = findPreference<Preference>("privacy_policy")
            val termsOfUsePreference = findPreference<Preference>("terms_of_use")
            val aboutPreference = findPreference<Preference>("about_app")
            val licencePreference = findPreference<Preference>("licence_app")
            val bugReportPreference = findPreference<Preference>("bug_report")
            val restorePreference = findPreference<Preference>("restore_settings")

            appPreference?.isEnabled = true
            customPreference?.onPreferenceClickListener =
                SettingsPreferenceHandler(this, 0)

            appPreference?.onPreferenceClickListener =
                SettingsPreferenceHandler(this, 2)

            energyPreference?.onPreferenceClickListener =
                SettingsPreferenceHandler(this, 3)
            // This is a change listener rather than a click listener, so it runs when send_data's
            // value changes. A false return from onPreferenceChange would keep the old value.
            sendDataPreference?.onPreferenceChangeListener =
                SettingsPreferenceHandler(this, 4)

            revokePreference?.onPreferenceClickListener =
                SettingsPreferenceHandler(this, 5)

            val uiModeManager = requireContext().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            // On TV the policy, terms and bug report entries are disabled, although their
            // listeners are still attached below.
            if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                privPolPreference?.isEnabled = false
                termsOfUsePreference?.isEnabled = false
                bugReportPreference?.isEnabled = false
            } else {
                privPolPreference?.isEnabled = true
                termsOfUsePreference?.isEnabled = true
                bugReportPreference?.isEnabled = true
            }

            privPolPreference?.onPreferenceClickListener =
                PolicyLinkListener(ctBuilder, this, 0)

            termsOfUsePreference?.onPreferenceClickListener =
                PolicyLinkListener(ctBuilder, this, 1)

            // The summary is the app name followed by a fixed build label.
            aboutPreference?.summary = getString(R.string.app_name) + " (Snowflake-24.03.25)"

            aboutPreference?.onPreferenceClickListener =
                SettingsPreferenceHandler(this, 6)

            licencePreference?.onPreferenceClickListener =
                SettingsPreferenceHandler(this, 7)

            bugReportPreference?.onPreferenceClickListener =
                SettingsPreferenceHandler(this, 8)

            restorePreference?.onPreferenceClickListener =
                SettingsPreferenceHandler(this, 1)
        }

        /**
         * NEW_TASK with CLEAR_TOP starts LauncherActivity and clears anything above an existing
         * instance, while NO_HISTORY drops it from history once the user leaves it. requireContext
         * and requireActivity throw IllegalStateException if the fragment is not attached.
         */
        fun returnToLauncher() {
            val home = Intent(requireContext(), LauncherActivity::class.java)
                .addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY
                            or Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
            startActivity(home)
            requireActivity().finishAffinity()
        }

        companion object {
            const val defaultPreferenceIndex = 0
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
