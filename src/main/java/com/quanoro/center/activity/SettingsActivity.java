/*
 * Settings screen that places a preference fragment in the activity's content area. The fragment
 * loads its preferences from XML, enables the up arrow and a license click handler on creation,
 * and on every resume checks whether the paid package is installed. With the paid package the
 * show_ads preference is enabled with its plain summary; without it the preference is disabled,
 * its summary gains a note, and show_ads is written as false. That write goes to whichever store
 * PrefsStore.prefs last held; LauncherActivity and MainActivity both assign the DarkMode file to
 * it.
 */
package com.quanoro.center.activity;

import util.PrefsStore;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.quanoro.darkmode.R;

import kotlin.jvm.internal.Intrinsics;
import listeners.LicenseClickListener;

public final class SettingsActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Same orientation rule as the other screens: landscape on big tablets, user choice
        // elsewhere.
        int orientation = this.getResources().getBoolean(R.bool.isBigTablet) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_USER;
        // Orientation is requested before super.onCreate, as on the other screens.
        this.setRequestedOrientation(orientation);
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // android.R.id.content lets the fragment fill the whole content area without an own
        // layout; savedInstanceState is not checked, so every creation commits a new fragment.
        transaction.replace(android.R.id.content, new SettingsActivity.SettingsFragment());
        transaction.commit();
    }

    public static final class SettingsFragment extends PreferenceFragmentCompat {
        public static final int ZERO;

        static {
            ZERO = 0;
        }

        @Override
        public final void onResume() {
            PackageManager packageManager = this.requireContext().getPackageManager();
            // findPreference returns null when the XML has no show_ads key; each use below checks
            // for that.
            Preference preference = this.findPreference("show_ads");
            Intrinsics.checkNotNullExpressionValue(packageManager, "packageMngr");
            boolean isPlus = false;

            try {
                // Throws NameNotFoundException when the paid package is absent, leaving isPlus
                // false.
                packageManager.getPackageInfo("com.quanoro.darkmode.paid", 0);
                isPlus = true;
            } catch (PackageManager.NameNotFoundException e) {
                // paid version not installed
            }

            if (isPlus) {
                // Enabled state changes only when it differs from the wanted one.
                if (preference != null && !preference.isEnabled()) {
                    preference.setEnabled(true);
                }

                if (preference != null) {
                    // With the paid package the summary is the plain text, replacing any note
                    // added on an earlier resume.
                    String summary = this.getString(R.string.settings_showads_sum);
                    preference.setSummary(summary);
                }
            } else {
                if (preference != null && preference.isEnabled()) {
                    preference.setEnabled(false);
                }

                if (preference != null) {
                    String summary = this.getString(R.string.settings_showads_sum);
                    // e.g. base summary "A" and note "B" give "A B".
                    summary = summary + " " + this.getString(R.string.settings_require_plus);
                    preference.setSummary(summary);
                }

                SharedPreferences prefs = PrefsStore.prefs;
                if (prefs != null) {
                    // apply writes asynchronously, and this runs on every resume without the paid
                    // package.
                    prefs.edit().putBoolean("show_ads", false).apply();
                } else {
                    // PrefsStore.prefs is set in AppManager.onCreate, so this is reached only if
                    // that never ran.
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
            }

            // The superclass resume runs after the preference state has been adjusted.
            super.onResume();
        }

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String key) {
            // The key argument is the root key; null loads the whole hierarchy from the XML.
            setPreferencesFromResource(R.xml.activity_preferences, key);
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            ActionBar actionBar;
            Activity activity = this.getActivity();
            if (activity != null) {
                // Uses the framework action bar; nothing changes when the activity or its action
                // bar is null.
                actionBar = activity.getActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }
            }

            Preference license = this.findPreference("license");
            if (license != null) {
                // LicenseClickListener receives this fragment; the listener is attached only if
                // the XML defines the license key.
                license.setOnPreferenceClickListener(new LicenseClickListener(this));
            }
        }
    }
}
