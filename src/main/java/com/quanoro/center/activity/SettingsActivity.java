package com.quanoro.center.activity;

import util.PrefsStore;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import com.quanoro.darkmode.R;

import common.Checks;
import compat.CompatActivity;
import listeners.LicenseClickListener;
import prefsxml.XmlPreferenceInflater;
import text.Strings;

/**
 * Hosts the settings fragment directly in the content area; no layout of its own is inflated.
 */
public final class SettingsActivity extends CompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Same orientation rule as the other screens: landscape (0) on big tablets, user choice
        // (2) elsewhere.
        int orientation = this.getResources().getBoolean(R.bool.isBigTablet) ? 0 : 2;
        this.setRequestedOrientation(orientation);
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = new BackStackRecord(fragmentManager);
        // android.R.id.content is the activity's own content container.
        transaction.e(android.R.id.content, new SettingsActivity.SettingsFragment());
        transaction.c();
    }

    /**
     * Settings list. It gates show_ads on the paid edition and wires up the license entry.
     */
    public static final class SettingsFragment extends PreferenceFragmentCompat {
        public static final int ZERO;

        static {
            ZERO = 0;
        }

        @Override
        public final void I() {
            // The paid-package check runs on every call, so the show_ads entry follows an install
            // or removal of the paid edition.
            PackageManager packageManager = this.W().getPackageManager();
            Preference preference = this.findPreference("show_ads");
            Checks.checkExpressionNotNull(packageManager, "packageMngr");
            boolean isPlus = false;

            try {
                packageManager.getPackageInfo("com.quanoro.darkmode.paid", 0);
                isPlus = true;
            } catch (PackageManager.NameNotFoundException e) {
                // paid version not installed
            }

            if (isPlus) {
                // The change calls run only when the flag actually flips, not on every pass.
                if (preference != null && !preference.A) {
                    preference.A = true;
                    preference.t(preference.I());
                    preference.s();
                }

                if (preference != null) {
                    String summary = this.s(R.string.settings_showads_sum);
                    preference.H(summary);
                }
            } else {
                if (preference != null && preference.A) {
                    preference.A = false;
                    preference.t(preference.I());
                    preference.s();
                }

                // Without the paid edition, the summary gets the requires-plus text appended after
                // a single space.
                if (preference != null) {
                    String summary = this.s(R.string.settings_showads_sum);
                    summary = summary + " " + this.s(R.string.settings_require_plus);
                    preference.H(summary);
                }

                // Forces show_ads off in whichever store PrefsStore currently points at. A null
                // store throws instead.
                SharedPreferences prefs = PrefsStore.prefs;
                if (prefs != null) {
                    prefs.edit().putBoolean("show_ads", false).apply();
                } else {
                    Checks.throwUninitialized("prefs");
                    throw null;
                }
            }

            this.O = true;
        }

        @Override
        public final void f0(String key) {
            PreferenceManager preferenceManager = this.g0;
            if (preferenceManager == null) {
                // The preference manager is still null until super.onCreate has run.
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = this.W();
            preferenceManager.e = true;
            XmlPreferenceInflater inflater = new XmlPreferenceInflater(context, preferenceManager);
            XmlResourceParser parser = context.getResources().getXml(R.xml.activity_preferences);

            Preference inflated;
            try {
                inflated = inflater.inflate(parser);
            } finally {
                // The parser is closed even when inflation throws.
                parser.close();
            }

            PreferenceScreen preferenceScreen = (PreferenceScreen) inflated;
            Preference root = preferenceScreen;
            root.w(preferenceManager);
            SharedPreferences.Editor editor = preferenceManager.d;
            // Any pending editor is applied before the screen is shown.
            if (editor != null) {
                editor.apply();
            }

            boolean screenChanged = false;
            preferenceManager.e = false;
            if (key != null) {
                root = preferenceScreen.L(key);
                if (!(root instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException(Strings.concat("Preference object with key ", key,
                            " is not a PreferenceScreen"));
                }
            }

            PreferenceScreen target = (PreferenceScreen) root;
            PreferenceManager manager = this.g0;
            PreferenceGroup current = manager.g;
            // Only a screen different from the current one replaces it; the same screen leaves
            // screenChanged false.
            if (target != current) {
                if (current != null) {
                    current.z();
                }

                manager.g = target;
                screenChanged = true;
            }

            // Message 1 is queued only when none is already pending, so several screen changes in
            // a row produce a single message.
            if (screenChanged && target != null) {
                this.i0 = true;
                if (this.j0 && !this.l0.hasMessages(1)) {
                    this.l0.obtainMessage(1).sendToTarget();
                }
            }
        }

        @Override
        public final void B(Bundle savedInstanceState) {
            super.B(savedInstanceState);

            ActionBar actionBar;
            Activity activity = this.h();
            if (activity != null) {
                actionBar = activity.getActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }
            }

            // A layout without a "license" key skips the click wiring.
            Preference license = this.findPreference("license");
            if (license != null) {
                license.q = new LicenseClickListener(this);
            }
        }
    }
}
