package com.quanoro.application;

import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;

/**
 * The host's part that Robolectric leaves out: it starts Firebase's content provider. The crash
 * screen's provider is left out: its handler would end the test JVM on a crash.
 */
public final class AppHost {
    private AppHost() {}

    public static void startProviders() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.quanoro.application.firebaseinitprovider");
    }
}
