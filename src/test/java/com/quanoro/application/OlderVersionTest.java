/*
 * Robolectric tests for the com.quanoro.center screens, each building its activity with setup()
 * and checking what it shows or which screen it starts next. The paid state comes from
 * installPaid, which registers com.quanoro.darkmode.paid with the shadow package manager. Tests
 * check the free screen first and install the package midway, so every screen built after that
 * point sees it. Started screens are read through MainScreenTest.started, and settings() gathers
 * one settings screen with its two preferences into a PreferenceHolder. setUp runs before each
 * test and clears the static ConsentHelper.instance, so no test starts with one left by another.
 */
package com.quanoro.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.preference.Preference;

import app.ads.ConsentHelper;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.google.android.material.appbar.MaterialToolbar;
import com.quanoro.application.activity.SetupActivity;
import com.quanoro.center.activity.AboutActivity;
import com.quanoro.center.activity.MainActivity;
import com.quanoro.center.activity.SettingsActivity;
import com.quanoro.center.log.ErrorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The older version's screens (com.quanoro.center). */
@RunWith(RobolectricTestRunner.class)
public class OlderVersionTest {

    @Before
    public void setUp() {
        AppHost.startProviders();
        ConsentHelper.instance = null;
    }

    /**
     * Only the package name is filled in, and screens built after this call see the package as
     * installed.
     */
    private static void installPaid() {
        PackageInfo paid = new PackageInfo();
        paid.packageName = "com.quanoro.darkmode.paid";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(paid);
    }

    /**
     * Three launches with growing preferences. With no setup flag the launcher goes to
     * SetupActivity. With the setup flag alone it goes to MainActivity once MainScreenTest.idle
     * has run. With show_ads also set it goes to MainActivity, read without idling.
     */
    @Test
    public void launcherRoutesBySetupAndOpensTheNextScreenOnce() {
        com.quanoro.center.LauncherActivity first = Robolectric.buildActivity(com.quanoro.center.LauncherActivity.class).setup().get();
        assertEquals(SetupActivity.class.getName(), MainScreenTest.started(first));
        assertTrue(first.isFinishing());

        // setup_20230310 is written with commit(), which stores it before returning, so the next
        // launcher built reads it.
        MainScreenTest.prefs().edit().putBoolean("setup_20230310", true).commit();
        com.quanoro.center.LauncherActivity withAd = Robolectric.buildActivity(com.quanoro.center.LauncherActivity.class).setup().get();
        // Idling runs whatever the launcher posted before its started screen is read.
        MainScreenTest.idle();
        assertEquals(MainActivity.class.getName(), MainScreenTest.started(withAd));
        // started has already read the MainActivity start, so null here shows the launcher queued
        // nothing further after idling.
        assertNull(shadowOf(withAd).getNextStartedActivity());

        // No idle precedes the read below, unlike the case above.
        MainScreenTest.prefs().edit().putBoolean("show_ads", true).commit();
        com.quanoro.center.LauncherActivity adsHidden = Robolectric.buildActivity(com.quanoro.center.LauncherActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), MainScreenTest.started(adsHidden));
        assertTrue(adsHidden.isFinishing());
    }

    /**
     * The free screen is built and checked before installPaid so that it sees no paid package;
     * only the second screen is built with it installed.
     */
    @Test
    public void mainScreenTitleAndPlusItemFollowThePaidPackage() {
        ActivityController<MainActivity> freeScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity free = freeScreen.get();
        // The cast throws ClassCastException if the layout's toolbar is not a MaterialToolbar.
        MaterialToolbar toolbar = (MaterialToolbar) free.binding.toolbar;
        assertEquals(free.getString(R.string.app_name), toolbar.getTitle().toString());
        assertTrue(toolbar.getMenu().findItem(R.id.nav_plus).isVisible());
        // performIdentifierAction invokes the menu item as if it had been selected, with no drawn
        // toolbar needed.
        toolbar.getMenu().performIdentifierAction(R.id.nav_plus, 0);
        assertEquals(com.quanoro.application.activity.PlusActivity.class.getName(), MainScreenTest.started(free));

        installPaid();
        ActivityController<MainActivity> paidScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity paid = paidScreen.get();
        MaterialToolbar paidToolbar = (MaterialToolbar) paid.binding.toolbar;
        assertEquals(paid.getString(R.string.app_name_plus), paidToolbar.getTitle().toString());
        assertFalse(paidToolbar.getMenu().findItem(R.id.nav_plus).isVisible());

        // The update manager outlives both screens; their install listeners leave with them.
        assertEquals(1, installStatusReceivers());
        // With two screens alive the count is 1, not 2; after both are destroyed it is 0.
        freeScreen.pause().stop().destroy();
        paidScreen.pause().stop().destroy();
        assertEquals(0, installStatusReceivers());
    }

    /**
     * Counts receivers registered on the application by any owner whose filter has the Play Core
     * install-status action, so the check does not depend on which class registered it.
     */
    private static long installStatusReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
            .filter(receiver -> receiver.intentFilter.hasAction("com.google.android.play.core.install.ACTION_INSTALL_STATUS"))
            .count();
    }

    /**
     * Free, show_ads is disabled and its summary only has to end with the require-plus text. Paid,
     * it is enabled with exactly the normal summary, and tapping license opens the open-source
     * licences screen.
     */
    @Test
    public void settingsGateShowAdsOnThePaidPackage() {
        PreferenceHolder free = settings();
        assertFalse(free.showAds.isEnabled());
        assertTrue(free.showAds.getSummary().toString().endsWith(RuntimeEnvironment.getApplication().getString(R.string.settings_require_plus)));

        installPaid();
        PreferenceHolder paid = settings();
        assertTrue(paid.showAds.isEnabled());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.settings_showads_sum), paid.showAds.getSummary().toString());
        paid.license.performClick();
        assertEquals(com.google.android.gms.oss.licenses.OssLicensesMenuActivity.class.getName(), MainScreenTest.started(paid.activity));
    }

    /**
     * Groups a settings activity with two of its preferences so settings() can return them
     * together; the activity is kept for reading the screens it starts.
     */
    private static final class PreferenceHolder {
        SettingsActivity activity;
        Preference showAds;
        Preference license;
    }

    private static PreferenceHolder settings() {
        PreferenceHolder holder = new PreferenceHolder();
        holder.activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        MainScreenTest.idle();
        // This screen's list fragment sits in android.R.id.content, unlike the newer
        // SettingsActivity, which SettingsScreensTest reads from R.id.settings_frame; the cast
        // fails if another fragment type is there.
        SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment)
            holder.activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // findPreference returns null for a key the screen lacks, so a renamed key shows up later
        // as a NullPointerException.
        holder.showAds = fragment.findPreference("show_ads");
        holder.license = fragment.findPreference("license");
        return holder;
    }

    @Test
    public void aboutShowsTheVersionAndTheBrandOpensTheDeveloperPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version text is compared with a fixed string, so this assertion must change whenever
        // the shown version name does.
        assertEquals("22.02.15", ((TextView) about.findViewById(R.id.text_version_name)).getText().toString());
        about.findViewById(R.id.brand).performClick();
        // Here started yields the web address the brand opens rather than a class name.
        assertEquals("https://play.google.com/store/apps/dev?id=DEVELOPER_ID", MainScreenTest.started(about));
    }

    @Test
    public void errorScreenShowsTheCrashDetails() {
        // The extras are built by hand with CustomActivityOnCrash's key strings, as if the library
        // had caught a crash and passed it on.
        Intent crash = new Intent(RuntimeEnvironment.getApplication(), ErrorActivity.class)
            .putExtra("cat.ereza.customactivityoncrash.EXTRA_CONFIG", new CaocConfig())
            .putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE", "java.lang.IllegalStateException: boom");
        ErrorActivity screen = Robolectric.buildActivity(ErrorActivity.class, crash).setup().get();
        String details = ((TextView) screen.findViewById(R.id.error_details)).getText().toString();
        assertTrue(details.contains("java.lang.IllegalStateException: boom"));
        // isShown is true only when the view and all its ancestors are visible and attached, so a
        // hidden restart or close button fails here.
        assertTrue(screen.findViewById(R.id.restart_button).isShown());
        assertTrue(screen.findViewById(R.id.close_button).isShown());
    }
}
