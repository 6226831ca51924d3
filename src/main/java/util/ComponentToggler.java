/*
 * Enables, disables or resets a manifest component through PackageManager, passing DONT_KILL_APP
 * so the change leaves the running process alive.
 */
package util;

import android.content.ComponentName;
import android.content.pm.PackageManager;

public final class ComponentToggler {
    private ComponentToggler() {}

    public static void setComponentState(PackageManager packageManager, ComponentName component, int state) {
        packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
    }
}
