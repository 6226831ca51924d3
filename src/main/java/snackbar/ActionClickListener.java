/*
 * Click handler for a snackbar action button that pairs any Runnable with the snackbar it belongs
 * to.
 */
package snackbar;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** A snackbar action: runs the action, then dismisses the snackbar. */
public final class ActionClickListener implements View.OnClickListener {
    public final Snackbar snackbar;
    public final Runnable action;

    public ActionClickListener(Snackbar snackbar, Runnable action) {
        this.snackbar = snackbar;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // The action runs first; if it throws, dismiss is never reached and the snackbar stays up.
        action.run();
        snackbar.dismiss();
    }
}
