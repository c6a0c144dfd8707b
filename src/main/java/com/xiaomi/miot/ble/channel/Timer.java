package com.xiaomi.miot.ble.channel;

import android.os.Handler;
import android.os.Looper;

/**
 * One-shot timer on a looper: start() arms one callback (replacing any armed one), stop() disarms
 * it. A callback that fires is disarmed first, so isRunning() is false inside onTimerCallback.
 */
public class Timer {
    private final Handler mHandler;
    private TimerCallback mCallback;

    public Timer(Looper looper) {
        mHandler = new Handler(looper);
    }

    public synchronized void start(TimerCallback callback, long timeoutMillis) {
        stop();
        mCallback = callback;
        mHandler.postDelayed(callback.mRunnable, timeoutMillis);
    }

    public synchronized void stop() {
        if (mCallback != null) {
            mHandler.removeCallbacks(mCallback.mRunnable);
            mCallback = null;
        }
    }

    public synchronized boolean isRunning() {
        return mCallback != null;
    }

    /** Name of the armed callback, or null when none is armed. */
    public synchronized String getName() {
        return mCallback == null ? null : mCallback.getName();
    }

    /** Drops the armed callback without touching the handler queue (used once it has fired). */
    public synchronized void resetCallback() {
        mCallback = null;
    }

    public abstract static class TimerCallback {
        private final String mName;
        final Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                resetCallback();
                onTimerCallback();
            }
        };

        public TimerCallback(String name) {
            mName = name;
        }

        public abstract void onTimerCallback();

        public void resetCallback() {
        }

        public String getName() {
            return mName;
        }
    }
}
