package app.recovery.ui;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Clears secondInterstitialAd after dismissal or a failed show, so the controller never holds a spent
 * interstitial. Clicks, impressions and shows only log.
 */
public class InterstitialDismissCallbackOne extends FullScreenContentCallback {
    public final InterstitialLoadCallbackOne owner;
    public InterstitialDismissCallbackOne(InterstitialLoadCallbackOne owner) {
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
        // The slot is reached through the load callback, which holds the controller.
        owner.app.secondInterstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.
        Log.e("Util", "Ad failed to show fullscreen content.");
        owner.app.secondInterstitialAd = null;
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
