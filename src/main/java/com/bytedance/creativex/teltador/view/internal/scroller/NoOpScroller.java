/*
 * Singleton ScrollListener whose start and stop callbacks do nothing, for use when no reaction is
 * needed.
 */
package com.bytedance.creativex.teltador.view.internal.scroller;

import org.jetbrains.annotations.NotNull;

public final class NoOpScroller implements ScrollListener {
    @NotNull
    public static final NoOpScroller INSTANCE = new NoOpScroller();

    private NoOpScroller() {}

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
