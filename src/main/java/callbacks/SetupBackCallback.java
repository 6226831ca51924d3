/*
 * Back handler for the setup screen: any back press that reaches it closes SetupActivity.
 */
package callbacks;

import androidx.activity.OnBackPressedCallback;

import com.quanoro.application.activity.SetupActivity;

/** Registered enabled; both modes finish the activity. */
public final class SetupBackCallback extends OnBackPressedCallback {
    public final SetupActivity activity;
    public final int mode;

    public SetupBackCallback(SetupActivity activity, int mode) {
        // Passing true makes the callback enabled on creation, so it intercepts back presses as
        // soon as it is added to a dispatcher.
        super(true);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void handleOnBackPressed() {
        activity.finish();
    }
}
