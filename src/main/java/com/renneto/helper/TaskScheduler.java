/*
 * Runs named countdown tasks that report the remaining time at a fixed delay and call onFinish
 * once that time is used up. All tasks share one scheduler thread, so a slow listener delays every
 * other task. Futures are kept in tasks by id, so cancelTask can stop a countdown and a finishing
 * task can remove itself.
 */
package com.renneto.helper;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {
    private final ScheduledExecutorService executor;
    private static final String TAG = TaskScheduler.class.getSimpleName() + "vi::log::";
    private static TaskScheduler instance;
    public final ConcurrentHashMap<String, ScheduledFuture<?>> tasks;

    public interface CountdownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    /**
     * Each instance owns its own scheduler thread; getInstance shares one instance.
     */
    public TaskScheduler() {
        executor = Executors.newSingleThreadScheduledExecutor();
        tasks = new ConcurrentHashMap<>();
    }

    public static synchronized TaskScheduler getInstance() {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        return instance;
    }

    /**
     * shutdownNow is permanent, so any later startTask on this instance throws
     * RejectedExecutionException.
     */
    public void cancelAll() {
        executor.shutdownNow();
        tasks.clear();
    }

    /**
     * The first run happens at once and reports about totalTime. Each run then subtracts the
     * wall-clock time since the previous one, so drift from the delay or from listener time is
     * absorbed: with interval 1000 and totalTime 3000, the ticks report about 3000, 2000 and 1000,
     * and the fourth run calls onFinish.
     */
    public String startTask(long interval, long totalTime, String id, CountdownListener callback) {
        if (id.isEmpty()) {
            Log.i(TAG, "taskId is empty");
            return "";
        }

        Runnable task = new Runnable() {
            private long remainingTime = totalTime;
            private long lastTickTime = System.currentTimeMillis();
            private final String taskId = id;
            private final CountdownListener listener = callback;

            @Override
            public void run() {
                Log.i(TAG, "task is running, taskId = " + id);
                long currentTime = System.currentTimeMillis();
                long elapsed = currentTime - lastTickTime;
                remainingTime -= elapsed;
                lastTickTime = currentTime;

                if (remainingTime > 0) {
                    listener.onTick(remainingTime);
                } else {
                    listener.onFinish();
                    cancelTask(taskId);
                }
            }
        };

        ScheduledFuture<?> future = executor.scheduleWithFixedDelay(
                task,
                0,
                interval,
                TimeUnit.MILLISECONDS
        );
        // Reusing an id replaces the map entry, so the earlier future can no longer be reached
        // through tasks.
        tasks.put(id, future);
        return id;
    }

    /**
     * Unknown or already removed ids are ignored.
     */
    public void cancelTask(String taskId) {
        ScheduledFuture<?> future = tasks.get(taskId);
        if (future != null) {
            future.cancel(true);
            tasks.remove(taskId);
        }
    }
}
