/* Stand-in for Google User Messaging Platform (UMP), which the registry does not serve (see README). */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
