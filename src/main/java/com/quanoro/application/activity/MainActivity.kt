package com.quanoro.application.activity

import alerts.AlertBuilder
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.activity.x_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.G_2
import androidx.fragment.app.e_2
import androidx.navigation.fragment.NavHostFragment
import apierrors.StatusException
import appbar.ToolbarConfig
import backhandling.BackInvokedHelper
import app.activity.ShakeAwareActivity
import bitmaps.BitmapConverter
import callbacks.ConnectivityListener
import callbacks.DialogButtonListener
import app.callbacks.MainDialogClickListener
import callbacks.NavigateUpFallback
import callbacks.ReviewCompleteListener
import colors.ColorResolver
import com.quanoro.application.R
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.ads.RJ
import com.google.android.material.appbar.MaterialToolbar
import databinding.ActivityMainBinding
import device.DeviceInfo
import dialogparams.DialogParams
import failure.FailureHandler
import helpers.AppSetup
import listeners.SourceCompletionListener
import logging.PlayLogger
import navgraph.HostController
import navhelpers.StartDestinations
import netcache.CachedRequest
import netcache.DiskCacheStore
import netqueue.NetLog
import netqueue.NetRequest
import netqueue.NetRequestQueue
import network.UrlCheckTask
import requesterrors.RequestErrorListener
import resources.DrawableLoader
import responses.ResponseHandler
import review.ReviewClient
import reviewerrors.ReviewErrors
import reviewservice.ReviewService
import serviceconnection.ServiceTask
import settings.AppPreferences
import support.NetworkMonitor
import support.TabIntentBuilder
import tasks.ResultSource
import tasks.ResultTask
import tint.DrawableTint
import java.util.Locale
import java.util.Random
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.atomic.AtomicInteger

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
    var reviewManager: ReviewClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation is requested before super.onCreate and before any layout is inflated. Tandem
        // devices are locked to portrait; every other device follows the sensor.
        if (DeviceInfo.isTandem(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
        super.onCreate(savedInstanceState)
        // If inflation or the cache wipe throws, FailureHandler takes over and the rest of setup
        // is skipped. networkMonitor and reviewManager then stay null, and later code reaches them
        // only through null checks.
        try {
            binding = ActivityMainBinding.inflate(layoutInflater)
            setContentView(binding.root as CoordinatorLayout)
            clearCache()
        } catch (e: Exception) {
            FailureHandler.handle(this)
            return
        }
        val activity: MainActivity = host
        val context: Context = activity
        // A failure here also goes to FailureHandler, but the inflated layout stays shown. Fields
        // assigned before the failing step keep their values.
        try {
            networkMonitor =
                NetworkMonitor(activity).also { it.listener = ConnectivityListener(0, this) }
            setSupportActionBar(binding.toolbar as MaterialToolbar)
            val frag =
                supportFragmentManager.findFragmentById(R.id.fragment_container_view) as NavHostFragment
            val navController = frag.o0.value as HostController
            // The start destination of the graph is the only top-level destination
            val topLevelDestinations = HashSet<Int>()
            topLevelDestinations.add(StartDestinations.findStart(navController.graph()).id)
            AppSetup.setupActionBarWithNavController(
                this, navController, ToolbarConfig(topLevelDestinations, NavigateUpFallback())
            )
            // Falls back to the activity itself when applicationContext is null.
            reviewManager = ReviewClient(ReviewService(context.applicationContext ?: context))
            // Android 13 (API 33) and later register with OnBackInvokedDispatcher. Older versions
            // add a callback tied to this activity's lifecycle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BackInvokedHelper.register(onBackInvokedDispatcher, x_2(7, this))
            } else {
                onBackPressedDispatcher.addCallback(this, G_2(4, this))
            }
        } catch (e: Exception) {
            FailureHandler.handle(this)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.mainmenu, menu)
        // A missing key reads as false, so exactly one of action_plus and action_upgrade is
        // visible after inflation.
        menu.findItem(R.id.action_plus).also {
            it.isVisible = AppPreferences.preferences.getBoolean("PLUS_VERSION", false)
        }
        menu.findItem(R.id.action_upgrade).also {
            it.isVisible = !AppPreferences.preferences.getBoolean("PLUS_VERSION", false)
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
        val builder = TabIntentBuilder()
        val intent: Intent = builder.intent
        intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)
        intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", false)
        intent.putExtra("android.support.customtabs.extra.SEND_TO_EXTERNAL_HANDLER", true)
        builder.setShareState(1)
        intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_STAR_BUTTON", true)
        intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_DOWNLOAD_BUTTON", true)
        val activity: MainActivity = host
        // OR-ing with 0xff000000 forces the alpha byte to 255 so the toolbar colour is opaque,
        // e.g. 0x00336699 becomes 0xff336699.
        val toolbarColor = ColorResolver.getColor(activity, 2131100356) or 0xff000000.toInt()
        val colorScheme = Bundle()
        colorScheme.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor)
        builder.defaultColors = colorScheme
        builder.applyDefaultColors()
        // The close-button extra is set only when the drawable loads; otherwise the intent carries
        // no close icon.
        val vector: Drawable? = DrawableLoader.getDrawable(activity, 2131230906)
        if (vector != null) {
            DrawableTint.setTint(vector, ColorResolver.getColor(activity, 2131100361))
            intent.putExtra(
                "android.support.customtabs.extra.CLOSE_BUTTON_ICON", BitmapConverter.toBitmap(vector)
            )
        }
        when (item.itemId) {
            R.id.action_settings -> startActivity(
                Intent(activity, SettingsActivity::class.java)
            )

            // Cancelable informational dialog with a single negative button.
            R.id.action_plus -> {
                val dialog = AlertBuilder(activity)
                (dialog.params as DialogParams).iconId = 2131230908
                dialog.setTitle(getString(2131951653))
                dialog.setMessage(getString(2131951922))
                dialog.setCancelable(true)
                dialog.setNegativeButton(getString(2131951921), DialogButtonListener(2))
                dialog.show()
            }

            R.id.action_upgrade -> startActivity(
                Intent(activity, PlusActivity::class.java)
            )

            R.id.action_rate -> builder.build().launch(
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
        val preferences: SharedPreferences = AppPreferences.preferences
        // A fresh install (PLUS false, NON_PLUS true by default) counts as free.
        // Random().nextInt(2) yields 0 or 1, so the non-cancelable dialog appears on about half of
        // resumes.
        if (!preferences.getBoolean("PLUS_VERSION", false)
            && AppPreferences.preferences.getBoolean("NON_PLUS_VERSION", true)
            && Random().nextInt(2) == 0
        ) {
            val dialog = AlertBuilder(host)
            dialog.setTitle(getString(2131951653))
            dialog.setMessage(getString(2131951924))
            dialog.setCancelable(false)
            dialog.setNegativeButton(getString(2131951688), DialogButtonListener(1))
            dialog.setPositiveButton(getString(2131951822), MainDialogClickListener(this, 0))
            dialog.show()
        }
        (binding.toolbar as MaterialToolbar).menu.findItem(R.id.action_plus).also {
            // On resume, action_plus needs both PLUS_VERSION true and NON_PLUS_VERSION false. This
            // overrides the visibility set in onCreateOptionsMenu.
            it.isVisible = AppPreferences.preferences.getBoolean("PLUS_VERSION", false)
                    && !AppPreferences.preferences.getBoolean("NON_PLUS_VERSION", true)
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
        val request: NetRequest =
            CachedRequest(e_2(responseHandler, 3, activity), RequestErrorListener(2))
        val queue: NetRequestQueue = AppSetup.newRequestQueue(activity)
        // Enqueue the request
        request.queue = queue
        val currentRequests = queue.currentRequests as MutableSet<Any>
        synchronized(currentRequests) {
            currentRequests.add(request)
        }
        // The shared AtomicInteger gives each request a distinct, increasing sequence number.
        request.sequence = (queue.sequenceGenerator as AtomicInteger).incrementAndGet()
        request.addMarker("add-to-queue")
        queue.sendRequestEvent()
        // Cacheable requests go to the cache queue first; the rest go straight to the network
        // queue.
        if (!request.shouldCache) {
            (queue.networkQueue as PriorityBlockingQueue<Any>).add(request)
        } else {
            (queue.cacheQueue as PriorityBlockingQueue<Any>).add(request)
        }
        // Wipe the disk cache of the queue
        val cache = queue.cache as DiskCacheStore
        // Files, entries and totalSize are reset together under the cache's monitor. If listFiles
        // returns null (missing directory or I/O error), only the in-memory state is reset. Failed
        // file deletions are ignored.
        synchronized(cache) {
            val files = cache.directorySupplier.directory().listFiles()
            if (files != null) {
                for (file in files) {
                    file.delete()
                }
            }
            cache.entries.clear()
            cache.totalSize = 0L
            NetLog.debug("Cache cleared.")
        }
    }

    /**
     * Does nothing when reviewManager is null. Otherwise it yields either a task already failed
     * with status -1 (no Play Store connection) or a task completed through the service
     * connection. ReviewCompleteListener is attached in both cases.
     */
    fun requestInAppReview() {
        val client = reviewManager
        var request: ResultTask? = null
        if (client != null) {
            val service = client.service as ReviewService
            val logger: PlayLogger = ReviewService.logger
            logger.log("requestInAppReview (%s)", arrayOf<Any?>(service.packageName))
            if (service.connection == null) {
                // Levels 6 and 3 are Log.ERROR and Log.DEBUG.
                if (Log.isLoggable("PlayCore", 6)) {
                    Log.e(
                        "PlayCore",
                        PlayLogger.format(
                            logger.prefix,
                            "Play Store app is either not installed or not the official version",
                            arrayOf<Any?>()
                        )
                    )
                }
                val messages = ReviewErrors.messages
                val errorCode = -1
                // If code -1 has no message, the text becomes "Review Error(-1): " with an empty
                // description.
                val description = if (!messages.containsKey(errorCode)) "" else
                    (messages[errorCode] as String) +
                            " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                            (ReviewErrors.anchors[errorCode] as String) + ")"
                val message =
                    String.format(Locale.getDefault(), "Review Error(%d): %s", -1, description)
                val status = Status(-1, message, null, null)
                request = RJ.q(StatusException(status))
            } else {
                val source = ResultSource()
                val connector = service.connection
                val reviewTask = ServiceTask(service, source, source, 2)
                // pendingSources and the completion listener are updated under one lock. No other
                // holder of connector.lock sees the source without its listener.
                synchronized(connector.lock) {
                    connector.pendingSources.add(source)
                    source.task.addCompletionListener(SourceCompletionListener(connector, source, 1))
                }
                synchronized(connector.lock) {
                    // getAndIncrement returns the count before incrementing. The first caller (0
                    // to 1) logs nothing; later callers log "Already connected".
                    if (connector.connectionCount.getAndIncrement() > 0) {
                        val connectorLogger: PlayLogger = connector.logger
                        if (Log.isLoggable("PlayCore", 3)) {
                            Log.d(
                                "PlayCore",
                                PlayLogger.format(
                                    connectorLogger.prefix,
                                    "Already connected to the service.",
                                    arrayOf<Any?>()
                                )
                            )
                        }
                    }
                }
                // The service call runs later on the connector's handler, so request is returned
                // before it completes.
                connector.handler().post(ServiceTask(connector, source, reviewTask, 0))
                request = source.task
            }
        }
        request?.addCompletionListener(ReviewCompleteListener(this, 0))
    }

    companion object {
        const val UNSET_VALUE = 0

        /**
         * Free users only. Each execute().get() waits for its result, so this returns only after
         * the checks finish. The ads host is checked only when the first check succeeds.
         */
        @JvmStatic
        fun checkNetworkAndAds(activity: MainActivity) {
            // Reachability checks only run for the free version
            if (!AppPreferences.preferences.getBoolean("PLUS_VERSION", false)
                && AppPreferences.preferences.getBoolean("NON_PLUS_VERSION", true)
            ) {
                val networkCheckTask = UrlCheckTask("https://google.com")
                val googleAdmobApisTask = UrlCheckTask("https://apps.admob.com")
                val networkConnected = networkCheckTask.execute().get() as Boolean
                val host: MainActivity = activity.host
                // If internet is not connected
                if (!networkConnected) {
                    // Show alert dialog
                    val builder = AlertBuilder(host)
                    builder.setTitle(activity.getString(2131951658))
                    builder.setMessage(activity.getString(2131951656))
                    // Non-cancelable: the user must choose one of the buttons.
                    builder.setCancelable(false)
                    builder.setNegativeButtonRes(
                        2131951655, MainDialogClickListener(activity, 1)
                    )
                    builder.setPositiveButtonRes(
                        2131951654, MainDialogClickListener(activity, 2)
                    )
                    // Show network alert dialog
                    builder.show()
                } else if (!(googleAdmobApisTask.execute().get() as Boolean)) {
                    // Show alert dialog when the ads host is blocked
                    val builder = AlertBuilder(host)
                    builder.setTitle(activity.getString(2131951649))
                    builder.setMessage(activity.getString(2131951648))
                    builder.setCancelable(false)
                    builder.setNegativeButtonRes(
                        2131951647, MainDialogClickListener(activity, 3)
                    )
                    // Show network alert dialog
                    builder.show()
                }
            }
        }
    }
}
