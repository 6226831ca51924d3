/*
 * Robolectric tests for the main screen and its dark mode fragment, plus helpers that the other
 * test classes reuse. setUp starts the host providers, installs FakeWeb with no host answering,
 * clears ConsentHelper.instance and marks setup done, so main() builds a free-user MainActivity
 * and drains the main looper once. Network tests close FakeWeb before building the screen, which
 * shows the check runs after creation. They then open it and poll with await.
 */
package com.quanoro.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import app.ads.ConsentHelper;

import com.google.android.material.appbar.MaterialToolbar;
import com.quanoro.application.activity.MainActivity;
import com.quanoro.application.activity.PlusActivity;
import com.quanoro.application.activity.SettingsActivity;
import com.quanoro.application.fragment.DarkModeFragment;

import java.io.File;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** MainActivity and the DarkModeFragment it hosts. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        AppHost.startProviders();
        FakeWeb.install();
        ConsentHelper.instance = null;
        prefs().edit().putBoolean("setup_20230310", true).commit();
    }

    /**
     * This is the test application's default preferences file, the same one the app's screens
     * read.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Writes both flags so that no check still sees a free install.
     */
    static void plus() {
        prefs().edit().putBoolean("PLUS_VERSION", true).putBoolean("NON_PLUS_VERSION", false).commit();
    }

    /**
     * Runs everything already queued on the main looper without advancing its clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while worker threads finish (5 s at most). */
    static void await(BooleanSupplier condition) {
        // 500 rounds of 10 ms give the 5 s ceiling; the condition is checked before each sleep, so
        // one that already holds returns at once.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Draining after each sleep delivers the results that workers posted to the main
            // thread.
            idle();
        }
        // Fails the test when the limit is reached and the condition is still false.
        assertTrue(condition.getAsBoolean());
    }

    static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the default-network flag and the active network info are cleared, so either way of
        // checking connectivity sees no network.
        shadowOf(manager).setDefaultNetworkActive(false);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    static MainActivity main() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains what creation posted, such as dialogs and fragment transactions.
        idle();
        return activity;
    }

    static DarkModeFragment darkMode(MainActivity activity) {
        // The container fragment holds the dark mode fragment as its first child.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        return (DarkModeFragment) host.getChildFragmentManager().getFragments().get(0);
    }

    static String started(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Explicit intents give their class name, implicit ones their data URI, and no intent
        // gives null; every call consumes one started intent.
        return next == null ? null : next.getComponent() == null ? next.getDataString() : next.getComponent().getClassName();
    }

    @Test
    public void menuShowsUpgradeForFreeUsersAndRoutesEachItem() {
        MainActivity activity = main();
        Menu menu = ((MaterialToolbar) activity.binding.toolbar).getMenu();
        assertTrue(menu.findItem(R.id.action_upgrade).isVisible());
        assertFalse(menu.findItem(R.id.action_plus).isVisible());
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle().toString());

        shadowOf(activity).clickMenuItem(R.id.action_upgrade);
        assertEquals(PlusActivity.class.getName(), started(activity));
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), started(activity));
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        // The rate item starts an implicit intent, so its store URI comes back.
        assertEquals("https://play.google.com/store/apps/dev?id=DEVELOPER_ID", started(activity));
    }

    @Test
    public void plusUsersSeeThePlusItemAndItsDialog() {
        plus();
        MainActivity activity = main();
        Menu menu = ((MaterialToolbar) activity.binding.toolbar).getMenu();
        assertTrue(menu.findItem(R.id.action_plus).isVisible());
        assertFalse(menu.findItem(R.id.action_upgrade).isVisible());
        shadowOf(activity).clickMenuItem(R.id.action_plus);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.plus_active_message), message(dialog));
        // The negative button closes the plus dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void creationEmptiesTheRequestCache() throws Exception {
        // A file in the volley cache folder stands for an old request entry, and creating main
        // must delete it.
        File volley = new File(RuntimeEnvironment.getApplication().getCacheDir(), "volley");
        volley.mkdirs();
        File stale = new File(volley, "stale-entry");
        assertTrue(stale.createNewFile());
        main();
        assertFalse(stale.exists());
    }

    @Test
    public void offlineFreeUsersGetTheNoInternetDialog() {
        // The check fails because FakeWeb knows no host, and the closed gate holds that answer
        // until open.
        offline();
        FakeWeb.close();
        MainActivity activity = main();
        // The screen is up while the check still waits for its answer.
        String message = activity.getString(R.string.no_internet_message);
        assertNull(dialogWith(message));
        FakeWeb.open();
        await(() -> dialogWith(message) != null);
        AlertDialog dialog = dialogWith(message);
        // The positive button leads to the plus screen, and the negative button finishes main.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(PlusActivity.class.getName(), started(activity));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theUpsellDialogShowsOnSomeResumesAndItsButtonsWork() {
        AlertDialog upsell = null;
        MainActivity activity = null;
        String message = RuntimeEnvironment.getApplication().getString(R.string.upsell_message);
        // The upsell shows on only some creations, so up to 40 fresh screens are built until one
        // of them shows it.
        for (int i = 0; i < 40 && upsell == null; i++) {
            // Reset so that only the dialogs from this round are searched.
            ShadowDialog.reset();
            activity = main();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (message.equals(message(dialog))) {
                    upsell = (AlertDialog) dialog;
                }
            }
        }
        assertNotNull(upsell);
        upsell.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(upsell.isShowing());
        assertEquals(PlusActivity.class.getName(), started(activity));
    }

    @Test
    public void darkModeSwitchFollowsTheSystemAndStoresChanges() {
        UiModeManager uiMode = (UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE);
        // With system night mode on, the switch starts checked and disabled.
        uiMode.setNightMode(UiModeManager.MODE_NIGHT_YES);
        MainActivity activity = main();
        DarkModeFragment fragment = darkMode(activity);
        assertTrue(fragment.binding.darkModeSwitch.isChecked());
        assertFalse(fragment.binding.darkModeSwitch.isEnabled());

        // setChecked still fires the change listener on a disabled switch, so the stored value and
        // the night mode both update.
        fragment.binding.darkModeSwitch.setChecked(false);
        assertFalse(prefs().getBoolean("darkmode", true));
        assertEquals(UiModeManager.MODE_NIGHT_NO, uiMode.getNightMode());
    }

    @Test
    public void settingsButtonFallsBackToTheSnackbar() {
        // With checkActivities on, startActivity throws when no activity resolves the intent, and
        // that drives the settings button to its snackbar.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity activity = main();
        DarkModeFragment fragment = darkMode(activity);
        fragment.binding.button.performClick();
        idle();
        // The snackbar text is found by walking the whole decor view tree.
        assertTrue(hasText(activity.getWindow().getDecorView(), activity.getString(R.string.dark_settings_not_found)));
    }

    @Test
    public void adsOnAndOff() {
        MainActivity withAds = main();
        DarkModeFragment fragment = darkMode(withAds);
        assertNotNull(fragment.getAdView());
        assertEquals(fragment.getAdView(), fragment.binding.adContainer.getChildAt(0));
        assertNotNull(fragment.interstitialAd);
        assertTrue(fragment.getMobileAdsInitialized().get());
        // The banner loads after the first layout pass, with its adaptive size.
        assertTrue(fragment.adViewPending.get());
        assertTrue(fragment.getAdView().getAdSize().isAdaptive());
        // The adaptive banner height falls between 50 and 90 dp.
        assertTrue(fragment.getAdView().getAdSize().getHeight() >= 50);
        assertTrue(fragment.getAdView().getAdSize().getHeight() <= 90);

        // With show_ads set to true, the container is gone and there is neither a banner nor
        // consent information.
        prefs().edit().putBoolean("show_ads", true).commit();
        DarkModeFragment noAds = darkMode(main());
        assertEquals(View.GONE, noAds.binding.adContainer.getVisibility());
        assertNull(noAds.getAdView());
        assertNull(noAds.consentInformation);
    }

    @Test
    public void aFailedAdLoadWhileOfflineShowsTheNotConnectedDialog() {
        offline();
        FakeWeb.close();
        MainActivity activity = main();
        String title = activity.getString(R.string.not_connected_title);
        assertFalse(shownWithTitle(title));
        FakeWeb.open();
        await(() -> shownWithTitle(title));
        // The failed interstitial load leaves the field null.
        assertNull(darkMode(activity).interstitialAd);
    }

    @Test
    public void theDarkModeBackCallbackLeavesWithItsView() {
        // The host does not read the manifest's enableOnBackInvokedCallback: it is set here as the manifest sets it.
        ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getApplication().getApplicationInfo(),
            "setEnableOnBackInvokedCallback", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        MainActivity activity = main();
        // The registered back callbacks are read by reflection from the dispatcher's internal map.
        Map<?, ?> callbacks = ReflectionHelpers.getField(
            ReflectionHelpers.getField(activity.getOnBackInvokedDispatcher(), "mActualDispatcher"), "mAllCallbacks");
        int registered = callbacks.size();
        DarkModeFragment fragment = darkMode(activity);
        // Detaching and attaching recreate the fragment's view; an unchanged count shows that the
        // old view's callback was removed.
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(registered, callbacks.size());
    }

    static boolean shownWithTitle(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Every shown dialog is cast to AlertDialog, and a null title is skipped.
            CharSequence shown = shadowOf((AlertDialog) dialog).getTitle();
            if (shown != null && shown.toString().equals(title)) {
                return true;
            }
        }
        return false;
    }

    static AlertDialog dialogWith(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Compares against the text in the standard message view; a dialog without one gives
            // null and never matches.
            if (message.equals(message(dialog))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    static String message(Dialog dialog) {
        TextView view = dialog.findViewById(android.R.id.message);
        return view == null ? null : view.getText().toString();
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals the given string
     * exactly.
     */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
