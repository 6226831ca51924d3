package com.quanoro.application;

import cat.ereza.customactivityoncrash.provider.CaocInitProvider;

import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;

/** The host's part that Robolectric leaves out: it starts the manifest's content providers. */
public final class AppHost {
    private AppHost() {}

    public static void startProviders() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.quanoro.application.firebaseinitprovider");
        Robolectric.setupContentProvider(CaocInitProvider.class, "com.quanoro.application.customactivityoncrashinitprovider");
    }
}
