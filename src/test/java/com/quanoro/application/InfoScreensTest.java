/*
 * Robolectric tests for the about, plus and bug report screens, the shake listener and the
 * data-collection switches. setUp starts the host providers and clears ConsentHelper.instance.
 * Each test then builds a screen and reads the intents it starts through MainScreenTest.started,
 * which gives a class name for explicit intents and the data string for the others.
 */
package com.quanoro.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.view.ViewGroup;

import app.ads.ConsentHelper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.quanoro.application.activity.AboutActivity;
import com.quanoro.application.activity.GeneralSettingsActivity;
import com.quanoro.application.activity.PlusActivity;
import com.quanoro.application.report.BugReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Before
    public void setUp() {
        AppHost.startProviders();
        // Cleared so that no instance left in the static field by an earlier test in this JVM
        // carries over.
        ConsentHelper.instance = null;
    }

    @Test
    public void aboutLinksOpenTheirPages() {
        // setup() drives the activity through create, start, postCreate, resume and visible.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(about.getString(R.string.title_about), about.getTitle().toString());
        ViewGroup links = about.findViewById(R.id.links_row);
        String[] urls = {
            "https://wa.me/+15555550100", "https://signal.me/#p/+15555550100", "https://www.x.com/sampledev",
            "https://www.threads.net/@sampledev", "https://www.instagram.com/sampledev",
            "https://www.facebook.com/sampledev", "https://www.youtube.com/@sampledev"};
        // This relies on the links row holding one clickable child per URL, in this order.
        for (int i = 0; i < urls.length; i++) {
            links.getChildAt(i).performClick();
            // started consumes the intent it reads, so each loop pass sees only its own link's
            // intent.
            assertEquals(urls[i], MainScreenTest.started(about));
        }
    }

    @Test
    public void plusButtonsOpenTheStorePages() {
        PlusActivity plus = Robolectric.buildActivity(PlusActivity.class).setup().get();
        // Both buttons start implicit view intents, so started returns their URIs.
        plus.findViewById(R.id.plus_button).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.darkmode.paid", MainScreenTest.started(plus));
        plus.findViewById(R.id.bundle_button).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.plus", MainScreenTest.started(plus));
    }

    @Test
    public void bugReportCountsAndSendsAnEmailDraft() {
        // A mail app is registered for the empty mailto SENDTO intent so that the report's draft
        // intent resolves to an activity.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(mail, mailApp);

        BugReportActivity report = Robolectric.buildActivity(BugReportActivity.class).setup().get();
        // The counter is already filled in at creation, before any typing.
        assertEquals(report.getString(R.string.character_count) + " 0/100", report.binding.counterText.getText().toString());
        assertFalse(report.binding.sendButton.isClickable());

        // Exactly 100 characters still leave the button inert and half transparent.
        report.binding.msgBox.setText("x".repeat(100));
        assertFalse(report.binding.sendButton.isClickable());
        assertEquals(0.5f, report.binding.sendButton.getAlpha(), 0f);
        // 101 characters is the first length that enables sending.
        String message = "y".repeat(101);
        report.binding.msgBox.setText(message);
        assertEquals(report.getString(R.string.character_count) + " 101/100", report.binding.counterText.getText().toString());
        assertTrue(report.binding.sendButton.isClickable());
        assertEquals(1f, report.binding.sendButton.getAlpha(), 0f);

        report.binding.sendButton.performClick();
        // The draft body begins with the typed message, and device details follow it.
        Intent draft = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, draft.getAction());
        assertEquals("support@company.example", draft.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(report.getString(R.string.app_name) + " Crash Report", draft.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = draft.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.startsWith(message));
        // This version comes from the package record that AppHost installed.
        assertTrue(body.contains("Google Play Services Version: 24.1.0"));
    }

    @Test
    public void aShakeOpensTheBugReportUnlessSwitchedOff() {
        // Robolectric has no accelerometer by default, so one is added before the screen registers
        // its listener.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        shadowSensors.addSensor(org.robolectric.shadows.ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<AboutActivity> aboutScreen = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity about = aboutScreen.get();
        assertTrue(shadowSensors.hasListener(about.getShakeListener()));
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Gravity alone on the z axis is the reading of a device at rest, and it must not open the
        // report.
        SensorEvent calm = SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 0f, SensorManager.GRAVITY_EARTH}).build();
        shadowSensors.sendSensorEventToListeners(calm);
        assertNull(shadowOf(about).getNextStartedActivity());
        // 30 on both x and y, together with gravity on z, is a reading the listener treats as a
        // shake.
        SensorEvent shake = SensorEventBuilder.newBuilder(accelerometer, new float[] {30f, 30f, SensorManager.GRAVITY_EARTH}).build();
        shadowSensors.sendSensorEventToListeners(shake);
        assertEquals(BugReportActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        // Paused before the settings screen comes up, as it would be when another screen opens
        // over it.
        aboutScreen.pause();

        // Switched off through the settings screen, which restarts the app: no screen reacts to a shake.
        ActivityController<GeneralSettingsActivity> general = Robolectric.buildActivity(GeneralSettingsActivity.class).setup();
        // Lets the preference fragment finish attaching before it is looked up.
        MainScreenTest.idle();
        ((GeneralSettingsActivity.GeneralSettingsFragment) general.get().getSupportFragmentManager()
            .findFragmentById(R.id.settings_container)).findPreference("shake_report").performClick();
        // Toggling the preference starts the launcher, which is the restart.
        assertEquals(LauncherActivity.class.getName(), MainScreenTest.started(general.get()));
        general.pause().stop().destroy();
        // A new about screen is built after the switch-off, and the same shake is sent again.
        AboutActivity quiet = Robolectric.buildActivity(AboutActivity.class).setup().get();
        shadowSensors.sendSensorEventToListeners(shake);
        assertNull(shadowOf(quiet).getNextStartedActivity());
    }

    @Test
    public void dataCollectionFollowsConsentAndSetup() {
        // Fresh preferences hold neither consent nor the setup flag, so both SDKs stay off.
        Robolectric.buildActivity(AboutActivity.class).setup();
        assertFalse(FirebasePerformance.getInstance().isPerformanceCollectionEnabled());
        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());

        // commit writes synchronously, so the next screen reads both flags.
        MainScreenTest.prefs().edit().putBoolean("send_data", true).putBoolean("setup_20230310", true).commit();
        // Creating a new screen applies the stored choices to both SDKs.
        Robolectric.buildActivity(AboutActivity.class).setup();
        assertTrue(FirebasePerformance.getInstance().isPerformanceCollectionEnabled());
        assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
    }
}
