/*
 * Measures play time with SystemClock.elapsedRealtime, adding milliseconds only in state 1
 * (playing); the timer starts in state 2 (paused). start and pause switch the state.
 * getElapsedTime adds the time since the last mark to the total and moves the mark. restart zeroes
 * the total without changing the state, and reset returns to paused with a zero total.
 */
package com.talnenor.ui.template.play;

import android.os.SystemClock;

public final class PlayTimer {
    private long startTimeMs;
    private int state = 2;
    private int elapsedMs;

    public PlayTimer() {
    }

    public final void restart() {
        this.elapsedMs = 0;
        if (this.state == 1) {
            this.startTimeMs = SystemClock.elapsedRealtime();
        }

    }

    public final int getElapsedTime() {
        if (this.state == 1) {
            long now = SystemClock.elapsedRealtime();
            int diff = (int)(now - this.startTimeMs);
            // For example, a mark of 5000 and a now of 5250 add 250. A negative difference is
            // ignored.
            if (diff >= 0) {
                this.elapsedMs += diff;
            }

            // Moving the mark keeps later calls from counting the same span twice.
            this.startTimeMs = now;
        }

        return this.elapsedMs;
    }

    public final void reset() {
        this.state = 2;
        this.elapsedMs = 0;
        this.startTimeMs = 0L;
    }

    public final void start() {
        if (this.state == 2) {
            this.state = 1;
            this.startTimeMs = SystemClock.elapsedRealtime();
        }

    }

    public final void pause() {
        if (this.state == 1) {
            this.state = 2;
            int diff = (int)(SystemClock.elapsedRealtime() - this.startTimeMs);
            if (diff >= 0) {
                this.elapsedMs += diff;
            }
        }

    }
}
