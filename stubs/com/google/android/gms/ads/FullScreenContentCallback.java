/*
 * Stand-in for the ad service's client library, which cannot be had here: ads are not rebuilt.
 * Only the members the app calls are present.
 */
package com.google.android.gms.ads;

/** The events an interstitial reports; each does nothing unless the app overrides it. */
public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
