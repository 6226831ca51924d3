/*
 * Holds one shared SharedPreferences instance for static access from Kotlin and Java.
 */
package prefs

import android.content.SharedPreferences

/**
 * The program's one store: the default SharedPreferences file (`<package>_preferences`). The
 * application class points it at the store when it starts; ShakeAwareActivity points it again in
 * onStart.
 */
object AppPrefs {
    /**
     * Reading it before assignment throws UninitializedPropertyAccessException.
     */
    @JvmStatic
    lateinit var preferences: SharedPreferences

    @JvmStatic
    fun save(key: String, value: Boolean) {
        // apply updates memory at once, writes to disk in the background and returns no result.
        preferences.edit().putBoolean(key, value).apply()
    }
}
