/*
 * Redeclares the six GestureDetector.OnGestureListener callbacks with their MotionEvent parameters
 * marked @Nullable. Implementers override these signatures, and onFling and onScroll mark both the
 * first and the current event as nullable.
 */
package com.ss.android.ugc.aweme.compat;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

public interface OnGestureListenerCompileSDK33 extends GestureDetector.OnGestureListener {
    boolean onDown(@Nullable MotionEvent e);

    boolean onFling(@Nullable MotionEvent e1, @Nullable MotionEvent e2, float velocityX, float velocityY);

    void onLongPress(@Nullable MotionEvent e);

    boolean onScroll(@Nullable MotionEvent e1, @Nullable MotionEvent e2,  float distanceX, float distanceY );

    void onShowPress(@Nullable MotionEvent e);

    boolean onSingleTapUp(@Nullable MotionEvent e);
}
