package app.preferences.datastore

import java.util.Collections

internal class PreferencesCopyLambda(
    private val block: suspend MutablePreferences.() -> Unit
) {
    /**
     * The input must be a MutablePreferences, or the cast throws. The block's edits land only in
     * the returned copy, which starts with isModified false.
     */
    suspend operator fun invoke(preferences: Preferences): MutablePreferences {
        // Work on a copy so the caller's block never touches the original map.
        val mutablePreferences =
                MutablePreferences(
                    Collections.unmodifiableMap((preferences as MutablePreferences).preferencesMap).toMutableMap(),
                    isModified = false
                )
        block.invoke(mutablePreferences)
        return mutablePreferences
    }
}
