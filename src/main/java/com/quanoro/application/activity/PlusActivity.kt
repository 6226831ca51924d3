package com.quanoro.application.activity

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import androidx.activity.result.d_2
import androidx.activity.x_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import backhandling.BackInvokedHelper
import app.activity.ShakeAwareActivity
import bitmaps.BitmapConverter
import app.callbacks.ActionClickListener
import app.callbacks.PlusBackCallback
import colors.ColorResolver
import com.quanoro.application.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import device.DeviceInfo
import failure.FailureHandler
import resources.DrawableLoader
import support.TabIntentBuilder
import tint.DrawableTint

/**
 * Upgrade screen. Two buttons share one Custom Tabs builder through ActionClickListener, and back
 * handling depends on the UI mode.
 */
class PlusActivity : ShakeAwareActivity() {
    @JvmField
    val host: PlusActivity = this
    lateinit var binding: d_2

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Wide takes precedence over tandem when both match.
        if (DeviceInfo.isWide(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else if (DeviceInfo.isTandem(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
        super.onCreate(savedInstanceState)
        // A failure anywhere goes to FailureHandler and skips the remaining steps, so the buttons
        // or back handling may be left unset.
        try {
            binding = d_2.A(layoutInflater)
            setContentView(binding.u as CoordinatorLayout)
            val appBar: AppBarLayout = findViewById(R.id.app_bar)
            setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
            setTitle(R.string.app_plus_version)
            val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            // In car mode the app bar starts collapsed.
            if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_CAR) {
                appBar.setExpanded(false)
            }
            val builder = TabIntentBuilder()
            val intent: Intent = builder.intent
            intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)
            intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", false)
            intent.putExtra("android.support.customtabs.extra.SEND_TO_EXTERNAL_HANDLER", true)
            builder.setShareState(2)
            intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_STAR_BUTTON", true)
            intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_DOWNLOAD_BUTTON", true)
            val activity: PlusActivity = host
            // Alpha is forced to 255, e.g. 0x00112233 becomes 0xff112233.
            val toolbarColor = ColorResolver.getColor(activity, 2131100356) or 0xff000000.toInt()
            val colorScheme = Bundle()
            colorScheme.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor)
            builder.defaultColors = colorScheme
            builder.applyDefaultColors()
            val vector: Drawable? = DrawableLoader.getDrawable(activity, 2131230906)
            if (vector != null) {
                DrawableTint.setTint(vector, ColorResolver.getColor(activity, 2131100361))
                intent.putExtra(
                    "android.support.customtabs.extra.CLOSE_BUTTON_ICON", BitmapConverter.toBitmap(vector)
                )
            }
            (binding.w as MaterialButton).setOnClickListener(
                ActionClickListener(
                    builder, 0, this
                )
            )
            (binding.v as MaterialButton).setOnClickListener(
                ActionClickListener(
                    builder, 1, this
                )
            )
            val currentUiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            // On a television, back always uses OnBackPressedDispatcher, even on API 33 and later.
            // Other devices on API 33+ use OnBackInvokedDispatcher.
            if (currentUiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                onBackPressedDispatcher.addCallback(this, PlusBackCallback(this, 0))
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    BackInvokedHelper.register(onBackInvokedDispatcher, x_2(8, this))
                } else {
                    onBackPressedDispatcher.addCallback(this, PlusBackCallback(this, 1))
                }
            }
        } catch (e: Exception) {
            FailureHandler.handle(this)
        }
    }

    companion object {
        const val UNSET_VALUE = 0
    }
}
