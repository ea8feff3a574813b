package app.recovery.ui;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Callback for the fallback ad. It clears the controller's algorithm1InterstitialAd once the ad is dismissed or
 * fails to show, so a spent ad is not kept; the other events only log.
 */
public class FallbackDismissCallback extends FullScreenContentCallback {
    public final MainController.FallbackAdHandler owner;
    public FallbackDismissCallback(MainController.FallbackAdHandler owner) {
        this.owner = owner;
    }
        @Override
        public void onAdClicked() {
            // Called when a click is recorded for an ad.
            Log.d("Util", "Ad was clicked.");
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Called when ad is dismissed.
            Log.d("Util", "Ad dismissed fullscreen content.");
            owner.controller.algorithm1InterstitialAd = null;
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // Called when ad fails to show.
            Log.e("Util", "Ad failed to show fullscreen content.");
            // A failed show discards the ad exactly as dismissal does.
            owner.controller.algorithm1InterstitialAd = null;
        }

        @Override
        public void onAdImpression() {
            // Called when an impression is recorded for an ad.
            Log.d("Util", "Ad recorded an impression.");
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Called when ad is shown.
            Log.d("Util", "Ad showed fullscreen content.");
        }
}
