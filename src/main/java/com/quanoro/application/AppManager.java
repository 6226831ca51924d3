/*
 * Application object that publishes itself through a static field so any code can reach the
 * application context, and on start-up prepares class loading, crash handling, preferences and
 * activity tracking. The constructor stores the instance; getAppContext and AppContextHolder read
 * it back, so they work only once the platform has constructed the application. onCreate runs in a
 * fixed order: the superclass start-up, secondary dex installation when the VM lacks its own
 * support, a crash-screen config built from the current one, the default preference store handed
 * to PrefsStore and AppPrefs, and finally lifecycle callbacks around the shared ActivityTracker
 * state.
 */
package com.quanoro.application;

import util.PrefsStore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.quanoro.application.ads.AppOpenAdManager;
import com.quanoro.center.log.ErrorActivity;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;
import kotlin.jvm.internal.Intrinsics;
import multidex.MultiDexInstaller;
import prefs.AppPrefs;
import tracking.ActivityTracker;

import java.io.File;
import java.util.HashSet;

public final class AppManager extends AppOpenAdManager {
    @SuppressLint("StaticFieldLeak")
    public static AppManager instance;

    public static final AppManager.AppContextHolder holder = new AppManager.AppContextHolder();

    public AppManager() {
        instance = this;
    }

    public static Context getAppContext() {
        return holder.applicationContext();
    }

    public static final class AppContextHolder {

        /**
         * Intrinsics.checkNotNull throws a NullPointerException while instance is still null
         * instead of returning null; on success the result is the application-level context
         * obtained from the instance, not the instance itself.
         */
        public final Context applicationContext() {
            Context appInstance = AppManager.instance;
            Intrinsics.checkNotNull(appInstance);
            Context applicationContext = appInstance.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "instance!!.applicationContext");
            return applicationContext;
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        Context context = this.getApplicationContext();
        HashSet installedApks = MultiDexInstaller.installedApks;
        Log.i("MultiDex", "Installing application");

        // Installs the secondary dex files unless the VM loads them itself; a test context skips this
        multidexInstall:
        {
            String result;
            // When the VM loads secondary dex files itself, installation is skipped and only the
            // message is logged at the end of the block.
            if (MultiDexInstaller.vmMultidexCapable) {
                result = "VM has multidex support, MultiDex support library is disabled.";
            } else {
                try {
                    ApplicationInfo applicationInfo;
                    try {
                        // A test Context can throw here; the RuntimeException is caught and
                        // treated as "no ApplicationInfo" rather than ending start-up.
                        applicationInfo = context.getApplicationInfo();
                    } catch (RuntimeException e) {
                        Log.w("MultiDex", "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.", e);
                        applicationInfo = null;
                    }

                    if (applicationInfo == null) {
                        Log.i("MultiDex", "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                        // Leaves the labeled block, so the final log line is skipped and onCreate
                        // goes on to the crash configuration.
                        break multidexInstall;
                    }

                    MultiDexInstaller.install(context, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir));
                    result = "install done";
                } catch (Exception e) {
                    Log.e("MultiDex", "MultiDex installation failure", e);
                    // Any other installation failure is fatal: it is rethrown as a
                    // RuntimeException that carries only the original message, which stops
                    // application start-up.
                    throw new RuntimeException(new StringBuilder("MultiDex installation failed (")
                            .append(e.getMessage()).append(").").toString());
                }
            }
            Log.i("MultiDex", result);
        }

        // setConfig replaces the whole configuration, so each existing setting is copied into the
        // new object first; only activity tracking and the error screen are then changed.
        CaocConfig crashConfig = new CaocConfig();
        CaocConfig currentConfig = CustomActivityOnCrash.getConfig();
        crashConfig.setBackgroundMode(currentConfig.getBackgroundMode());
        crashConfig.setEnabled(currentConfig.isEnabled());
        crashConfig.setShowErrorDetails(currentConfig.isShowErrorDetails());
        crashConfig.setShowRestartButton(currentConfig.isShowRestartButton());
        crashConfig.setLogErrorOnRestart(currentConfig.isLogErrorOnRestart());
        crashConfig.setMinTimeBetweenCrashesMs(currentConfig.getMinTimeBetweenCrashesMs());

        crashConfig.setErrorDrawable(currentConfig.getErrorDrawable());
        crashConfig.setRestartActivityClass(currentConfig.getRestartActivityClass());
        crashConfig.setEventListener(currentConfig.getEventListener());
        crashConfig.setTrackActivities(true);
        // Crashes are routed to ErrorActivity, with activity tracking always switched on just
        // above.
        crashConfig.setErrorActivityClass(ErrorActivity.class);

        CustomActivityOnCrash.setConfig(crashConfig);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Intrinsics.checkNotNullExpressionValue(prefs, "getDefaultSharedPreferences(applicationContext)");
        // The default preference store goes to both holders; LauncherActivity later assigns the
        // DarkMode file to PrefsStore.prefs, so that holder does not keep this value.
        PrefsStore.prefs = prefs;
        AppPrefs.setPreferences(prefs);
        ActivityTracker.State tracker = ActivityTracker.state;
        // The callbacks wrap the single shared ActivityTracker.state, so every activity of the
        // process reports into one object.
        registerActivityLifecycleCallbacks(new ActivityTracker.Callbacks(tracker));
    }

}
