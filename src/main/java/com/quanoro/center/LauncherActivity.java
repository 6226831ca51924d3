package com.quanoro.center;

import prefs.AppPrefs;
import util.PrefsStore;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdShowListener;
import app.ads.AppOpenAdCache;

import com.quanoro.application.AppManager;
import com.quanoro.application.activity.SetupActivity;
import com.quanoro.application.ads.AppOpenAdManager;
import com.quanoro.center.activity.MainActivity;
import com.quanoro.darkmode.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Entry screen. It picks the setup screen or the main screen and may show an app-open ad on the
 * way.
 */
public final class LauncherActivity extends AppCompatActivity {
    public static final int ZERO;

    public final LauncherActivity activity = this;

    static {
        ZERO = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Big tablets get landscape; all other devices get the user-chosen orientation. This
        // is set before super.onCreate.
        int orientation = this.getResources().getBoolean(R.bool.isBigTablet) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_USER;
        this.setRequestedOrientation(orientation);
        super.onCreate(savedInstanceState);
        // The same file and mode are opened again in openNextScreen and MainActivity.onDestroy.
        SharedPreferences sharedPreferences = AppManager.holder.applicationContext().getSharedPreferences("DarkMode", Context.MODE_MULTI_PROCESS);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "AppManager.applicationCo\u2026dPreferences(PREFS, MODE)");
        PrefsStore.prefs = sharedPreferences;

        // Setup not done (0) goes straight on to the setup screen; setup done (1) takes the ad path.
        int sequenceIndex = AppPrefs.getPreferences().getBoolean("setup_20230310", false) ? 1 : 0;
        switch(sequenceIndex) {
            case 0:
                this.openNextScreen();
                break;
            case 1:
                // Points PrefsStore at the default store to read show_ads; openNextScreen points
                // it back at "DarkMode".
                SharedPreferences defaultPrefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity);
                Intrinsics.checkNotNullExpressionValue(defaultPrefs, "getDefaultSharedPreferences(context)");
                PrefsStore.prefs = defaultPrefs;
                String key = "show_ads";
                boolean showAds = defaultPrefs.getBoolean(key, false);
                if (showAds) {
                    this.openNextScreen();
                } else {
                    AppOpenAdManager manager;
                    Application application = this.getApplication();
                    if (application instanceof AppOpenAdManager) {
                        manager = (AppOpenAdManager) application;
                    } else {
                        manager = null;
                    }

                    // Without an ad-capable application object there is no ad to show.
                    if (manager == null) {
                        return;
                    }

                    AdShowListener dismissCallback = new AdShowListener() {
                        @Override
                        public final void onAdShowFinished() {
                            LauncherActivity.this.openNextScreen();
                        }
                    };

                    AppOpenAdCache appOpenAd = manager.appOpenAdCache;
                    // Without an ad cache there is no ad to show.
                    if (appOpenAd == null) {
                        return;
                    }

                    // The cache reports at once when it holds no fresh ad, so the next screen opens once.
                    appOpenAd.showAd(LauncherActivity.this, dismissCallback);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Always finishes this activity, so pressing back on the next screen does not return here.
     * Until setup_20230310 is true in the program's store, the next screen is SetupActivity.
     */
    public final void openNextScreen() {
        SharedPreferences sharedPreferences = AppManager.holder.applicationContext().getSharedPreferences("DarkMode", Context.MODE_MULTI_PROCESS);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "AppManager.applicationCo\u2026dPreferences(PREFS, MODE)");
        PrefsStore.prefs = sharedPreferences;

        SharedPreferences prefs = PrefsStore.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        boolean setupFinished = AppPrefs.getPreferences().getBoolean("setup_20230310", false);
        Intent intent = !setupFinished ? new Intent(this.activity, SetupActivity.class) : new Intent(this.activity, MainActivity.class);
        Intent nextScreen = intent;
        this.startActivity(nextScreen);
        this.finish();
    }
}
