/*
 * Runs named countdown timers on a scheduled pool of five threads. startTimer schedules a
 * fixed-delay task and stores its future in taskMap under taskId. Each run subtracts the elapsed
 * wall-clock time from the remaining duration and calls onTick while time remains; otherwise it
 * calls onFinish and then stopTimer, which cancels the future and frees the id. shutdownAll stops
 * the pool and clears the map, and a later startTimer builds a new pool.
 */
package com.pelrilia.glasses.intention.helper;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class UniversalTimer {
    private static final String TAG = UniversalTimer.class.getSimpleName();
    private ScheduledExecutorService schedulerExecutor = Executors.newScheduledThreadPool(5);//任务调度的线程池
    private ExecutorService callbackExecutor;
    private static UniversalTimer instance = null;


    /**
     * The whole method is synchronized, so every call takes the class lock and the field does not
     * need to be volatile.
     */
    public static synchronized UniversalTimer getInstance(){
        if(instance == null){
            instance = new UniversalTimer();
        }
        return instance;
    }

    /**
     * 多定时器管理map
     * key:定时器id
     * value:ScheduledFuture<?>
     */
    public final ConcurrentHashMap<String,ScheduledFuture<?>> taskMap = new ConcurrentHashMap<>();

    /**
     * 回调接口
     * onTick 定时器首次启动后，倒计时的每一个周期调一次
     * onFinish 定时器计时结束后会调一次
     * */
    public interface TimerCallback{
        /**
         * Receives the remaining milliseconds, which are always greater than zero when this is
         * called.
         */
        void onTick(long millisUntilFinished);
        /**
         * Called from a pool thread, after which the timer is removed from taskMap.
         */
        void onFinish();
    }

    public void shutdownAll() {
        Logger.log(TAG, "shutdownAll", true);
        try {
            if (schedulerExecutor != null && !schedulerExecutor.isShutdown()) {
                // shutdownNow interrupts running tasks and drops pending ones. Clearing taskMap
                // afterwards lets the same ids be started again.
                schedulerExecutor.shutdownNow();
            }
            taskMap.clear();
        } catch (Exception e) {
            Log.i(TAG, "shutdownAll e = " + e.getMessage());
        }
    }
    /**
     * 开启定时器
     *
     * @param interval     间隔时间，单位毫秒
     * @param startDelay   任务第一次执行的延迟时间，单位毫秒
     * @param duration     定时器的总时长，到时后定时器自动停止，单位毫秒
     * @param taskId       定时器的标识ID
     * @param callback     定时器的回调接口
     * @return 定时器标识ID
     */
    public synchronized String startTimer(long interval,
                                             final long startDelay,
                                             final long duration,
                                             final String taskId,
                                             final TimerCallback callback) {
        // An empty id returns "" rather than the id, which sets this case apart from the others. A
        // null id throws NullPointerException here.
        if(taskId.isEmpty()){
            Logger.log(TAG, "taskId is empty", true);
            return "";
        }
        // A zero or negative interval would make scheduleWithFixedDelay throw, so nothing is
        // scheduled, yet the id is still returned.
        if (interval <= 0) {
            Logger.log(TAG, "start Timer intervalMillis is 0! taskId = " + taskId, true);
            return taskId;
        }
        // An existing timer is kept and the new callback is dropped.
        if (taskMap.containsKey(taskId) && taskMap.get(taskId) != null) {
            Logger.log(TAG, "start Timer taskId already existed！taskId = " + taskId, true);
            return taskId;
        }
        if (schedulerExecutor == null || schedulerExecutor.isShutdown()) {
            schedulerExecutor = Executors.newScheduledThreadPool(5);
        }
        try {
            ScheduledFuture<?> future = schedulerExecutor.scheduleWithFixedDelay(new Runnable() {
                // startTime is taken when the task is created at scheduling, so the first run also
                // subtracts startDelay. Example: with duration 10000, startDelay 2000 and interval
                // 1000, runs see roughly 8000, 7000 and so on down to about 1000, and the next run
                // reaches 0 or less and finishes.
                private long startTime = System.currentTimeMillis();//开始运行时间
                private long remaining = duration;  //剩余时间

                private final String theTaskId = taskId;
                private final TimerCallback theCallback = callback;

                @Override
                public void run() {
                    Logger.log(TAG, "task is running, taskId = " + theTaskId, false);
                    long current = System.currentTimeMillis();
                    // Fixed delay counts from the end of each run, so real gaps exceed the
                    // interval. Subtracting measured time keeps the countdown tied to the wall
                    // clock.
                    remaining -= (current - startTime);//剩余时间 = 剩余时间 - (目前时间 - 刚开始时间)
                    startTime = current;//重新设置开始时间

                    //判断时间是否到了,也有可能剩余时间少于间隔直接结束的情况，
                    // 故使用<=、>=，使用==的话，定时器有可能不结束
                    if (remaining > 0) {
                        theCallback.onTick(remaining);
                    } else {//结束
                        Logger.log(TAG, "remaining <= 0 remaining = " + remaining + "startTime = " + startTime + "current = " + current, true);
                        theCallback.onFinish();
                        stopTimer(theTaskId);
                    }
                }
            }, startDelay, interval, TimeUnit.MILLISECONDS);

            taskMap.put(taskId, future);

        } catch (Throwable e) {
            // When scheduling fails, the error is logged and taskId is returned even though no
            // timer exists.
            Logger.log(TAG, "start timer error! taskId = " + taskId + " e = " + e.getMessage(), true);
        }
        return taskId;
    }

    /**
     * 关闭定时器
     *
     * @param taskId 定时器的标识ID
     */
    public void stopTimer(String taskId) {
        // An unknown id does nothing, and cancel(true) interrupts a run that is in progress.
        Logger.log(TAG, "stopTimer,taskId" + taskId, true);
        Future<?> future = taskMap.get(taskId);
        if (future != null) {
            future.cancel(true);
            taskMap.remove(taskId);
        }
    }
}
