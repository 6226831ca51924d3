/*
 * Click handler for the launcher's dialog buttons, with one instance per button and kind picking
 * the action. One path moves to the Plus screen; the other closes the dialog and the launcher.
 */
package base;

import android.content.DialogInterface;
import android.content.Intent;

import com.quanoro.application.LauncherActivity;
import com.quanoro.application.activity.PlusActivity;

/** Kind 1 opens PlusActivity; kinds 0, 2 and any other dismiss the dialog and finish. */
public final class LauncherDialogListener implements DialogInterface.OnClickListener {
    public final LauncherActivity launcher;
    public final int kind;

    public LauncherDialogListener(LauncherActivity launcher, int kind) {
        this.launcher = launcher;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            // The launcher is left open, so returning from PlusActivity lands back on it.
            launcher.startActivity(new Intent(launcher, PlusActivity.class));
        } else {
            // The dialog is dismissed before finish so its window is not still showing when the
            // activity goes away.
            dialog.dismiss();
            launcher.finish();
        }
    }
}
