/*
 * Ties one loaded interstitial to the controller's thirdInterstitialAd slot. The dismiss callback
 * it attaches, InterstitialDismissCallbackTwo, empties that same slot again once the ad is closed
 * or cannot be shown.
 */
package app.recovery.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Fills thirdInterstitialAd when an ad loads and empties it when loading fails.
 */
public class InterstitialLoadCallbackTwo extends InterstitialAdLoadCallback {
    public final MainController app;
    public InterstitialLoadCallbackTwo(MainController app) {
        this.app = app;
    }
    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        app.thirdInterstitialAd = interstitialAd;
        // Passing this lets the dismiss callback reach app and clear the slot; without it a shown
        // ad would stay referenced in thirdInterstitialAd.
        interstitialAd.setFullScreenContentCallback(new InterstitialDismissCallbackTwo(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        app.thirdInterstitialAd = null;
    }
}
