/*
 * Stand-in for the ad service's client library, which cannot be had here: ads are not rebuilt.
 * Only the members the app calls are present.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner's place in a layout; loadAd answers at once and shows nothing but the background. */
public class AdView extends View {
    public AdRequest loadedRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.loadedRequest = request;
    }
}
