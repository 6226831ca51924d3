/*
 * Static helper that records a non-fatal Crashlytics exception for a failed activity set-up and
 * shows a short toast.
 */
package reporting;

import android.app.Activity;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quanoro.application.R;

/**
 * Called from the catch blocks of onCreate. Records a non-fatal naming the activity and tells the
 * user; the activity stays open with whatever it had already shown.
 */
public final class ErrorReporter {
    private ErrorReporter() {}

    public static void report(Activity activity) {
        // The message carries the full class name, for example Setup failed in
        // com.quanoro.application.activity.SetupActivity.
        FirebaseCrashlytics.getInstance().recordException(
            new IllegalStateException("Setup failed in " + activity.getClass().getName()));
        // Toast.makeText needs a thread with a Looper, so call this from the main thread.
        Toast.makeText(activity, R.string.report_failed, Toast.LENGTH_SHORT).show();
    }
}
