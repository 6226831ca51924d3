/*
 * Robolectric tests for the launcher's routing once setup is done, and for AppOpenAdCache. setUp
 * starts the host providers, installs FakeWeb with no host answering, clears
 * ConsentHelper.instance and marks setup as finished. Each test then adds plus status or web
 * answers. The launcher's reachability checks run off the UI thread, so results are polled with
 * MainScreenTest.await, which sleeps and drains the main looper until the dialog or intent
 * appears.
 */
package com.quanoro.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import app.ads.AdShowListener;
import app.ads.AppOpenAdCache;
import app.ads.ConsentHelper;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.quanoro.application.activity.MainActivity;
import com.quanoro.application.activity.PlusActivity;

import java.time.Duration;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherRoutingTest {

    @Before
    public void setUp() {
        AppHost.startProviders();
        FakeWeb.install();
        ConsentHelper.instance = null;
        // Without this flag the launcher routes to setup instead.
        MainScreenTest.prefs().edit().putBoolean("setup_20230310", true).commit();
    }

    @Test
    public void freeInstallWithoutInternetShowsTheNoConnectionDialog() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // No host answers here, so every check fails, and the dialog arrives from a worker after
        // onCreate has returned.
        MainScreenTest.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(launcher.getString(R.string.no_connection_title), shadowOf(dialog).getTitle().toString());
        // The negative button sends a free user to the plus screen and leaves the dialog showing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        MainScreenTest.idle();
        assertEquals(PlusActivity.class.getName(), MainScreenTest.started(launcher));
        // The positive button dismisses the dialog and finishes the launcher.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreenTest.idle();
        assertFalse(dialog.isShowing());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void freeInstallWaitsForTheChecksOffTheUiThread() {
        // Closing the gate before the screen is built holds both checks until open.
        FakeWeb.close();
        // Only when both hosts answer 200 does a free install reach the main screen.
        FakeWeb.statuses.put("google.com", 200);
        FakeWeb.statuses.put("apps.admob.com", 200);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // onCreate has returned while both hosts are still to answer.
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        FakeWeb.open();
        MainScreenTest.await(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), MainScreenTest.started(launcher));

        // The ads host does not answer: its dialog shows instead.
        FakeWeb.statuses.remove("apps.admob.com");
        LauncherActivity blocked = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        MainScreenTest.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(blocked.getString(R.string.google_ads_error_title),
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        // Nothing was started: the dialog takes the place of routing.
        assertNull(MainScreenTest.started(blocked));
    }

    @Test
    public void plusInstallOpensMainThroughTheSplashAndTheAd() {
        // A plus install shows no dialog straight after creation.
        MainScreenTest.plus();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // Advances the main looper clock by 6 s so that delayed posts of the splash and ad steps
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(MainActivity.class.getName(), MainScreenTest.started(launcher));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void plusInstallWithAdsHiddenOpensMainAtOnce() {
        MainScreenTest.plus();
        // Setting show_ads to true is what turns ads off here, so main starts without waiting.
        MainScreenTest.prefs().edit().putBoolean("show_ads", true).commit();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), MainScreenTest.started(launcher));
    }

    @Test
    public void appOpenAdCacheExpiresAndIsSingleUse() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The test application is cast to AppOpenAdManager, so the application class must
        // implement that type.
        AppOpenAdCache cache = new AppOpenAdCache((com.quanoro.application.ads.AppOpenAdManager) RuntimeEnvironment.getApplication());
        AtomicInteger finished = new AtomicInteger();
        // Counts completion callbacks: each branch of showAd either bumps the count or drops the
        // call.
        AdShowListener listener = finished::incrementAndGet;

        // No ad: the listener is told at once.
        cache.showAd(activity, listener);
        assertEquals(1, finished.get());

        // A load delivers an ad; a second load while one is fresh does nothing.
        cache.loadAd(activity);
        // isLoading stays set until the load's result is posted to the main looper, which idle
        // then runs.
        assertTrue(cache.isLoading);
        MainScreenTest.idle();
        AppOpenAd ad = cache.appOpenAd;
        assertNotNull(ad);
        // An ad is already present and fresh, so this call starts no load and isLoading stays
        // false.
        cache.loadAd(activity);
        assertFalse(cache.isLoading);

        // Four hours old is stale: reported at once, and the stale ad is not shown.
        cache.loadTime = new Date().getTime() - 14_400_000L;
        // 14,400,000 ms is four hours back, an age that counts as stale.
        cache.showAd(activity, listener);
        assertEquals(2, finished.get());

        // A fresh ad shows once, then is cleared.
        cache.loadTime = new Date().getTime();
        // With a fresh load time the ad is shown, and when showing ends the count rises to 3 and
        // the ad field is cleared.
        cache.showAd(activity, listener);
        assertEquals(3, finished.get());
        assertNull(cache.appOpenAd);
        assertFalse(cache.isShowingAd);

        // While one is showing, a second showAd is dropped.
        cache.isShowingAd = true;
        // With the flag forced on, the listener is not called and the count stays at 3.
        cache.showAd(activity, listener);
        assertEquals(3, finished.get());
    }
}
