/*
 * Measures running time in milliseconds from SystemClock.elapsedRealtime, adding up only the
 * stretches between resume and pause. It starts paused, so no time accrues until resume is called.
 * getElapsedTime folds the current running stretch into the total and restarts that stretch from
 * now.
 */
package com.volcengine.ck.smart;

import android.os.SystemClock;

/**
 * 计时器
 */
public final class StopWatch {
    private static final int STATE_RUNNING = 1;
    private static final int STATE_PAUSED = 2;

    private int mState = STATE_PAUSED;
    private int mAccumulatedTime;
    private long mStartTime;

    public final int getElapsedTime() {
        if (this.mState == STATE_RUNNING) {
            long now = SystemClock.elapsedRealtime();
            // A negative delta is skipped rather than subtracted; e.g. a start of 1000 and a now
            // of 1250 add 250 and move the start to 1250.
            int bt = (int) ((long) (now - this.mStartTime));
            if (bt >= 0) {
                this.mAccumulatedTime += bt;
            }
            this.mStartTime = now;
        }
        return this.mAccumulatedTime;
    }
    public final void resume() {
        if (this.mState == STATE_PAUSED) {
            this.mState = STATE_RUNNING;
            this.mStartTime = SystemClock.elapsedRealtime();
        }
    }
    public final void pause() {
        if (this.mState == STATE_RUNNING) {
            this.mState = STATE_PAUSED;
            long now = SystemClock.elapsedRealtime();
            int bt = (int) ((long) (now - this.mStartTime));
            if (bt >= 0) {
                this.mAccumulatedTime += bt;
            }
        }
    }

    public final void reset() {
        mState = STATE_PAUSED;
        mAccumulatedTime = 0;
        mStartTime = 0;
    }

    /**
     * Clears the total but keeps the state, so a running watch keeps counting from now and a
     * paused one stays paused.
     */
    public final void restart() {
        mAccumulatedTime = 0;
        if (mState == STATE_RUNNING) {
            mStartTime = SystemClock.elapsedRealtime();
        }
    }
}
