/*
 * Adds no behaviour of its own. Each of the three constructors only forwards to the matching
 * TextView constructor, and layouts inflated from XML use the two-argument one.
 */
package com.calvania.basitnotdefteri.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Layoutlarda kullanılan TextView; yazı tipi kodda atanır.
 */
public class CalvaniaTextView extends TextView {

    public CalvaniaTextView(Context context) {
        super(context);
    }

    public CalvaniaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalvaniaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
