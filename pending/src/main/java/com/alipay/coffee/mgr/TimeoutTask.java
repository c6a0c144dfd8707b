/*
 * One-shot 30-second timer, posted on the shared background handler, that calls the listener when
 * it expires. An AtomicBoolean guards start and clear, so at most one callback is pending and
 * clearing an idle timer does nothing. restartVoiceTask clears and then starts, which resets the
 * countdown.
 */
package com.alipay.coffee.mgr;

import com.alipay.glass.log.Log;
import com.alipay.zoloz.common.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 超时任务，超时后回调监听
 */
public class TimeoutTask {
    private static final long TIMEOUT = 30000;
    private static final String TAG = "RepeatTask";

    /**
     * True from a successful post until the callback runs or is removed.
     */
    private final AtomicBoolean isVoiceTaskRunning = new AtomicBoolean(false);

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // The flag is reset before the listener runs, so the listener can start the timer
            // again.
            isVoiceTaskRunning.set(false);
            if(listener != null) {
                listener.onTimeout();
            }
        }
    };

    private TimeoutListener listener;

    public TimeoutTask(TimeoutListener l){
        this.listener = l;
    }

    /**
     * 清除voice任务的message
     */
    public void clearVoiceTask() {
        if (!isVoiceTaskRunning.get()) {
            Log.w(TAG, "clearVoiceTask: task is not running, ignore");
            return;
        }
        ThreadUtils.getBackgroundHandler().removeCallbacks(timeoutTask);
        isVoiceTaskRunning.set(false);
        Log.w(TAG, "clearVoiceTask removeCallbacks called");
    }

    public boolean isRunning() {
        return isVoiceTaskRunning.get();
    }

    /**
     * Example: restarts at t=0 and t=20 s fire once, at t=50 s, because the clear removes the
     * first post.
     */
    public void restartVoiceTask() {
        clearVoiceTask();
        startVoiceTask();
    }

    /**
     * 启动voice任务，不重复执行
     */
    public void startVoiceTask() {
        try {
            if (!isVoiceTaskRunning.compareAndSet(false, true)) {
                Log.w(TAG, "startVoiceTask: task is already running, ignore");
                return;
            }
            ThreadUtils.getBackgroundHandler().postDelayed(timeoutTask, TIMEOUT);
            Log.i(TAG, "startVoiceTask posted with delay: " + TIMEOUT);
        } catch (Exception e) {
            Log.e(TAG, "startVoiceTask error:" + e.getMessage());
            // A failed post resets the flag so a later start can try again.
            isVoiceTaskRunning.set(false);
        }
    }

    public interface TimeoutListener{
        void onTimeout();
    }
}
