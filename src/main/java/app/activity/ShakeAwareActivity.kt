/*
 * Base activity that, outside TV mode and while "shake_report" is on, feeds the accelerometer to
 * one ShakeListener. onStart loads AppPrefs.preferences, sets up the window edge to edge, creates
 * sensorManager, registers the listener and sets the shake fields. onResume reads those
 * preferences, so it depends on onStart having run first. It switches Firebase collection on or
 * off and registers again. onPause unregisters before the activity goes to the background.
 */
package app.activity

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import prefs.AppPrefs
import com.quanoro.application.AppManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance

abstract class ShakeAwareActivity : AppCompatActivity() {

    /**
     * One instance for the activity's lifetime, so unregisterListener in onPause removes the same
     * object that onStart and onResume registered.
     */
    val shakeListener = ShakeListener(this)

    /**
     * Null until onStart runs on a non-TV device with shake_report on; every later use checks it
     * first.
     */
    var sensorManager: SensorManager? = null
    /**
     * Zero until onStart sets it to 10.0; gravity and lastGravity start there at
     * SensorManager.GRAVITY_EARTH.
     */
    var shakeThreshold = 0f
    var gravity = 0f
    var lastGravity = 0f

    override fun onPause() {
        val uiModeManager = (getSystemService(UI_MODE_SERVICE) as UiModeManager)
        if (uiModeManager.currentModeType != Configuration.UI_MODE_TYPE_TELEVISION) {
            // Unregisters what onStart and onResume registered, whatever "shake_report" says by now.
            // sensorManager is only set in onStart when shake reporting is on, so otherwise
            // this stays null and nothing is unregistered.
            if (sensorManager != null) {
                sensorManager!!.unregisterListener(shakeListener)
            }
        }
        super.onPause()
    }

    /**
     * Firebase collection is re-applied on every resume. Analytics, Performance and Crashlytics
     * turn on only when both send_data and setup_20230310 are true. A missing key defaults to
     * false, so all three turn off.
     */
    override fun onResume() {
        /* CHECK IF FIREBASE CAN COLLECT DATA */
        if (AppPrefs.preferences.getBoolean("send_data", false)
            && AppPrefs.preferences.getBoolean("setup_20230310", false)) {
            FirebaseAnalytics.getInstance(applicationContext)
                .setAnalyticsCollectionEnabled(true)
            FirebasePerformance.getInstance().setPerformanceCollectionEnabled(true)
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        } else {
            FirebaseAnalytics.getInstance(applicationContext)
                .setAnalyticsCollectionEnabled(false)
            FirebasePerformance.getInstance().setPerformanceCollectionEnabled(false)
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false)
        }
        val uiModeManager = (getSystemService(UI_MODE_SERVICE) as UiModeManager)
        if (uiModeManager.currentModeType != Configuration.UI_MODE_TYPE_TELEVISION) {
            // A missing shake_report key counts as on.
            if (AppPrefs.preferences.getBoolean("shake_report", true)) {
                // Null if onStart skipped setup because shake_report was off then, so turning it
                // on registers nothing until onStart runs again.
                if (sensorManager != null) {
                    sensorManager!!.registerListener(
                        shakeListener,
                        sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_NORMAL
                    )
                }
            }
        }
        super.onResume()
    }

    /**
     * The splash screen is installed before super.onCreate, ahead of any content view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen is called only on API 31 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            installSplashScreen()
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Final, so subclasses cannot skip the preference loading and sensor setup done here.
     */
    final override fun onStart() {
        super.onStart()
        // Reassigned on every start, which makes AppPrefs.preferences available before onResume
        // reads it.
        val context = AppManager.getAppContext()
        AppPrefs.preferences = context.getSharedPreferences(
            context.packageName + "_preferences",
            Context.MODE_PRIVATE
        )
        // Both branches stop the decor fitting system windows; only non-TV devices also call
        // enableEdgeToEdge.
        if ((getSystemService(UI_MODE_SERVICE) as UiModeManager).currentModeType
            == Configuration.UI_MODE_TYPE_TELEVISION) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        } else {
            enableEdgeToEdge()
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        if ((getSystemService(UI_MODE_SERVICE) as UiModeManager).currentModeType != Configuration.UI_MODE_TYPE_TELEVISION) {
            if (AppPrefs.preferences.getBoolean("shake_report", true)) {
                // The only place sensorManager is assigned.
                sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
                sensorManager!!.registerListener(
                    shakeListener, sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL
                )
                shakeThreshold = 10.0f
                gravity = SensorManager.GRAVITY_EARTH
                lastGravity = SensorManager.GRAVITY_EARTH
            }
        }
    }
}
