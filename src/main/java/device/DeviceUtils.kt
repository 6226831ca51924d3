/*
 * Orientation checks that read bool resources, so each answer follows the resource qualifiers of
 * the context's current configuration. @JvmStatic lets Java call them without INSTANCE.
 */
package device

import android.content.Context
import com.quanoro.application.R

/**
 * Device-class checks backed by bool resources: big tablets (sw720dp) are landscape-only, phones
 * (below sw600dp) portrait-only.
 */
object DeviceUtils {
    @JvmStatic
    fun isLandscapeOnly(context: Context): Boolean = context.resources.getBoolean(R.bool.isBigTablet)

    @JvmStatic
    fun isPortraitOnly(context: Context): Boolean = context.resources.getBoolean(R.bool.isPhone)
}
