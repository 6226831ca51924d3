/*
 * Sets up the bug-report screen. It fixes the orientation and edge-to-edge layout before
 * super.onCreate, then inflates the binding, sets the toolbar title and attaches a character-count
 * watcher to the message box. The send button receives the installed Google Play services version,
 * and starts dimmed and inactive while the message holds 100 characters or fewer. Back handling
 * depends on whether the UI mode is television and on the API level.
 */
package com.quanoro.application.report

import android.app.UiModeManager
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import backpress.BackPressHandler
import com.quanoro.application.R
import com.quanoro.application.callbacks.BackCallback
import com.quanoro.application.databinding.ActivityBugReportBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import compat.BackInvokedHelper
import androidx.core.view.WindowCompat
import device.DeviceUtils
import app.callbacks.ActionClickListener
import watchers.CharCounterWatcher

class BugReportActivity : AppCompatActivity() {

    lateinit var binding: ActivityBugReportBinding
    val activity: BugReportActivity = this

    override fun onCreate(savedInstanceState: Bundle?) {

        // The requested orientation is set before super.onCreate, with a fixed landscape or
        // portrait mode taking priority over sensor rotation.
        if (DeviceUtils.isLandscapeOnly(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else if (DeviceUtils.isPortraitOnly(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }

        enableEdgeToEdge()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)

        binding = ActivityBugReportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar_layout)

        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        setTitle(R.string.bug_report_text)

        val uiManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        // In car mode the app bar starts collapsed.
        if (uiManager.currentModeType == Configuration.UI_MODE_TYPE_CAR) {
            appBarLayout?.setExpanded(false)
        }

        // The counter shows the current length out of 100, so an empty box reads as the
        // character_count string followed by "0/100".
        binding.counterText.text =
            getString(R.string.character_count) + " " + binding.msgBox.length() + "/100"

        binding.msgBox.addTextChangedListener(CharCounterWatcher(this, 1))

        val packageManager = activity.packageManager
        // versionName may be null, and it is passed to the click listener as it is.
        val gmsVersion: String? =
            packageManager.getPackageInfo("com.google.android.gms", 0).versionName

        binding.sendButton.setOnClickListener(
            ActionClickListener(this, 2, gmsVersion)
        )

        // A message of 100 characters or fewer leaves the button at half alpha, not clickable and
        // not focusable.
        // This follows setOnClickListener, which makes the button clickable.
        if (binding.msgBox.length() <= 100) {
            binding.sendButton.alpha = .5f
            binding.sendButton.isClickable = false
            binding.sendButton.isFocusable = false
        }

        // On a television the compat dispatcher is used at every API level. Otherwise Android 13+
        // registers BackCallback on the back-invoked dispatcher, and older versions fall back to
        // the compat dispatcher with a different handler index.
        if (uiManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 0))
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BackInvokedHelper.register(onBackInvokedDispatcher, BackCallback(12, this))
        } else {
            onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 1))
        }
    }
}
