/*
 * Robolectric tests for the com.quanoro.application settings screens: the main SettingsActivity
 * list, GeneralSettingsActivity and AppSettingsActivity. setUp writes the setup flag as true
 * before every test, so each screen opens as it would after a finished setup, and clears the
 * static ConsentHelper.instance. settings() calls MainScreenTest.idle and fetches the list
 * fragment. click() taps a preference and reports the screen or address it started, so one
 * activity can be tapped through many entries in turn. The free state is the default;
 * MainScreenTest.plus switches to the paid state midway through plusRulesOnTheThreeScreens.
 */
package com.quanoro.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import app.ads.ConsentHelper;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.quanoro.application.activity.AboutActivity;
import com.quanoro.application.activity.AppSettingsActivity;
import com.quanoro.application.activity.EnergySettingsActivity;
import com.quanoro.application.activity.GeneralSettingsActivity;
import com.quanoro.application.activity.PlusActivity;
import com.quanoro.application.activity.SettingsActivity;
import com.quanoro.application.report.BugReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Before
    public void setUp() {
        AppHost.startProviders();
        ConsentHelper.instance = null;
        MainScreenTest.prefs().edit().putBoolean("setup_20230310", true).commit();
    }

    /**
     * The list lives in R.id.settings_frame on this screen. The cast fails if another fragment
     * type sits there, and the result is null if nothing does.
     */
    private static SettingsActivity.SettingsFragment settings(SettingsActivity activity) {
        MainScreenTest.idle();
        return (SettingsActivity.SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_frame);
    }

    /**
     * Each call reads the start made by this click before the next click happens, so a chain of
     * clicks on one activity pairs each preference with its own screen.
     */
    private static String click(Activity activity, Preference preference) {
        preference.performClick();
        MainScreenTest.idle();
        return MainScreenTest.started(activity);
    }

    @Test
    public void eachSettingsEntryOpensItsScreen() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsActivity.SettingsFragment fragment = settings(activity);
        assertEquals(activity.getString(R.string.settings), activity.getTitle().toString());
        assertEquals(GeneralSettingsActivity.class.getName(), click(activity, fragment.findPreference("general_settings")));
        assertEquals(AppSettingsActivity.class.getName(), click(activity, fragment.findPreference("app_settings")));
        assertEquals(EnergySettingsActivity.class.getName(), click(activity, fragment.findPreference("energy_settings")));
        assertEquals(AboutActivity.class.getName(), click(activity, fragment.findPreference("about_app")));
        // The about summary is the app name plus a fixed build label, e.g. an app name "X" gives
        // "X (Snowflake-24.03.25)".
        assertEquals(activity.getString(R.string.app_name) + " (Snowflake-24.03.25)", fragment.findPreference("about_app").getSummary().toString());
        // The key here is spelled licence_app, while the older com.quanoro.center settings use
        // license.
        assertEquals(OssLicensesMenuActivity.class.getName(), click(activity, fragment.findPreference("licence_app")));
        assertEquals(BugReportActivity.class.getName(), click(activity, fragment.findPreference("bug_report")));
        assertEquals("https://eula.company.example/privacy-policy", click(activity, fragment.findPreference("privacy_policy")));
        assertEquals("https://eula.company.example/terms-of-use", click(activity, fragment.findPreference("terms_of_use")));
        // The donate card is a view of the activity, not a preference, so it is found with
        // findViewById and clicked directly.
        activity.findViewById(R.id.donate_card).performClick();
        assertEquals(PlusActivity.class.getName(), MainScreenTest.started(activity));
    }

    @Test
    public void revokeClearsConsentAndReturnsToTheLauncher() {
        // send_data is stored as true first, so the later assertion shows that revoke changed it.
        MainScreenTest.prefs().edit().putBoolean("send_data", true).commit();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings(activity).findPreference("revoke").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.revoke_message), MainScreenTest.message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreenTest.idle();
        // Both reads default to true, so they pass only if revoke stored false; removing the keys
        // would read back true and fail.
        assertFalse(MainScreenTest.prefs().getBoolean("setup_20230310", true));
        assertFalse(MainScreenTest.prefs().getBoolean("send_data", true));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        // assertEquals compares the whole flag value, so the launcher intent may carry no flag
        // beyond these three.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sendDataChangeAsksFirstWhenDataIsSent() {
        MainScreenTest.prefs().edit().putBoolean("send_data", true).commit();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Preference sendData = settings(activity).findPreference("send_data");
        // callChangeListener only runs the change listener and does not store the value, so
        // send_data stays true while the dialog is open.
        sendData.callChangeListener(false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.send_data_message), MainScreenTest.message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreenTest.idle();
        assertEquals(LauncherActivity.class.getName(), MainScreenTest.started(activity));

        MainScreenTest.prefs().edit().putBoolean("send_data", false).commit();
        SettingsActivity second = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // From false to true, the launcher start is read without any dialog being answered first.
        settings(second).findPreference("send_data").callChangeListener(true);
        assertEquals(LauncherActivity.class.getName(), MainScreenTest.started(second));
    }

    @Test
    public void plusRulesOnTheThreeScreens() {
        SettingsActivity free = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, free.findViewById(R.id.donate_card).getVisibility());

        // Paid-only values, dark theme and show_ads on, are stored first so the free screens can
        // be seen resetting them.
        MainScreenTest.prefs().edit().putString("app_theme", "dark").putBoolean("show_ads", true).commit();
        GeneralSettingsActivity general = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
        MainScreenTest.idle();
        GeneralSettingsActivity.GeneralSettingsFragment generalFragment = (GeneralSettingsActivity.GeneralSettingsFragment)
            general.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        assertFalse(generalFragment.findPreference("app_theme").isEnabled());
        // The free general screen disabled app_theme and wrote light over the stored dark.
        assertEquals("light", MainScreenTest.prefs().getString("app_theme", null));
        assertTrue(generalFragment.findPreference("app_language_t").isVisible());
        general.findViewById(R.id.plus_banner).performClick();
        assertEquals(PlusActivity.class.getName(), MainScreenTest.started(general));

        AppSettingsActivity app = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        MainScreenTest.idle();
        AppSettingsActivity.AppSettingsFragment appFragment = (AppSettingsActivity.AppSettingsFragment)
            app.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        assertFalse(appFragment.findPreference("show_ads").isEnabled());
        // The read defaults to true, so this passes only if the free app screen stored false over
        // the true written above.
        assertFalse(MainScreenTest.prefs().getBoolean("show_ads", true));
        assertFalse(appFragment.findPreference("ads_privacy").isVisible());

        // After MainScreenTest.plus, newly built screens show the paid state: no donate card, no
        // plus banner, and show_ads enabled.
        MainScreenTest.plus();
        SettingsActivity paid = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.GONE, paid.findViewById(R.id.donate_card).getVisibility());
        AppSettingsActivity paidApp = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        MainScreenTest.idle();
        AppSettingsActivity.AppSettingsFragment paidFragment = (AppSettingsActivity.AppSettingsFragment)
            paidApp.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        assertTrue(paidFragment.findPreference("show_ads").isEnabled());
        assertEquals(View.GONE, paidApp.findViewById(R.id.plus_banner).getVisibility());
        // Turning show_ads on in the paid state starts the launcher from the change listener.
        paidFragment.findPreference("show_ads").callChangeListener(true);
        assertEquals(LauncherActivity.class.getName(), MainScreenTest.started(paidApp));
    }

    /**
     * recreate() restores the list fragment from saved state. A screen that added a fresh fragment
     * in every onCreate would then hold two, so each count must be exactly 1.
     */
    @Test
    public void recreatedSettingsScreensKeepOneList() {
        AppSettingsActivity app = Robolectric.buildActivity(AppSettingsActivity.class).setup().recreate().get();
        MainScreenTest.idle();
        assertEquals(1, app.getSupportFragmentManager().getFragments().stream()
            .filter(fragment -> fragment instanceof AppSettingsActivity.AppSettingsFragment).count());
        GeneralSettingsActivity general = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().recreate().get();
        MainScreenTest.idle();
        assertEquals(1, general.getSupportFragmentManager().getFragments().stream()
            .filter(fragment -> fragment instanceof GeneralSettingsActivity.GeneralSettingsFragment).count());
    }

    @Test
    public void privacyOptionsErrorShowsTheCancelDialog() {
        AppSettingsActivity app = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        MainScreenTest.idle();
        AppSettingsActivity.AppSettingsFragment fragment = (AppSettingsActivity.AppSettingsFragment)
            app.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        // The click listener is called directly, which skips Preference.performClick and its
        // enabled and selectable checks.
        fragment.findPreference("ads_privacy").getOnPreferenceClickListener().onPreferenceClick(fragment.findPreference("ads_privacy"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Only the platform cancel label on the negative button is checked; the dialog's message
        // is not.
        assertEquals(app.getString(android.R.string.cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }
}
