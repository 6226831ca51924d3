/*
 * Wraps the User Messaging Platform consent state. One process-wide instance holds the
 * ConsentInformation that the ad classes check through canRequestAds. showConsentForm first
 * refreshes that state and, once the refresh succeeds, loads and shows the consent form if the
 * platform requires one. Errors from either step go to a ConsentCallback built with 3 and the
 * caller's listener.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import app.callbacks.ConsentCallback;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentHelper {
    /**
     * volatile makes a fully built helper visible to threads that read it outside the lock in
     * getInstance.
     */
    public static volatile ConsentHelper instance;
    public final ConsentInformation consentInformation;

    public ConsentHelper(Context context) {
        this.consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * One helper per process, made on the application context.
     */
    public static ConsentHelper getInstance(Context context) {
        ConsentHelper helper = instance;
        if (helper == null) {
            synchronized (ConsentHelper.class) {
                // Read again under the lock, so two threads that both passed the first check still
                // create only one helper.
                helper = instance;
                if (helper == null) {
                    helper = new ConsentHelper(context.getApplicationContext());
                    instance = helper;
                }
            }
        }
        return helper;
    }

    public final void showConsentForm(Activity activity, ConsentGatheringListener callback) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build();
        ConsentInformation info = this.consentInformation;
        ConsentCallback onFailed = new ConsentCallback(3, callback);
        ConsentInformation.OnConsentInfoUpdateSuccessListener onUpdated =
            () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, onFailed);
        info.requestConsentInfoUpdate(activity, params, onUpdated, onFailed);
    }
}
