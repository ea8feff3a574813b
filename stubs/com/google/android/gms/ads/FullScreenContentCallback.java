/*
 * Stand-in for the ad service's client library, which cannot be had here: ads are not rebuilt.
 * Only the members the app calls are present.
 */
package com.google.android.gms.ads;

/**
 * Each event has two names in the app's callbacks: the long one calls the short one
 * (a clicked, b dismissed, d impression, e shown), so either override hears it.
 */
public abstract class FullScreenContentCallback {
    public void onAdClicked() {
        a();
    }

    public void onAdDismissedFullScreenContent() {
        b();
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
        d();
    }

    public void onAdShowedFullScreenContent() {
        e();
    }

    public void a() {
    }

    public void b() {
    }

    public void d() {
    }

    public void e() {
    }
}
