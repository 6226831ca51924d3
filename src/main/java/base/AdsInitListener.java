/*
 * Completion callback for Google Mobile Ads initialisation. The SDK calls it once its adapters
 * report status, and the empty body lets start-up carry on with no further step.
 */
package base;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** MobileAds init listener; nothing uses the result. */
public final class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
