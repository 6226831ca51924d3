package com.quanoro.application.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import app.activity.ShakeAwareActivity
import app.callbacks.DefaultValueHolder
import app.callbacks.DialogDismissListener
import app.callbacks.FlowInvariantFunction
import app.callbacks.MainDialogClickListener
import app.callbacks.MainTaskListener
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.quanoro.application.R
import com.quanoro.application.callbacks.BackCallback
import com.quanoro.application.callbacks.FragmentBackCallback
import compat.BackInvokedHelper
import databinding.ActivityMainBinding
import device.DeviceUtils
import netcache.CachedRequest
import network.UrlCheckTask
import prefs.AppPrefs
import reporting.ErrorReporter
import requesterrors.RequestErrorListener
import responses.ResponseHandler
import support.NetworkMonitor
import java.util.Random
import kotlin.concurrent.thread

/**
 * Main screen. Shows the Plus or upgrade menu items and dialogs based on the "PLUS_VERSION" and
 * "NON_PLUS_VERSION" preferences, and tracks connectivity only while resumed.
 */
class MainActivity : ShakeAwareActivity() {
    @JvmField
    val host: MainActivity = this
    lateinit var binding: ActivityMainBinding
    @JvmField
    var networkMonitor: NetworkMonitor? = null
    @JvmField
    var reviewManager: ReviewManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation is requested before super.onCreate and before any layout is inflated. Tandem
        // devices are locked to portrait; every other device follows the sensor.
        if (DeviceUtils.isPortraitOnly(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
        super.onCreate(savedInstanceState)
        // If inflation or the cache wipe throws, ErrorReporter takes over and the rest of setup
        // is skipped. networkMonitor and reviewManager then stay null, and later code reaches them
        // only through null checks.
        try {
            binding = ActivityMainBinding.inflate(layoutInflater)
            setContentView(binding.root)
            clearCache()
        } catch (e: Exception) {
            ErrorReporter.report(this)
            return
        }
        val activity: MainActivity = host
        val context: Context = activity
        // A failure here also goes to ErrorReporter, but the inflated layout stays shown. Fields
        // assigned before the failing step keep their values.
        try {
            networkMonitor =
                NetworkMonitor(activity).also { it.listener = FlowInvariantFunction(0, this) }
            setSupportActionBar(binding.toolbar)
            val frag =
                supportFragmentManager.findFragmentById(R.id.fragment_container_view) as NavHostFragment
            val navController: NavController = frag.navController
            // The start destination of the graph is the only top-level destination
            val topLevelDestinations = HashSet<Int>()
            topLevelDestinations.add(navController.graph.findStartDestination().id)
            NavigationUI.setupActionBarWithNavController(
                this, navController,
                AppBarConfiguration.Builder(topLevelDestinations)
                    .setFallbackOnNavigateUpListener(DefaultValueHolder()).build()
            )
            // Falls back to the activity itself when applicationContext is null.
            reviewManager = ReviewManagerFactory.create(context.applicationContext ?: context)
            // Android 13 (API 33) and later register with OnBackInvokedDispatcher. Older versions
            // add a callback tied to this activity's lifecycle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BackInvokedHelper.register(onBackInvokedDispatcher, BackCallback(7, this))
            } else {
                onBackPressedDispatcher.addCallback(this, FragmentBackCallback(4, this))
            }
        } catch (e: Exception) {
            ErrorReporter.report(this)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.mainmenu, menu)
        // A missing key reads as false, so exactly one of action_plus and action_upgrade is
        // visible after inflation.
        menu.findItem(R.id.action_plus).also {
            it.isVisible = AppPrefs.preferences.getBoolean("PLUS_VERSION", false)
        }
        menu.findItem(R.id.action_upgrade).also {
            it.isVisible = !AppPrefs.preferences.getBoolean("PLUS_VERSION", false)
        }
        return true
    }

    override fun onDestroy() {
        networkMonitor?.apply {
            // The callback is normally already unregistered in onPause
            try {
                // ConnectivityManager throws IllegalArgumentException for a callback that is not
                // registered. That case is expected here and ignored.
                connectivityManager.unregisterNetworkCallback(networkCallback)
            } catch (e: IllegalArgumentException) {
            }
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Custom Tabs builder is prepared before the item is known; only action_rate launches
        // it.
        val builder = CustomTabsIntent.Builder()
        builder.setShowTitle(true)
        builder.setUrlBarHidingEnabled(false)
        builder.setSendToExternalDefaultHandlerEnabled(true)
        builder.setShareState(CustomTabsIntent.SHARE_STATE_ON)
        builder.setBookmarksButtonEnabled(false)
        builder.setDownloadButtonEnabled(false)
        val activity: MainActivity = host
        // OR-ing with 0xff000000 forces the alpha byte to 255 so the toolbar colour is opaque,
        // e.g. 0x00336699 becomes 0xff336699.
        val toolbarColor = ContextCompat.getColor(activity, R.color.primaryColor) or 0xff000000.toInt()
        builder.setDefaultColorSchemeParams(
            CustomTabColorSchemeParams.Builder().setToolbarColor(toolbarColor).build()
        )
        // The close-button extra is set only when the drawable loads; otherwise the intent carries
        // no close icon.
        val vector: Drawable? = ContextCompat.getDrawable(activity, R.drawable.arrow_back_icon)
        if (vector != null) {
            DrawableCompat.setTint(vector, ContextCompat.getColor(activity, R.color.textColor))
            builder.setCloseButtonIcon(vector.toBitmap())
        }
        when (item.itemId) {
            R.id.action_settings -> startActivity(
                Intent(activity, SettingsActivity::class.java)
            )

            // Cancelable informational dialog with a single negative button.
            R.id.action_plus -> {
                val dialog = MaterialAlertDialogBuilder(activity)
                dialog.setIcon(R.drawable.plus_icon)
                dialog.setTitle(getString(R.string.plus_dialog_title))
                dialog.setMessage(getString(R.string.plus_active_message))
                dialog.setCancelable(true)
                dialog.setNegativeButton(getString(R.string.close), DialogDismissListener(2))
                dialog.show()
            }

            R.id.action_upgrade -> startActivity(
                Intent(activity, PlusActivity::class.java)
            )

            R.id.action_rate -> builder.build().launchUrl(
                activity, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")
            )
        }
        // Handled items still fall through to super, so Up and any unlisted IDs are left to the
        // superclass.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        networkMonitor?.apply {
            // Paired with the registration in onResume so the callback is active only while
            // resumed. Registering a callback that is already registered throws, so each resume
            // needs this pause first.
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
        super.onPause()
    }

    override fun onResume() {
        val preferences: SharedPreferences = AppPrefs.preferences
        // A fresh install (PLUS false, NON_PLUS true by default) counts as free.
        // Random().nextInt(2) yields 0 or 1, so the non-cancelable dialog appears on about half of
        // resumes.
        if (!preferences.getBoolean("PLUS_VERSION", false)
            && AppPrefs.preferences.getBoolean("NON_PLUS_VERSION", true)
            && Random().nextInt(2) == 0
        ) {
            val dialog = MaterialAlertDialogBuilder(host)
            dialog.setTitle(getString(R.string.plus_dialog_title))
            dialog.setMessage(getString(R.string.upsell_message))
            dialog.setCancelable(false)
            dialog.setNegativeButton(getString(R.string.not_now), DialogDismissListener(1))
            dialog.setPositiveButton(getString(R.string.upgrade), MainDialogClickListener(this, 0))
            dialog.show()
        }
        binding.toolbar.menu.findItem(R.id.action_plus)?.also {
            // On resume, action_plus needs both PLUS_VERSION true and NON_PLUS_VERSION false. This
            // overrides the visibility set in onCreateOptionsMenu.
            it.isVisible = AppPrefs.preferences.getBoolean("PLUS_VERSION", false)
                    && !AppPrefs.preferences.getBoolean("NON_PLUS_VERSION", true)
        }
        // check network connectivity and register the network callback
        networkMonitor?.apply {
            // The default-network callback gets no call while no default network exists, so the
            // offline state is pushed directly.
            if (connectivityManager.activeNetwork == null) connectionState().update(false, null)
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        }
        super.onResume()
    }

    /**
     * Builds a request and enqueues it on a new queue. Then it deletes every file in that queue's
     * disk cache directory and resets the in-memory entries and size.
     */
    fun clearCache() {
        val responseHandler = ResponseHandler(23, null)
        val activity: MainActivity = host
        val request: Request<String> = CachedRequest(responseHandler, RequestErrorListener(2))
        val queue: RequestQueue = Volley.newRequestQueue(activity)
        // Enqueue the request
        queue.add(request)
        // Wipe the disk cache of the queue
        // Files, entries and totalSize are reset together under the cache's monitor. If listFiles
        // returns null (missing directory or I/O error), only the in-memory state is reset. Failed
        // file deletions are ignored.
        queue.cache.clear()
    }

    /**
     * Does nothing when reviewManager is null. Otherwise it yields either a task already failed
     * with status -1 (no Play Store connection) or a task completed through the service
     * connection. MainTaskListener is attached in both cases.
     */
    fun requestInAppReview() {
        reviewManager?.requestReviewFlow()?.addOnCompleteListener(MainTaskListener(this, 0))
    }

    companion object {
        const val UNSET_VALUE = 0

        /**
         * Free users only. Each execute().get() waits for its result on a worker thread, so this
         * returns at once. The ads host is checked only when the first check succeeds.
         */
        @JvmStatic
        fun checkNetworkAndAds(activity: MainActivity) {
            // Reachability checks only run for the free version
            if (!AppPrefs.preferences.getBoolean("PLUS_VERSION", false)
                && AppPrefs.preferences.getBoolean("NON_PLUS_VERSION", true)
            ) {
                val networkCheckTask = UrlCheckTask("https://google.com")
                val googleAdmobApisTask = UrlCheckTask("https://apps.admob.com")
                // A dialog follows on the UI thread while the screen is still there.
                thread {
                    val networkConnected = networkCheckTask.execute().get()
                    val adsHostAnswers = networkConnected && googleAdmobApisTask.execute().get()
                    activity.runOnUiThread {
                        if (activity.isFinishing || activity.isDestroyed) return@runOnUiThread
                        val host: MainActivity = activity.host
                        // If internet is not connected
                        if (!networkConnected) {
                            // Show alert dialog
                            val builder = MaterialAlertDialogBuilder(host)
                            builder.setTitle(activity.getString(R.string.no_internet_title))
                            builder.setMessage(activity.getString(R.string.no_internet_message))
                            // Non-cancelable: the user must choose one of the buttons.
                            builder.setCancelable(false)
                            builder.setNegativeButton(
                                R.string.exit, MainDialogClickListener(activity, 1)
                            )
                            builder.setPositiveButton(
                                R.string.get_plus, MainDialogClickListener(activity, 2)
                            )
                            // Show network alert dialog
                            builder.show()
                        } else if (!adsHostAnswers) {
                            // Show alert dialog when the ads host is blocked
                            val builder = MaterialAlertDialogBuilder(host)
                            builder.setTitle(activity.getString(R.string.ads_blocked_title))
                            builder.setMessage(activity.getString(R.string.ads_blocked_message))
                            builder.setCancelable(false)
                            builder.setNegativeButton(
                                R.string.ads_blocked_close, MainDialogClickListener(activity, 3)
                            )
                            // Show network alert dialog
                            builder.show()
                        }
                    }
                }
            }
        }
    }
}
