/*
 * Holds running and stopped codes 1 and 2, matching ElapsedTimer's states.
 */
package com.bytedance.creativex.teltador.preview.internal.main;

public final class TimerState {
    private static final int STATE_RUNNING = 1;
    private static final int STATE_STOPPED = 2;
}
