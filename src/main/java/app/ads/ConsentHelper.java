package app.ads;

import tasks.UpdateRunnable;

import consentclient.ConsentClient;

import companions.SharedCompanion;

import android.app.Activity;
import android.content.Context;

import callbacks.ConsentCallback;

import consent.CachedProvider;
import consent.ConsentComponent;
import consent.ConsentInfo;

import consentparams.RequestParameters;

import java.util.concurrent.Executor;

public final class ConsentHelper {
    /**
     * volatile makes a write to this reference visible to other threads.
     */
    public static volatile ConsentHelper instance;
    public static final SharedCompanion companion = new SharedCompanion(22, 0);
    public final ConsentInfo consentInformation;

    public ConsentHelper(Context context) {
        // The consent state comes from the provider cached for this context.
        ConsentInfo info = (ConsentInfo) ((CachedProvider) ConsentComponent.from(context).informationProvider).get();
        this.consentInformation = info;
    }

    /**
     * Requests a consent update with fixed parameters: not under age, no debug settings, no app
     * id.
     */
    public final void showConsentForm(Activity activity, ConsentCallback callback) {
        RequestParameters params = new RequestParameters();
        params.underAge = false;
        params.debugSettings = null;
        params.appId = null;
        ConsentInfo info = this.consentInformation;
        androidx.fragment.app.e_2 onUpdated = new androidx.fragment.app.e_2(activity, 2, callback);
        ConsentCallback onFailed = new ConsentCallback(3, callback);
        // updateRequested is written under info.lock; lastParams and the task submission come
        // after the lock is released.
        synchronized (info.lock) {
            info.updateRequested = true;
        }
        info.lastParams = params;
        ConsentClient client = info.client;
        // Runs on the client's executor, so this method returns before the update finishes;
        // callback is reached later through onUpdated or onFailed.
        UpdateRunnable task = new UpdateRunnable(client, activity, params, onUpdated, onFailed, 3, 0);
        ((Executor) client.executor).execute(task);
    }
}
