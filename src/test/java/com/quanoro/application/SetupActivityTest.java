/*
 * Robolectric tests for SetupActivity, the screen that shows the privacy policy or the terms in a
 * web view and records acceptance. Before each test FakeWeb.install runs after
 * AppHost.startProviders. By default no vendor site answers, so the bundled asset pages load; the
 * last test sets a status for vendor.example to get the remote pages instead. The page is chosen
 * after onCreate returns, so tests wait with MainScreenTest.await for a loaded URL before checking
 * it.
 */
package com.quanoro.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import com.quanoro.application.activity.SetupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

    @Before
    public void startHost() {
        AppHost.startProviders();
        FakeWeb.install();
    }

    @Test
    public void acceptingTheTermsFinishesSetupAndRestartsTheLauncher() {
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        MainScreenTest.await(() -> shadowOf(setup.binding.webView).getLastLoadedUrl() != null);
        // No vendor site answers here, so the bundled policy loads.
        assertEquals("file:///android_asset/privacy-policy.txt", shadowOf(setup.binding.webView).getLastLoadedUrl());
        assertFalse(setup.binding.checkBox.isEnabled());
        assertFalse(setup.binding.continueButton.isEnabled());

        // Robolectric's shadow WebView records loaded URLs but never finishes a load or calls the
        // client, so onPageFinished is called by hand; until then the checkbox stays disabled.
        setup.binding.webView.getWebViewClient().onPageFinished(setup.binding.webView, "file:///android_asset/privacy-policy.txt");
        assertTrue(setup.binding.checkBox.isEnabled());
        // Toggling the checkbox both ways shows that the continue button follows it each time, not
        // just once.
        setup.binding.checkBox.setChecked(true);
        assertTrue(setup.binding.continueButton.isEnabled());
        setup.binding.checkBox.setChecked(false);
        assertFalse(setup.binding.continueButton.isEnabled());
        setup.binding.checkBox.setChecked(true);

        setup.binding.continueButton.performClick();
        // Both flags are read with default false, so these pass only when continue stored true.
        assertTrue(MainScreenTest.prefs().getBoolean("setup_20230310", false));
        assertTrue(MainScreenTest.prefs().getBoolean("send_data", false));
        Intent next = shadowOf(setup).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(setup.isFinishing());

        // The next start no longer opens setup.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent afterSetup = shadowOf(launcher).getNextStartedActivity();
        // The check passes if nothing was started or if any screen but setup was.
        assertTrue(afterSetup == null || !afterSetup.getComponent().getClassName().equals(SetupActivity.class.getName()));
    }

    @Test
    public void declineAndAcceptLoadThePolicyAndTheTerms() {
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        MainScreenTest.await(() -> shadowOf(setup.binding.webView).getLastLoadedUrl() != null);
        // On this screen the accept button loads the terms page and the decline button loads the
        // policy page.
        setup.binding.acceptButton.performClick();
        assertEquals("file:///android_asset/terms-of-use.txt", shadowOf(setup.binding.webView).getLastLoadedUrl());
        setup.binding.declineButton.performClick();
        assertEquals("file:///android_asset/privacy-policy.txt", shadowOf(setup.binding.webView).getLastLoadedUrl());
    }

    @Test
    public void theVendorSiteLoadsOnceItAnswers() {
        FakeWeb.close();
        // FakeWeb is closed before the status is set, so the site cannot answer until open()
        // below.
        FakeWeb.statuses.put("vendor.example", 200);
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // onCreate has returned before the site answered.
        assertNull(shadowOf(setup.binding.webView).getLastLoadedUrl());
        FakeWeb.open();
        MainScreenTest.await(() -> shadowOf(setup.binding.webView).getLastLoadedUrl() != null);
        assertEquals("https://vendor.example/privacy-policy-eula", shadowOf(setup.binding.webView).getLastLoadedUrl());
        setup.binding.acceptButton.performClick();
        assertEquals("https://vendor.example/terms-of-use-eula", shadowOf(setup.binding.webView).getLastLoadedUrl());
    }
}
