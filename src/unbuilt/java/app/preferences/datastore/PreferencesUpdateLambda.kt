/*
 * Runs a suspend transform and marks its result committed; the cast throws unless the result is a
 * MutablePreferences.
 */
package app.preferences.datastore

internal class PreferencesUpdateLambda(
    private val block: suspend (Preferences) -> Preferences
) {
    suspend operator fun invoke(preferences: Preferences): Preferences =
            block(preferences).apply {
                // Mark the returned preferences as committed.
                (this as MutablePreferences).committed.set(true)
            }
}
