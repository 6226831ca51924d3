/*
 * Builds the about screen: the version text, a row of link buttons that open pages in a custom
 * tab, and a back handler chosen by device type and API level. One CustomTabsIntent.Builder is set
 * up across both try blocks and then handed to every link listener, so all links share its title,
 * colour and close-button settings. If the first block fails, the error is reported and onCreate
 * returns, so links and back handling stay unset. If the second block fails, the error is
 * reported, and only the steps that ran before it have taken effect.
 */
package com.quanoro.application.activity

import android.app.UiModeManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap
import app.activity.ShakeAwareActivity
import app.callbacks.AboutBackCallback
import app.callbacks.AboutLinkClickListener
import com.quanoro.application.R
import com.quanoro.application.callbacks.BackCallback
import com.quanoro.application.databinding.ActivityAboutBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import compat.BackInvokedHelper
import device.DeviceUtils
import reporting.ErrorReporter

class AboutActivity : ShakeAwareActivity() {

    @JvmField
    val selfRef: AboutActivity = this
    private lateinit var binding: ActivityAboutBinding

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Landscape-only is checked first, so a device that reports both gets landscape.
        if (DeviceUtils.isLandscapeOnly(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else if (DeviceUtils.isPortraitOnly(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
        super.onCreate(savedInstanceState)
        // Created outside the try blocks so the second block can keep configuring the same
        // builder.
        val customTabsIntent = CustomTabsIntent.Builder()
        try {
            binding = ActivityAboutBinding.inflate(layoutInflater)
            setContentView(binding.root)
            // The !! throws if the layout lacks this view; the catch below reports it and ends
            // onCreate.
            val appBarLayout: AppBarLayout = findViewById(R.id.app_bar_layout)!!
            setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
            setTitle(R.string.title_about)
            val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            // In car mode the app bar starts collapsed.
            if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_CAR) {
                appBarLayout.setExpanded(false)
            }
            binding.versionText.text = "Snowflake-24.03.25 (330000094)"
            customTabsIntent.setShowTitle(true)
            customTabsIntent.setUrlBarHidingEnabled(false)
            customTabsIntent.setSendToExternalDefaultHandlerEnabled(true)
            customTabsIntent.setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            customTabsIntent.setBookmarksButtonEnabled(false)
            customTabsIntent.setDownloadButtonEnabled(false)
        } catch (e: Exception) {
            ErrorReporter.report(this)
            return
        }
        try {
            // OR-ing with 0xff000000 forces full opacity: a colour of 0x00123456 becomes
            // 0xff123456, and an already opaque colour is unchanged.
            val defaultColors = CustomTabColorSchemeParams.Builder()
                .setToolbarColor(
                    0xff000000.toInt() or ContextCompat.getColor(selfRef, R.color.colorPrimaryDark))
                .build()
            customTabsIntent.setDefaultColorSchemeParams(defaultColors)
            customTabsIntent.build()
            val closeButton = ContextCompat.getDrawable(selfRef, R.drawable.ic_arrow_back)
            // If the drawable cannot be loaded, no icon is set and the tab keeps its default close
            // button.
            if (closeButton != null) {
                DrawableCompat.setTint(
                    closeButton, ContextCompat.getColor(selfRef, R.color.colorControlNormal))
                customTabsIntent.setCloseButtonIcon(closeButton.toBitmap())
            }
            // The link views are nullable in the binding, so each ?. call is skipped when a layout
            // variant lacks that view.
            binding.linksRow?.visibility = View.VISIBLE
            // Each listener gets the shared builder and its own index, 0 through 6, in the order
            // below.
            binding.whatsappButton?.setOnClickListener(AboutLinkClickListener(customTabsIntent, this, 0))
            binding.signalButton?.setOnClickListener(AboutLinkClickListener(customTabsIntent, this, 1))
            binding.xButton?.setOnClickListener(AboutLinkClickListener(customTabsIntent, this, 2))
            binding.threadsButton?.setOnClickListener(AboutLinkClickListener(customTabsIntent, this, 3))
            binding.instagramButton?.setOnClickListener(AboutLinkClickListener(customTabsIntent, this, 4))
            binding.facebookButton?.setOnClickListener(AboutLinkClickListener(customTabsIntent, this, 5))
            binding.youtubeButton?.setOnClickListener(AboutLinkClickListener(customTabsIntent, this, 6))
            val uiModeManager1 = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            // Television is checked before the API level, so a TV on API 33 or later still gets
            // AboutBackCallback with 1, not the platform dispatcher.
            if (uiModeManager1.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                val aboutBackCallback = AboutBackCallback(this, 1)
                onBackPressedDispatcher.addCallback(this, aboutBackCallback)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BackInvokedHelper.register(onBackInvokedDispatcher, BackCallback(4, this))
            } else {
                val aboutBackCallback = AboutBackCallback(this, 0)
                onBackPressedDispatcher.addCallback(this, aboutBackCallback)
            }
        } catch (e: Exception) {
            // Link listeners already set stay in place even if back registration fails here.
            ErrorReporter.report(this)
        }
    }
}
