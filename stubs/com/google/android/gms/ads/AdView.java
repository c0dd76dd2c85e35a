/*
 * Stand-in for the Google Play services banner, which is not served here: a view that loads no ad,
 * so its listener is never told of one.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // No ad service here: nothing loads.
    }

    public void setAdListener(AdListener adListener) {
        // No ad ever loads, so the listener is never called.
    }
}
