/*
 * Dims a view while a finger is down by animating it to a set alpha, and restores full opacity
 * when the touch ends, then hands every event to an optional delegate listener whose answer
 * decides whether the touch is consumed.
 */
package com.ss.android.ugc.tools.view.widget;

import android.view.MotionEvent;
import android.view.View;

public class AlphaOnTouchListener implements View.OnTouchListener {
    private final float alpha;
    private final long duration;
    private View.OnTouchListener delegate;

    public AlphaOnTouchListener(float alpha, long duration, View.OnTouchListener delegate) {
        this.alpha = alpha;
        this.duration = duration;
        this.delegate = delegate;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only down, up and cancel start an animation. Moves and other actions leave the current
        // fade running and go straight to the delegate.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.animate()
                        .alpha(1.0f)
                        .setDuration(duration)
                        .start();
                break;
            case MotionEvent.ACTION_DOWN:
                v.animate()
                        .alpha(alpha)
                        .setDuration(duration)
                        .start();
                break;
        }
        // Returning false when there is no delegate lets the view's own click and long-press
        // handling still run after the fade.
        boolean isConsumed = false;
        if (delegate != null) {
            isConsumed = delegate.onTouch(v, event);
        }
        return isConsumed;
    }

    /**
     * Passing null removes the delegate, so the fade keeps working but onTouch then always returns
     * false.
     */
    public void setDelegate(View.OnTouchListener delegate) {
        this.delegate = delegate;
    }
}
