/*
 * Stand-in for the Google Play services ad listener, which is not served here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
