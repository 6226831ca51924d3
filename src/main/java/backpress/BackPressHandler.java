/*
 * Back handler for the bug report screen: any back press that reaches it closes that screen.
 */
package backpress;

import androidx.activity.OnBackPressedCallback;

import com.quanoro.application.report.BugReportActivity;

/** Registered enabled; both modes finish the activity. */
public final class BackPressHandler extends OnBackPressedCallback {
    public final BugReportActivity activity;
    public final int mode;

    public BackPressHandler(BugReportActivity activity, int mode) {
        // Passing true makes the callback active from construction, so once it is added to a
        // dispatcher it takes back presses ahead of the default behaviour.
        super(true);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void handleOnBackPressed() {
        activity.finish();
    }
}
