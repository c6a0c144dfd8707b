/*
 * Holds private running and paused state codes and nothing else.
 */
package com.volcengine.ck.smart;

public final class TimerState {
    private static final int STATE_RUNNING = 1;
    private static final int STATE_PAUSED = 2;
}
