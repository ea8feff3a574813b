/*
 * Stand-in for the ad service's client library, which cannot be had here: ads are not rebuilt.
 * Only the members the app calls are present.
 */
package com.google.android.gms.ads;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
