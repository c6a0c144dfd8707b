/*
 * Redeclares the double-tap callbacks of GestureDetector.OnDoubleTapListener with each MotionEvent
 * marked @Nullable, so implementers handle possibly null events.
 */
package com.ss.android.ugc.aweme.compat;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

public interface OnDoubleTapListenerCompileSDK33 extends GestureDetector.OnDoubleTapListener {
    boolean onDoubleTap(@Nullable MotionEvent e);

    boolean onDoubleTapEvent(@Nullable MotionEvent e);

    boolean onSingleTapConfirmed(@Nullable MotionEvent e);
}
