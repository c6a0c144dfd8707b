/*
 * Holds two integer load-state codes, 0 for idle and 1 for active, with a singleton instance.
 */
package com.lannerex.supervision.library.db;

public final class LoadState {
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final LoadState INSTANCE = new LoadState();

    private LoadState() {
    }
}
