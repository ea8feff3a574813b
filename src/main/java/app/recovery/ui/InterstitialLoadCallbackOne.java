/*
 * Ties one loaded interstitial to the controller's secondInterstitialAd slot. The dismiss callback
 * it attaches, InterstitialDismissCallbackOne, empties that same slot again once the ad is closed
 * or cannot be shown.
 */
package app.recovery.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Fills secondInterstitialAd when an ad loads and empties it when loading fails.
 */
public class InterstitialLoadCallbackOne extends InterstitialAdLoadCallback {
    public final MainController app;
    public InterstitialLoadCallbackOne(MainController app) {
        this.app = app;
    }
    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        app.secondInterstitialAd = interstitialAd;
        // Passing this lets the dismiss callback reach app and clear the slot; without it a shown
        // ad would stay referenced in secondInterstitialAd.
        interstitialAd.setFullScreenContentCallback(new InterstitialDismissCallbackOne(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        app.secondInterstitialAd = null;
    }
}
