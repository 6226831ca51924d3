/*
 * Runs a setup screen that shows the privacy policy in a WebView and collects acceptance through
 * decline, accept, checkbox and continue listeners. onCreate inflates the view binding, configures
 * the web view's user agent and settings, then calls resolveLegalUrls. That method sets
 * privacyPolicyUrl and termsOfUseUrl on a worker thread and loads the policy on the UI thread. The
 * listeners and web clients each receive this activity and an integer code. binding must be
 * assigned before resolveLegalUrls runs, because its UI-thread step reads it.
 */
package com.quanoro.application.activity

import android.annotation.SuppressLint
import android.app.UiModeManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.window.OnBackInvokedDispatcher
import app.activity.ShakeAwareActivity
import callbacks.SetupBackCallback
import app.callbacks.SetupClickListener
import callbacks.SetupWebChromeClient
import callbacks.SetupWebViewClient
import app.callbacks.ToggleListener
import com.quanoro.application.databinding.ActivitySetupBinding
import device.DeviceUtils
import reporting.ErrorReporter
import java.lang.reflect.InvocationTargetException
import network.UrlCheckTask
import kotlin.concurrent.thread

class SetupActivity : ShakeAwareActivity() {

    lateinit var binding: ActivitySetupBinding
    /**
     * Always this same instance, exposed as a plain Java field and used below as the Context for
     * the package lookup.
     */
    @JvmField
    val hostActivity: SetupActivity = this
    /**
     * Null until the worker thread in resolveLegalUrls assigns it, together with termsOfUseUrl;
     * anything reading either field earlier sees null.
     */
    @JvmField
    var privacyPolicyUrl: String? = null
    @JvmField
    var termsOfUseUrl: String? = null

    /**
     * Tries the hosts in order and falls back to bundled asset files. Each check's result is
     * awaited before the next, so the second host is probed only when the first fails.
     * The checks wait on a worker thread; the page loads on the UI thread.
     */
    fun resolveLegalUrls() {
        val siteChecker = UrlCheckTask("https://vendor.example")
        val eulaSiteChecker = UrlCheckTask("https://eula.vendor.example")

        thread {
            // For example, if the first check is false and the second true, both fields get the
            // pair from the second host; if both checks are false, they get the bundled asset
            // files.
            val check1 = siteChecker.execute().get()
            if (check1) {
                privacyPolicyUrl = "https://vendor.example/privacy-policy-eula"
                termsOfUseUrl = "https://vendor.example/terms-of-use-eula"
            } else {
                val check2 = eulaSiteChecker.execute().get()
                if (check2) {
                    privacyPolicyUrl = "https://eula.vendor.example/privacy-policy"
                    termsOfUseUrl = "https://eula.vendor.example/terms-of-use"
                } else {
                    privacyPolicyUrl = "file:///android_asset/privacy-policy.txt"
                    termsOfUseUrl = "file:///android_asset/terms-of-use.txt"
                }
            }

            // Only the privacy policy is loaded, and termsOfUseUrl is just stored. Every branch
            // above has set privacyPolicyUrl, so toString does not produce "null" here.
            runOnUiThread {
                val viewInstance = binding.webView
                viewInstance.loadUrl(privacyPolicyUrl.toString())
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        requestedOrientation = when {
            DeviceUtils.isLandscapeOnly(this) -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            DeviceUtils.isPortraitOnly(this) -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else -> ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
        super.onCreate(savedInstanceState)

        try {
            binding = ActivitySetupBinding.inflate(layoutInflater)
            val view: View = binding.root
            setContentView(view)

            // Both controls start disabled when the screen opens.
            binding.checkBox.isEnabled = false
            binding.continueButton.isEnabled = false

            val webViewSettings: WebSettings = binding.webView.settings
            // Both names are read from the same web view's settings.
            val userAgentSettings: WebSettings = binding.webView.settings
            val androidRelease = Build.VERSION.RELEASE
            val context: Context = hostActivity
            // When the loaded WebView package is unknown, ask WebViewUpdateService for its name
            var webViewPackageInfo: PackageInfo? = WebView.getCurrentWebViewPackage()
            if (webViewPackageInfo == null) {
                webViewPackageInfo = try {
                    // The static method is invoked with a null receiver. A null name or any of the
                    // five caught failures leaves the package info null, while other exceptions
                    // reach the outer catch.
                    val webViewPackageName = Class.forName("android.webkit.WebViewUpdateService")
                        .getMethod("getCurrentWebViewPackageName")
                        .invoke(null) as String?
                    if (webViewPackageName == null) {
                        null
                    } else {
                        context.packageManager.getPackageInfo(webViewPackageName, 0)
                    }
                } catch (e: ClassNotFoundException) {
                    null
                } catch (e: IllegalAccessException) {
                    null
                } catch (e: InvocationTargetException) {
                    null
                } catch (e: NoSuchMethodException) {
                    null
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
            }
            // The string imitates mobile Chrome and uses the WebView package's versionName as the
            // Chrome version. If no package info was found, concatenation writes "null" in that
            // slot.
            userAgentSettings.userAgentString = "Mozilla/5.0 (Linux; Android " + androidRelease +
                    "; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/" + webViewPackageInfo?.versionName +
                    " Mobile Safari/537.36"

            webViewSettings.cacheMode = WebSettings.LOAD_DEFAULT
            // Under this mode, a page cannot load http subresources into an https page.
            webViewSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            webViewSettings.useWideViewPort = true
            // Together with the wide viewport, pages are zoomed out to fit the screen width on
            // first load.
            webViewSettings.loadWithOverviewMode = true
            webViewSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            webViewSettings.javaScriptEnabled = true
            webViewSettings.loadsImagesAutomatically = true
            webViewSettings.setSupportZoom(true)
            webViewSettings.builtInZoomControls = false
            webViewSettings.displayZoomControls = false
            webViewSettings.mediaPlaybackRequiresUserGesture = false

            binding.webView.isVerticalScrollBarEnabled = true
            binding.webView.isHorizontalScrollBarEnabled = true
            binding.webView.isScrollbarFadingEnabled = true
            binding.webView.webViewClient = SetupWebViewClient(this)
            binding.webView.webChromeClient = SetupWebChromeClient(this, 0)

            // This call must come after binding is assigned, because its UI-thread step reads
            // binding.webView.
            resolveLegalUrls()

            binding.declineButton.setOnClickListener(
                SetupClickListener(this, 0)
            )

            binding.acceptButton.setOnClickListener(
                SetupClickListener(this, 1)
            )

            binding.checkBox.setOnCheckedChangeListener(
                ToggleListener(0, this)
            )

            binding.continueButton.setOnClickListener(
                SetupClickListener(this, 2)
            )

            val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
            // Back handling follows the same split as the settings screen: SetupBackCallback on TV
            // and before API 33, and a callback that just finishes on API 33 and above.
            if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                onBackPressedDispatcher.addCallback(this, SetupBackCallback(this, 0))
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val onBackInvokedDispatcher = onBackInvokedDispatcher
                    onBackInvokedDispatcher.registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_DEFAULT
                    ) { finish() }
                } else {
                    onBackPressedDispatcher.addCallback(this, SetupBackCallback(this, 1))
                }
            }
        } catch (ignored: Exception) {
            // Any failure during setup is reported here instead of escaping onCreate.
            ErrorReporter.report(this)
        }
    }

    companion object {
        const val defaultCode = 0
    }
}
