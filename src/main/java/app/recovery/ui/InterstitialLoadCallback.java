package app.recovery.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Stores a loaded interstitial in baseInterstitialAd for later display and attaches the callback that clears
 * it. A failed load clears it too.
 */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final MainController app;

    public InterstitialLoadCallback(MainController app) {
        this.app =app;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        app.baseInterstitialAd = interstitialAd;
        interstitialAd.setFullScreenContentCallback(new AdContentCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Handle the error
        app.baseInterstitialAd = null;
    }

}
