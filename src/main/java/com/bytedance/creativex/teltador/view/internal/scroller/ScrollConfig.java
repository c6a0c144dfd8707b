/*
 * Holds scroll tuning constants; SCROLL_LIMIT is five.
 */
package com.bytedance.creativex.teltador.view.internal.scroller;

public final class ScrollConfig {
    public static final int SCROLL_LIMIT = 5;

    private static final long DEFAULT_SCROLL_DELAY = 0L;
}
