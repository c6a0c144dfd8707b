/*
 * Runs doClick at most once per interval. The first click clears the enabled flag, posts a
 * runnable that sets it again after delayInterval, then runs doClick. Clicks during that window
 * are dropped.
 */
package com.ss.android.ugc.aweme.views;

import android.view.View;

public abstract class DebounceOnClickListener implements View.OnClickListener {

    private static final long DEFAULT_DELAY_INTERVAL = 300L;

    private final long delayInterval;

    private boolean enabled = true;

    private final Runnable enableAgainRunnable =
            this::resetEnabled;

    public DebounceOnClickListener() {
        this(DEFAULT_DELAY_INTERVAL);
    }

    public DebounceOnClickListener(long delayInterval) {
        this.delayInterval = delayInterval;
    }

    private void resetEnabled() {
        enabled = true;
    }

    public boolean isDebounceContinuously() {
        return false;
    }

    public abstract void doClick(View v);

    @Override
    public void onClick(View v) {
        if (enabled) {
            enabled = false;
            v.postDelayed(enableAgainRunnable, delayInterval);
            doClick(v);
        } else if (isDebounceContinuously()) {
            v.removeCallbacks(enableAgainRunnable);
            v.postDelayed(enableAgainRunnable, delayInterval);
        }
    }
}
