/*
 * Drives smooth automatic downward scrolling of a ScrollView by re-posting a frame runnable on the
 * main-looper handler every 16 ms, and pauses it while the user touches the view or presses D-pad
 * keys. Speed is converted from a step and interval into fractional pixels per frame, and the
 * remainder is carried between frames so that slow speeds still move. Public entry points either
 * start the loop right away or go through a start-delay runnable. User interaction stops the loop
 * and schedules a resume 3 s after the touch or key ends. The flags isStartScheduled,
 * isResumeScrollScheduled and isUserInteracting keep these paths from starting over a pending
 * start or an active gesture.
 */
package com.pelrilia.glasses.ui.render.internal.helper;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A helper class to control the scrolling of a ScrollView.
 * The scroll speed is calculated from a "step" and an "interval".
 */
public class ScrollController {

    private static final String TAG = "ScrollController";
    /**
     * About 60 frames per second; both the per-frame speed and the px/s log figure are derived
     * from this value.
     */
    private static final long FRAME_INTERVAL_MS = 16;
    /**
     * Idle time after the last touch or key release before auto-scroll resumes.
     */
    private static final long RESUME_SCROLL_DELAY_MS = 3000;

    private final ScrollView scrollView;
    private final Handler handler;

    // --- Scrolling state ---
    private float pixelsPerFrame;
    private long startDelayMs;
    private boolean isInteractionEnabled;
    private boolean isRunning = false;
    /**
     * Sub-pixel remainder between frames; at 0.4 px/frame the first two frames scroll nothing, and
     * the third reaches 1.2, scrolls 1 px and keeps 0.2.
     */
    private float accumulatedScroll = 0.0f;

    // --- Interaction state ---
    private boolean isResumeScrollScheduled = false;
    private boolean isStartScheduled = false;
    private boolean isUserInteracting = false;

    /**
     * One frame of the loop; the isRunning guard covers a frame that runs after stop was called.
     */
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isRunning) {
                return;
            }

            View child = scrollView.getChildAt(0);
            if (child == null) {
                stop();
                return;
            }

            // At the bottom the loop ends for good; only a public entry point or a resume after
            // interaction can start it again.
            boolean canScrollDown = scrollView.canScrollVertically(1);
            if (!canScrollDown) {
                Log.d(TAG, "Reached the bottom. Stopping scroll loop.");
                stop();
                return;
            }

            accumulatedScroll += pixelsPerFrame;
            int pixelsToScroll = (int) accumulatedScroll;

            if (pixelsToScroll > 0) {
                scrollView.scrollBy(0, pixelsToScroll);
                accumulatedScroll -= pixelsToScroll;
            }

            // Re-posting itself is what forms the loop; stop removes this pending post.
            handler.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };

    private final Runnable resumeScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared first so that resumeAfterUpdate no longer sees a pending resume;
            // start still skips content that cannot scroll.
            isResumeScrollScheduled = false;
            if (!isUserInteracting) {
                Log.d(TAG, "Resuming auto-scroll after user inactivity.");
                start();
            }
        }
    };

    private final Runnable startDelayRunnable = new Runnable() {
        @Override
        public void run() {
            isStartScheduled = false;
            Log.d(TAG, "Start delay completed. Starting scroll.");
            start();
        }
    };

    /**
     * Speed example: interval 50 ms and step 2 px give 2 * 16 / 50 = 0.64 px/frame, about 40 px/s.
     * The constructor installs listeners but does not start scrolling; a caller has to use
     * startInitialScroll or another entry point.
     */
    public ScrollController(ScrollView scrollView,
                            long scrollIntervalMs,
                            int scrollStepPx,
                            long startDelayMs,
                            boolean isInteractionEnabled) {
        this.scrollView = scrollView;
        this.handler = new Handler(Looper.getMainLooper());
        this.startDelayMs = startDelayMs;
        this.isInteractionEnabled = isInteractionEnabled;

        // Calculate scroll speed
        this.pixelsPerFrame = (float) (scrollStepPx * FRAME_INTERVAL_MS) / scrollIntervalMs;

        // Log the calculation result
        float pixelsPerSecond = pixelsPerFrame * (1000.0f / FRAME_INTERVAL_MS);
        Log.d(TAG, String.format("Scroll speed: %.2f px/frame (%.1f px/s)",
                pixelsPerFrame, pixelsPerSecond));

        updateScrollViewFocusable();
        setupListeners();
    }

    private void cancelResumeScroll() {
        handler.removeCallbacks(resumeScrollRunnable);
        isResumeScrollScheduled = false;
    }

    private void cancelStartDelay() {
        handler.removeCallbacks(startDelayRunnable);
        isStartScheduled = false;
    }

    /**
     * Used by the key path; the resume scheduled here is pushed back again on key up, so the 3 s
     * are counted from the last key event.
     */
    private void handleUserInteraction() {
        if (!isInteractionEnabled) return;

        isUserInteracting = true;
        if (isRunning) {
            Log.d(TAG, "User interaction detected. Pausing auto-scroll.");
            stop();
        }
        cancelResumeScroll();
        cancelStartDelay();
        scheduleResumeScroll();
    }

    private void scheduleResumeScroll() {
        // Each call restarts the full 3 s countdown by cancelling any earlier one.
        if (!isInteractionEnabled) return;

        cancelResumeScroll();
        handler.postDelayed(resumeScrollRunnable, RESUME_SCROLL_DELAY_MS);
        isResumeScrollScheduled = true;
        Log.d(TAG, "Scheduled resume scroll after " + RESUME_SCROLL_DELAY_MS + "ms");
    }

    private void scheduleStartDelay() {
        // Callers use this only when startDelayMs is greater than 0.
        cancelStartDelay();
        handler.postDelayed(startDelayRunnable, startDelayMs);
        isStartScheduled = true;
        Log.d(TAG, "Scheduled start delay: " + startDelayMs + "ms");
    }

    private void setupListeners() {
        // Returning true while interaction is disabled consumes the events, so the user cannot
        // scroll by hand; returning false otherwise lets ScrollView handle the gesture normally.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isInteractionEnabled) return true;

                switch (event.getAction()) {
                    // A touch down pauses without scheduling a resume; the resume is scheduled
                    // only when the touch ends.
                    case MotionEvent.ACTION_DOWN:
                        isUserInteracting = true;
                        if (isRunning) {
                            Log.d(TAG, "Touch detected (DOWN). Pausing auto-scroll.");
                            stop();
                        }
                        cancelResumeScroll();
                        cancelStartDelay();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isUserInteracting = false;
                        Log.d(TAG, "Touch ended (UP/CANCEL). Scheduling resume.");
                        scheduleResumeScroll();
                        break;
                }
                return false;
            }
        });

        scrollView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (!isInteractionEnabled) return true;

                // A press counts as interaction only if the view can move in that direction, so
                // pressing at an edge does not pause auto-scroll.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (scrollView.canScrollVertically(-1)) {
                                handleUserInteraction();
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (scrollView.canScrollVertically(1)) {
                                handleUserInteraction();
                            }
                            break;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    isUserInteracting = false;
                    scheduleResumeScroll();
                }
                return false;
            }
        });
    }

    /**
     * Skips content that fits entirely, meaning it cannot scroll either way. With no child the
     * loop still starts and its first frame stops it. accumulatedScroll is reset so a new run does
     * not inherit a remainder.
     */
    private void start() {
        if (isRunning) return;

        View child = scrollView.getChildAt(0);
        if (child != null && !scrollView.canScrollVertically(1) && !scrollView.canScrollVertically(-1)) {
            Log.d(TAG, "Content not scrollable, skip start.");
            return;
        }

        isRunning = true;
        accumulatedScroll = 0.0f;
        Log.d(TAG, "Starting scroll loop at 60fps.");
        handler.post(scrollRunnable);
    }

    /**
     * Removes the pending frame so the loop ends immediately instead of waiting for the next guard
     * check.
     */
    private void stop() {
        if (!isRunning) {
            return;
        }
        isRunning = false;
        handler.removeCallbacks(scrollRunnable);
        Log.d(TAG, "Scroll loop stopped.");
    }

    private void updateScrollViewFocusable() {
        // Making the view focusable lets it receive the D-pad key events handled by the key
        // listener.
        if (isInteractionEnabled) {
            scrollView.setFocusable(true);
            scrollView.setClickable(true);
            scrollView.setFocusableInTouchMode(true);
        } else {
            scrollView.setFocusable(false);
            scrollView.setClickable(false);
            scrollView.setFocusableInTouchMode(false);
        }
    }

    public void attach() { }

    public void destroy() {
        // Clears both pending runnables and both listeners, so nothing posted by this controller
        // runs after destroy.
        stop();
        cancelResumeScroll();
        cancelStartDelay();
        scrollView.setOnTouchListener(null);
        scrollView.setOnKeyListener(null);
        Log.d(TAG, "ScrollController destroyed.");
    }

    public boolean isInteractionEnabled() {
        return isInteractionEnabled;
    }

    public void resumeAfterUpdate() {
        // Posted to the view so the check runs later on the UI thread. It does nothing while a
        // resume or start delay is pending or the user is interacting, and start returns early if
        // the loop is already running.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (!isResumeScrollScheduled && !isStartScheduled && !isUserInteracting) {
                    Log.d(TAG, "Content updated (CONTINUE). Resuming scroll.");
                    if (startDelayMs > 0) {
                        scheduleStartDelay();
                    } else {
                        start();
                    }
                }
            }
        });
    }

    public void scrollToTopAndRestart() {
        // Stops everything pending before jumping to the top, so an old resume or start delay
        // cannot start the loop during the new delay.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Request to scroll to top and restart (RESET mode).");
                stop();
                cancelResumeScroll();
                cancelStartDelay();

                // reset state
                accumulatedScroll = 0.0f;
                scrollView.scrollTo(0, 0);

                if (startDelayMs > 0) {
                    scheduleStartDelay();
                } else {
                    start();
                }
            }
        });
    }

    public void startInitialScroll() {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Starting initial scroll.");
                if (startDelayMs > 0) {
                    scheduleStartDelay();
                } else {
                    start();
                }
            }
        });
    }

    public void updateScrollParams(long intervalMs, int step, long newStartDelayMs, boolean newIsInteractionEnabled) {
        // A pending resume or start delay is cancelled here and is not rescheduled. Scrolling
        // restarts, honouring the new delay, only if the loop was running when this was called.
        Log.d(TAG, "Updating scroll parameters: interval=" + intervalMs + "ms, step=" + step + "px, delay=" + newStartDelayMs + "ms, interactive=" + newIsInteractionEnabled);

        boolean wasRunning = isRunning;
        stop();
        cancelResumeScroll();
        cancelStartDelay();

        // Recalculate scroll speed
        this.pixelsPerFrame = (float) (step * FRAME_INTERVAL_MS) / intervalMs;
        this.startDelayMs = newStartDelayMs;

        if (this.isInteractionEnabled != newIsInteractionEnabled) {
            this.isInteractionEnabled = newIsInteractionEnabled;
            updateScrollViewFocusable();
        }

        float pixelsPerSecond = pixelsPerFrame * (1000.0f / FRAME_INTERVAL_MS);
        Log.d(TAG, String.format("New scroll speed: %.2f px/frame (%.1f px/s)",
                pixelsPerFrame, pixelsPerSecond));

        if (wasRunning) {
            if (newStartDelayMs > 0) {
                scheduleStartDelay();
            } else {
                start();
            }
        }
    }
}
