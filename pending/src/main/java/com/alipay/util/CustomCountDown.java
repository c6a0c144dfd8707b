/*
 * Wraps a TimerTask countdown and forwards each tick to a callback as whole seconds, either on the
 * thread that delivers the tick or posted to the main looper. Build takes times in seconds and
 * stores them as milliseconds. start registers this object as the timer listener. stop unregisters
 * it, clears the callback and removes any tick still queued for the main thread.
 */
package com.alipay.util;

import com.alipay.zoloz.common.utils.ThreadUtils;

public class CustomCountDown implements TimerTask.TimerListener {

    public interface CountDownCallback {

        void onCountDownTick(int leftTime);

    }

    private final boolean isCallbackMainThread;
    private final TimerTask mTimerTask;

    private CountDownCallback mCallback;

    private Runnable mLastTask;

    private CustomCountDown(boolean isMainThread, int duration, int interval,
                            int delay) {
        // TimerTask takes delay before interval, the reverse of this constructor's parameter
        // order.
        mTimerTask = new TimerTask("CustomCountDown", duration, delay,
                interval);
        isCallbackMainThread = isMainThread;
    }

    @Override
    public void countdown(final int leftTime) {
        CountDownCallback currentCallback = mCallback;
        if (currentCallback == null) {
            return;
        }

        // 剩余时间，单位 秒
        final int seconds = leftTime / 1000;
        // Seconds come from integer division of the millisecond leftTime, so 2500 reports 2. On
        // the main-thread path each tick replaces mLastTask, and a posted runnable exits unless it
        // is still the latest, so queued ticks collapse to the newest one.
        if (isCallbackMainThread) {
            ThreadUtils.runMainLooper(mLastTask = new Runnable() {
                @Override
                public void run() {
                    if (mLastTask != this) {
                        return;
                    }
                    mLastTask = null;

                    // mCallback is read again when the runnable runs, so a stop() between posting
                    // and running suppresses the tick.
                    CountDownCallback callback = mCallback;
                    if (callback != null) {
                        callback.onCountDownTick(seconds);
                    }
                }
            });
        } else {
            currentCallback.onCountDownTick(seconds);
        }
    }

    public void start(CountDownCallback listener) {
        mCallback = listener;
        mTimerTask.setTimerTaskListener(this);
        mTimerTask.start();
    }

    public void stop() {
        mTimerTask.setTimerTaskListener(null);
        mTimerTask.stop();

        mCallback = null;

        Runnable lastTask = mLastTask;
        if (lastTask != null) {
            ThreadUtils.removeMainLooper(lastTask);
            mLastTask = null;
        }
    }

    public static class Build {

        private boolean isCallbackMainThread;

        private int duration;

        /**
         * Defaults are in milliseconds: 1000 for interval and delay, and 0 for duration. The
         * setters take seconds and multiply by 1000, so duration(5) stores 5000.
         */
        private int interval = 1000;

        private int delay = 1000;

        public CustomCountDown build() {
            return new CustomCountDown(isCallbackMainThread, duration,
                    interval, delay);
        }

        public Build delay(int delay) {
            this.delay = delay * 1000;
            return this;
        }

        public Build duration(int duration) {
            this.duration = duration * 1000;
            return this;
        }

        public Build interval(int interval) {
            this.interval = interval * 1000;
            return this;
        }

        public Build mainThread() {
            this.isCallbackMainThread = true;
            return this;
        }

        public CustomCountDown start(CountDownCallback callback) {
            CustomCountDown customCountDown = build();
            customCountDown.start(callback);
            return customCountDown;
        }

    }

}
