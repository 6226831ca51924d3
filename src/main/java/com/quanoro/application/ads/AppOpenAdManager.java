/*
 * Process-wide Application that builds one AppOpenAdCache at start-up and keeps it in a public
 * field for the rest of the app.
 */
package com.quanoro.application.ads;

import android.app.Application;

import app.ads.AppOpenAdCache;

/** Application base that holds the app-open ad cache for the whole process. */
public class AppOpenAdManager extends Application {
    public AppOpenAdCache appOpenAdCache;

    @Override
    public void onCreate() {
        super.onCreate();
        // The field is null until this runs. The cache gets the Application as its context, which
        // lasts as long as the process.
        appOpenAdCache = new AppOpenAdCache(this);
    }
}
