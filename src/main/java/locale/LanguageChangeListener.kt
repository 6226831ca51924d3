/*
 * Preference change handler for the language setting, applied through AppCompat per-app locales.
 */
package locale

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.preference.Preference

/** Sets the app's locales from the chosen language tag. */
class LanguageChangeListener(private val kind: Int) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // newValue must be a String, such as "fr" or "en,de". Null or an empty string gives an
        // empty list, which returns the app to the system locales.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(newValue as String?))
        // Returning true lets the preference store newValue.
        return true
    }
}
