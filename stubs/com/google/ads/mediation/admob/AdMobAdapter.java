/* Stand-in for the Google Mobile Ads SDK, which the registry does not serve at a usable version (see README). */
package com.google.ads.mediation.admob;

/** Names the AdMob network for AdRequest.Builder.addNetworkExtrasBundle. */
public final class AdMobAdapter {
}
