/*
 * Contract for a detector that takes MotionEvents and reports gestures to a single listener.
 */
package com.calvania.basitnotdefteri.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {
    boolean isScaling();
    boolean onTouchEvent(MotionEvent event);
    void setOnGestureListener(OnGestureListener listener);
}
