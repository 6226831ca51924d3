/*
 * Turns each sensor reading into a shake score and opens the bug report screen when the score runs
 * high. onSensorChanged keeps its state in three fields of the owning activity: lastGravity,
 * gravity and shakeThreshold. Because of this, the score carries over between readings and the
 * activity shares it.
 */
package app.activity

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import com.quanoro.application.report.BugReportActivity
import kotlin.math.sqrt

/**
 * Shake filter over the activity's gravity readings: the threshold decays by a tenth each reading
 * and grows by the change in acceleration; past SHAKE_LIMIT it opens the bug report.
 */
class ShakeListener(private val activity: ShakeAwareActivity) : SensorEventListener {

    override fun onSensorChanged(event: SensorEvent) {
        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]
        // This is saved before gravity is overwritten. If these two lines were swapped, the change
        // would always come out as zero.
        activity.lastGravity = activity.gravity
        activity.gravity = sqrt(x * x + y * y + z * z)
        // Example: with a score of 0, a magnitude jump from 9.8 to 25 gives 15.2, which is past
        // the limit. With steady readings, a score of 10 shrinks to 9 and then to 8.1, and falling
        // magnitudes lower it.
        activity.shakeThreshold = activity.shakeThreshold * 0.9f + (activity.gravity - activity.lastGravity)
        if (activity.shakeThreshold > SHAKE_LIMIT) {
            activity.startActivity(Intent(activity, BugReportActivity::class.java))
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    companion object {
        const val SHAKE_LIMIT = 12f
    }
}
