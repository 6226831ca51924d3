/* Stand-in for the Google Mobile Ads SDK, which the registry does not serve at a usable version (see README). */
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
