/*
 * Success handler for the Play Core update check, run with the AppUpdateInfo the check returned.
 */
package listeners;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.quanoro.center.activity.MainActivity;

/**
 * Starts a flexible update when one is available and allowed; an update already downloaded gets
 * the restart snackbar.
 */
public final class UpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;

    public UpdateInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // The DOWNLOADED test runs first, so a finished download is offered for restart instead of
        // being requested again.
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showUpdateCompleteSnackbar();
        } else if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            try {
                // The flow's result returns to the activity under updateRequestCode. Updates that
                // allow only immediate mode fall through with nothing done.
                activity.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, activity.updateRequestCode);
            } catch (IntentSender.SendIntentException e) {
                // The error is only logged; the check is not retried and the user sees nothing.
                Log.e("UpdateInfoListener", "Update flow could not start", e);
            }
        }
    }
}
