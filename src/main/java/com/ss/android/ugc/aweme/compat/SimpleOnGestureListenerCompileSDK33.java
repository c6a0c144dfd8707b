/*
 * Subclasses GestureDetector.SimpleOnGestureListener and overrides its callbacks with @Nullable
 * MotionEvent parameters, forwarding each call unchanged to the superclass. Behaviour and return
 * values therefore stay those of the platform defaults, which return false for the boolean
 * callbacks. Subclasses extend this class and override only the gestures they need, and anything
 * left alone keeps the superclass result.
 */
package com.ss.android.ugc.aweme.compat;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

public class SimpleOnGestureListenerCompileSDK33 extends GestureDetector.SimpleOnGestureListener {

    /**
     * onContextClick comes from GestureDetector.OnContextClickListener, which
     * SimpleOnGestureListener also implements.
     */
    public boolean onContextClick(@Nullable MotionEvent e) {
        return super.onContextClick(e);
    }

    public boolean onDoubleTap(@Nullable MotionEvent e) {
        return super.onDoubleTap(e);
    }

    public boolean onDoubleTapEvent(@Nullable MotionEvent e) {
        return super.onDoubleTapEvent(e);
    }

    public boolean onDown(@Nullable MotionEvent e) {
        return super.onDown(e);
    }

    public boolean onFling(@Nullable MotionEvent e1, @Nullable MotionEvent e2, float velocityX, float velocityY) {
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    public void onLongPress(@Nullable MotionEvent e) {
        super.onLongPress(e);
    }

    public boolean onScroll(@Nullable MotionEvent e1, @Nullable MotionEvent e2, float distanceX, float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    public void onShowPress(@Nullable MotionEvent e) {
        super.onShowPress(e);
    }

    public boolean onSingleTapConfirmed(@Nullable MotionEvent e) {
        return super.onSingleTapConfirmed(e);
    }

    public boolean onSingleTapUp(@Nullable MotionEvent e) {
        return super.onSingleTapUp(e);
    }
}
