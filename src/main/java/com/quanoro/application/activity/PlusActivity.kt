/*
 * Sets up the Plus upgrade screen. It locks the orientation, then inflates the layout and
 * configures the toolbar. It builds one Custom Tabs configuration that both purchase buttons
 * receive, and installs back handling chosen by UI mode and SDK level. Every step after
 * super.onCreate runs inside a single try block.
 */
package com.quanoro.application.activity

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import app.activity.ShakeAwareActivity
import app.callbacks.ActionClickListener
import app.callbacks.PlusBackCallback
import com.quanoro.application.R
import com.quanoro.application.callbacks.BackCallback
import com.quanoro.application.databinding.ActivityPlusBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap
import compat.BackInvokedHelper
import device.DeviceUtils
import reporting.ErrorReporter

class PlusActivity : ShakeAwareActivity() {
    @JvmField
    val host: PlusActivity = this
    lateinit var binding: ActivityPlusBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Landscape-only is checked first, so a device for which both checks hold is locked to
        // landscape. A device matching neither follows the sensor.
        if (DeviceUtils.isLandscapeOnly(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else if (DeviceUtils.isPortraitOnly(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
        super.onCreate(savedInstanceState)
        // A failure anywhere goes to ErrorReporter and skips the remaining steps, so the buttons
        // or back handling may be left unset.
        try {
            binding = ActivityPlusBinding.inflate(layoutInflater)
            setContentView(binding.root)
            // The !! makes a missing app_bar view throw here. Control then goes to the catch block
            // before the toolbar or buttons are set up.
            val appBar: AppBarLayout = findViewById(R.id.app_bar)!!
            setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
            setTitle(R.string.app_plus_version)
            val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            // In car mode the app bar starts collapsed. In other modes it keeps its layout
            // default.
            if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_CAR) {
                appBar.setExpanded(false)
            }
            val builder = CustomTabsIntent.Builder()
            builder.setShowTitle(true)
            builder.setUrlBarHidingEnabled(false)
            builder.setSendToExternalDefaultHandlerEnabled(true)
            builder.setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            builder.setBookmarksButtonEnabled(false)
            builder.setDownloadButtonEnabled(false)
            val activity: PlusActivity = host
            // OR-ing with 0xff000000 forces the alpha byte to full, so the toolbar colour is
            // always opaque. For example, 0x80336699 becomes 0xff336699.
            val toolbarColor = ContextCompat.getColor(activity, R.color.primaryColor) or 0xff000000.toInt()
            builder.setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder().setToolbarColor(toolbarColor).build()
            )
            val vector: Drawable? = ContextCompat.getDrawable(activity, R.drawable.arrow_back_icon)
            // If the drawable cannot be loaded, no close icon is set and the tab uses its own
            // default.
            if (vector != null) {
                DrawableCompat.setTint(vector, ContextCompat.getColor(activity, R.color.textColor))
                builder.setCloseButtonIcon(vector.toBitmap())
            }
            // Both buttons get the same builder object, so later changes to it affect both. Their
            // listeners differ only in the integer argument.
            binding.plusButton.setOnClickListener(
                ActionClickListener(
                    builder, 0, this
                )
            )
            binding.bundleButton.setOnClickListener(
                ActionClickListener(
                    builder, 1, this
                )
            )
            val currentUiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            // Television mode always uses an OnBackPressedDispatcher callback whatever the SDK
            // level. Other modes register through the back-invoked dispatcher on API 33 and above.
            if (currentUiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                onBackPressedDispatcher.addCallback(this, PlusBackCallback(this, 0))
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    BackInvokedHelper.register(onBackInvokedDispatcher, BackCallback(8, this))
                } else {
                    onBackPressedDispatcher.addCallback(this, PlusBackCallback(this, 1))
                }
            }
        } catch (e: Exception) {
            ErrorReporter.report(this)
        }
    }

    companion object {
        const val UNSET_VALUE = 0
    }
}
