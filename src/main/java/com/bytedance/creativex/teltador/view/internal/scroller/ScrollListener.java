/*
 * Callback contract for scroll start and stop, with a built-in do-nothing implementation as a
 * shared default.
 */
package com.bytedance.creativex.teltador.view.internal.scroller;

import org.jetbrains.annotations.NotNull;

public interface ScrollListener {

    /**
     * Shared default so callers can hold a non-null listener without supplying one.
     */
    @NotNull
    NoOpListener DEFAULT_LISTENER = NoOpListener.INSTANCE;

    void onStart();

    void onStop();

    final class NoOpListener implements ScrollListener {
        static final ScrollListener.NoOpListener INSTANCE = new ScrollListener.NoOpListener();

        private NoOpListener() {}

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }
    }
}
