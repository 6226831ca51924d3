/*
 * Runnable for the update snackbar's action. It calls completeUpdate on the activity's
 * AppUpdateManager, which installs a downloaded flexible update and restarts the app.
 */
package listeners;

import com.quanoro.center.activity.MainActivity;

/** The snackbar's restart action: installs the downloaded update. */
public final class RestartClickListener implements Runnable {
    public final MainActivity activity;

    public RestartClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.appUpdateManager.completeUpdate();
    }
}
