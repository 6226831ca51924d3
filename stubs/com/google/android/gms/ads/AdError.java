/* Stand-in for the Google Mobile Ads SDK, which the registry does not serve at a usable version (see README). */
package com.google.android.gms.ads;

/**
 * No getCode, getMessage or getDomain, unlike the SDK's AdError.
 */
public class AdError {
    /** Listeners here only learn that the load or show failed; the details are not kept. */
    public AdError(int code, String message, String domain) {
    }
}
