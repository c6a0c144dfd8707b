/*
 * Accumulates running time in milliseconds from SystemClock.elapsedRealtime, paused and resumed
 * with start and pause.
 */
package com.bytedance.creativex.teltador.preview.internal.main;

import android.os.SystemClock;

/**
 * A timer which is robust to timeshift. You can use start() and pause() to pause and restart the timer.
 */
public final class ElapsedTimer {
    private int elapsedMillis;
    private long startTime;
    // state: 1 = running, 2 = stopped
    private int state = 2;

    public final void restart() {
        elapsedMillis = 0;
        if (state == 1) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public final int getElapsedTime() {
        if (state == 1) {
            long now = SystemClock.elapsedRealtime();
            // Example: started at 1000 and read at 1500 gives 500; a pause at 1800 then adds 300,
            // for a total of 800. Negative deltas are dropped.
            int delta = (int) (now - startTime);
            if (delta >= 0) {
                elapsedMillis += delta;
            }
            // Moving startTime to now keeps the next read from counting this span twice.
            startTime = now;
        }

        return elapsedMillis;
    }

    public final void reset() {
        state = 2;
        elapsedMillis = 0;
        startTime = 0;
    }

    public final void start() {
        if (state == 2) {
            state = 1;
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public final void pause() {
        if (state == 1) {
            state = 2;
            long now = SystemClock.elapsedRealtime();
            int delta = (int) (now - startTime);
            if (delta >= 0) {
                elapsedMillis += delta;
            }
        }
    }
}
