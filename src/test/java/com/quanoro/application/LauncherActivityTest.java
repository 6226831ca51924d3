/*
 * Checks the launcher's routing on a fresh install: with no setup flag stored, its first started
 * intent targets SetupActivity. The host providers are started before each test so that Firebase
 * initialises as it does on a device.
 */
package com.quanoro.application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quanoro.application.activity.SetupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Before
    public void startHost() {
        AppHost.startProviders();
    }

    @Test
    public void freshInstallStartsOnSetup() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
    }
}
