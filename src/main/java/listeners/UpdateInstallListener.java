/*
 * Install-state listener for flexible updates. It receives states only while it is registered with
 * the update manager.
 */
package listeners;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.quanoro.center.activity.MainActivity;

/** Shows the restart snackbar once the flexible update has been downloaded. */
public final class UpdateInstallListener implements InstallStateUpdatedListener {
    public final MainActivity activity;

    public UpdateInstallListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        // States such as PENDING and DOWNLOADING also arrive here and are skipped; only DOWNLOADED
        // shows the snackbar.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showUpdateCompleteSnackbar();
        }
    }
}
