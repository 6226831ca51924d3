/*
 * Test setups call startProviders before they build any activity. It first adds the package record
 * to the shadow package manager and then creates Firebase's init provider, so Firebase starts up
 * as it would at app launch.
 */
package com.quanoro.application;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part that Robolectric leaves out: it starts Firebase's content provider and installs
 * Google Play services, as a phone has it. The crash screen's provider is left out: its handler
 * would end the test JVM on a crash.
 */
public final class AppHost {
    private AppHost() {}

    public static void startProviders() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // The bug report test looks for this version in the email body.
        playServices.versionName = "24.1.0";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
        // The authority is the application id followed by Firebase's provider suffix.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.quanoro.application.firebaseinitprovider");
    }
}
