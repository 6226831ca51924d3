/*
 * Holds one process-wide SharedPreferences reference, which stays null until some code assigns it.
 */
package util;

import android.content.SharedPreferences;

/** The older version's store holder: AppManager sets it, the center screens re-point it. */
public final class PrefsStore {
    private PrefsStore() {}

    public static SharedPreferences prefs;
}
