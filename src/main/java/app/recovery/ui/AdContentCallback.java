package app.recovery.ui;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Clears baseInterstitialAd once the interstitial is dismissed or fails to show. An interstitial can be shown
 * only once, so a later display needs a newly loaded ad.
 */
public class AdContentCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback owner;

    public AdContentCallback(InterstitialLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d("Util", "Ad dismissed fullscreen content.");
        owner.app.baseInterstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.e("Util", "Ad failed to show fullscreen content.");
        owner.app.baseInterstitialAd = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Log.d("Util", "Ad showed fullscreen content.");
    }

    @Override
    public void onAdImpression() {
        Log.d("Util", "Ad recorded an impression.");
    }

    @Override
    public void onAdClicked() {
        // Called when ad is clicked.
        Log.d("Util", "Ad was clicked.");
    }

}
