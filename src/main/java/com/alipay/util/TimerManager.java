/*
 * Drives periodic UI text updates from a single-thread scheduler, either at a fixed interval
 * (startTimer) or in a repeating 4-then-3, 7-then-3 second rhythm (startAlternating7And3Timer). On
 * each tick it advances the elapsed seconds and the message index under stateLock. It then posts
 * the chosen text to the main thread together with the current updateVersion, and the main thread
 * drops the post if the version has changed in between. Starting, stopping, pausing, resuming and
 * one-off texts all bump that version. Resets also cancel every tracked future and bump
 * resetGeneration, so an alternating chain from before the reset stops rescheduling itself.
 */
package com.alipay.util;

import android.os.Handler;
import android.os.Looper;

import com.alipay.glass.log.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * TimerManager 支持定时更新功能，包含：
 * 1. startTimer(initialDelay, updateInterval, 文案)：由调用时间点启动初始计时器，到达初始时间之后按统一间隔更新文案；
 * 2. 重入控制：再次 start 时先取消旧的定时任务并重置状态；
 * 3. UI 线程口令校验：更新前检查口令，若已过期则丢弃本次 UI 更新，后续会由新任务更新；
 * 4. stopTimer()：立即停止当前所有定时器任务和交替定时器任务。
 * <p>
 * 同时也支持：
 * 5. 交替定时任务(startAlternating7And3Timer)：4 秒后执行首次操作，再过 3 秒执行一次，之后一直是 7s 操作 + 3s 操作轮询；
 * 6. showExternalTextAndPause / resumePeriodic：显示一次性文本并暂停周期性动作（通过版本控制忽略旧任务）；
 * 7. showExternalTextOnce：显示一次文本但不中断定时器，仅忽略下一个周期动作以增加间隔。
 */
public class TimerManager {

    // ---------- 配置与依赖 ----------
    private static final String TAG = "TimerManager";

    private PeriodicAction actionPerformer;
    /**
     * One worker thread runs all ticks and alternating steps in turn, so they never overlap.
     */
    private ScheduledExecutorService scheduler;

    /**
     * Set to null on every reset; each start method sets it again before scheduling.
     */
    private String[] periodicMessages;

    // 标准定时器的状态控制变量
    private int elapsedSeconds = 0;
    /**
     * Each standard tick adds this many seconds to elapsedSeconds.
     */
    private int currentUpdateIntervalSeconds = 1;
    /**
     * Starts at -1 because the tick increments before reading, so the first tick shows message 0.
     */
    private int messageIndex = -1;
    private int initialDelay;

    // 主线程 Handler 用于投递 UI 动作，必须在主线程 run
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // ---------- 增强并发相关：将状态统一管理并使用显式锁（避免 synchronized 与 this 混用） ----------
    private final Object stateLock = new Object();

    // 状态版本号：用于使旧的异步futures失效
    private volatile long updateVersion = 0L;

    // 标记是否被外部以“文字+暂停”控制
    private volatile boolean pausedByExternal = false;

    // 需要跳过立即 tick 的次数（由 showExternalTextOnce 设置）
    private int skipNextTicks = 0;

    // 记录当前所有计划任务（用于安全取消）
    private List<ScheduledFuture<?>> activeFutures = new ArrayList(); // ScheduledFuture<?>

    // 每次重置递增，用于识别已被重置的交替任务链
    private long resetGeneration = 0L;

    // ---------- UI 更新动作接口 ----------
    public interface PeriodicAction {
        /**
         * Runs on the main thread and receives the elapsed seconds counted when the tick or
         * one-off text was produced.
         */
        void performAction(String message, int elapsedSeconds);
    }

    // ---------- 构造器 ----------
    public TimerManager(PeriodicAction actionPerformer) {
        this.actionPerformer = actionPerformer;
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * 更新 UI 线程任务前进行口令校验，版本号不一致时丢弃本次更新
     */
    private void dispatchToUIIfCurrent(String message, int elapsed, long version) {
        // The version is compared when the main looper runs the post, not when it is posted, so a
        // stop, pause, resume or newer text that arrives in between also discards it.
        mainHandler.post(() -> {
            // 在主线程检查版本号
            if (version != updateVersion) {
                Log.i(TAG, "丢弃过期UI更新：" + message + " (expected: " + updateVersion + ", got: " + version + ")");
                return;
            }

            // With no performer, the update is only logged.
            if (actionPerformer != null) {
                Log.i(TAG, "[动作执行] " + message + " at " + elapsed + "s (version: " + version + ")");
                actionPerformer.performAction(message, elapsed);
            } else {
                Log.i(TAG, "actionPerformer null");
            }
        });
    }

    // ---------- 标准定时器处理逻辑 ----------
    private void performTick(int timeAdd) {
        String message;
        int elapsed;
        long version;
        synchronized (stateLock) {
            // While paused, the tick is dropped without consuming a pending skip, so a skip set
            // during the pause still applies after resume.
            if (pausedByExternal) {
                return;
            }
            // A skipped tick advances neither elapsed time nor the message index, so the next
            // shown tick continues the sequence.
            if (skipNextTicks > 0) {
                skipNextTicks--;
                return;
            }
            // Example with initial delay 2, interval 3 and messages A, B: ticks at 2s, 5s and 8s
            // show A at 3, B at 6 and A at 9; the delay itself is not counted.
            elapsedSeconds += timeAdd;
            messageIndex = (messageIndex + 1) % periodicMessages.length;
            message = periodicMessages[messageIndex];
            elapsed = elapsedSeconds; // 拷贝用于 UI
            // The version is read in the same lock as the text, so the UI check compares against
            // the state this text came from.
            version = updateVersion;
        }
        dispatchToUIIfCurrent(message, elapsed, version);
    }

    // ---------- 工具方法：取消并重置之前的计时器 ----------
    private void resetAndCancelPreviousTimer() {
        // Cancels each unfinished tracked future with interruption and empties the list, then
        // resets counters, flags and messages and bumps both version and generation.
        List<ScheduledFuture<?>> futuresToCancel;
        synchronized (stateLock) {
            futuresToCancel = activeFutures;
            if (futuresToCancel != null) {
                // 非阻塞取消
                for (ScheduledFuture<?> f : futuresToCancel) {
                    if (f != null && !f.isDone()) {
                        f.cancel(true);
                    }
                }
                // 清理列表（即使Future仍在运行，也会被cancel）
                activeFutures.clear();
            }
        }
        synchronized (stateLock) {
            elapsedSeconds = 0;
            messageIndex = -1;
            pausedByExternal = false;
            skipNextTicks = 0;
            periodicMessages = null;
            // Makes the main thread drop any UI post the old timer has already queued.
            updateVersion++;
            // An alternating chain created before this point now cancels any future it schedules.
            resetGeneration++;
        }

        Log.i(TAG, "旧的计时器及状态已重置");
    }

    /**
     * 关闭计时器线程池（可选）
     */
    public void shutdown() {
        if (scheduler != null && !scheduler.isShutdown()) {
            // After shutdownNow the executor rejects new tasks, so the start methods can no longer
            // schedule on this instance.
            scheduler.shutdownNow();
            Log.i(TAG, "调度器已关闭");
        }
    }

    /**
     * 启动标准定时器。
     * 支持重入控制和口令校验。
     *
     * @param initialDelay          首次延迟（秒）
     * @param updateIntervalSeconds 周期间隔（秒）
     * @param messages              文案数组
     * @return true 如果启动成功，否则 false
     */
    public boolean startTimer(int initialDelay, int updateIntervalSeconds, String[] messages) {
        // Both checks run before the reset, so an invalid call leaves the running timer untouched.
        if (updateIntervalSeconds <= 0) {
            Log.e(TAG, "错误：计时器间隔时间必须大于0秒");
            return false;
        }
        if (messages == null || messages.length == 0) {
            Log.i(TAG, "错误：文案数组不能为空。");
            return false;
        }

        // Must come before the state writes below, because the reset sets periodicMessages to
        // null.
        resetAndCancelPreviousTimer();

        synchronized (stateLock) {
            currentUpdateIntervalSeconds = updateIntervalSeconds;
            this.initialDelay = initialDelay;
            periodicMessages = messages;
        }

        // 安排周期性tick（每次 tick 读取当前的更新周期）
        ScheduledFuture<?> future = scheduler.scheduleAtFixedRate(
                () -> performTick(currentUpdateIntervalSeconds),
                initialDelay,
                currentUpdateIntervalSeconds,
                TimeUnit.SECONDS
        );
        // 将future加入记录列表（便于后续停止与清理）
        synchronized (stateLock) {
            // The future is tracked so a later start or stopTimer can cancel it; the rate stays at
            // the interval given when it was scheduled, while each tick rereads the field for the
            // seconds it adds.
            if (activeFutures == null) {
                activeFutures = new ArrayList();
            }
            activeFutures.add(future);
        }

        Log.i(TAG, "计时器已启动，更新周期: " + currentUpdateIntervalSeconds + "秒。");
        return true;
    }

    /**
     * Returns false only for null or empty messages; the rhythm is fixed, so there is no interval
     * argument.
     */
    public boolean startAlternating7And3Timer(String[] messages) {
        if (messages == null || messages.length == 0) {
            Log.i(TAG, "错误：文案数组不能为空。");
            return false;
        }

        // 1. 【外部有效性控制】 停止并重置之前所有的状态和定时器/Future
        resetAndCancelPreviousTimer();

        // 2. 设置内部状态
        synchronized (stateLock) {
            // The chain ticks through performTick, so the same pause, skip and version rules apply
            // to it.
            periodicMessages = messages;
        }

        // --- 自定义内部调度器，管理交替时序 ---
        class AlternatingScheduler implements Runnable {

            // 是否处于第一个周期
            private volatile boolean isFirstCycle = true;

            // 跟踪当前周期中的 ScheduledFuture 对象
            private ScheduledFuture<?> currentCycleFuture;

            // 创建时的重置代数
            private final long generation = resetGeneration;

            // 仅在未被重置时记录 future，否则直接取消
            private void track(ScheduledFuture<?> f) {
                // If a reset has happened since this chain was built, the new future is cancelled
                // without interruption and the chain ends; otherwise the future is tracked.
                synchronized (stateLock) {
                    if (generation != resetGeneration) {
                        f.cancel(false);
                        return;
                    }
                    if (activeFutures == null) activeFutures = new ArrayList();
                    activeFutures.add(f);
                }
            }

            @Override
            public void run() {

                synchronized (stateLock) {
                    if (activeFutures != null) {
                        // Removes the future that triggered this run, since it is already
                        // finishing.
                        activeFutures.remove(currentCycleFuture);
                    }
                }

                // Timeline from start: ticks at 4s and 7s, then 14s and 17s, 24s and 27s, and so
                // on; elapsedSeconds adds 4, 3, 7, 3, ... and so matches those times.
                if (isFirstCycle) {
                    // **第一个周期：4s 然后 3s**
                    Log.i(TAG, "执行第一个周期：4秒");
                    performTick(4);

                    currentCycleFuture = scheduler.schedule(() -> {
                        Log.i(TAG, "执行第一个周期的剩余部分：3秒");
                        performTick(3);

                        // Set only after the 3-second step, so the next run takes the 7-second
                        // branch.
                        isFirstCycle = false;

                        // 移除自身（正在运行的 3 秒步骤）future
                        synchronized (stateLock) {
                            // At this point currentCycleFuture is this step's own future; run and
                            // this step share the single scheduler thread, so they never change it
                            // at the same time.
                            if (activeFutures != null) activeFutures.remove(currentCycleFuture);
                        }
                        // 调度下一个 7 秒周期 (并将其 future 保存到 currentCycleFuture)
                        currentCycleFuture = scheduler.schedule(this, 7, TimeUnit.SECONDS);
                        // 将新的future加入跟踪列表
                        track(currentCycleFuture);

                    }, 3, TimeUnit.SECONDS); // 3s 后执行 3s 动作

                } else {
                    // **后续周期：7s 然后 3s**
                    Log.i(TAG, "执行后续周期：7秒");
                    performTick(7);

                    // Same pattern as the first cycle: tick, then schedule the 3-second step,
                    // which reschedules run 7 seconds later.
                    currentCycleFuture = scheduler.schedule(() -> {
                        Log.i(TAG, "执行后续周期的剩余部分：3秒");
                        performTick(3);

                        // 移除自身（正在运行的 3 秒步骤）future
                        synchronized (stateLock) {
                            if (activeFutures != null) activeFutures.remove(currentCycleFuture);
                        }
                        // 循环：再次调度自己
                        currentCycleFuture = scheduler.schedule(this, 7, TimeUnit.SECONDS);
                        // 将新的future加入跟踪列表
                        track(currentCycleFuture);

                    }, 3, TimeUnit.SECONDS); // 3s 后执行 3s 动作
                }

                // 将当前的 future 加入跟踪列表
                track(currentCycleFuture);
            }

            /**
             * 启动循环。
             */
            public void start() {
                // 首次调度在 4s 后执行 run()（此 run() 将执行 4s 动作并调度 3s 动作）。
                currentCycleFuture = scheduler.schedule(this, 4, TimeUnit.SECONDS);
                // 将首个future加入跟踪列表
                synchronized (stateLock) {
                    // The first future is added directly, without the generation check that track
                    // applies.
                    if (activeFutures == null) activeFutures = new ArrayList();
                    activeFutures.add(currentCycleFuture);
                }
            }
        }

        // 启动内部调度器
        AlternatingScheduler alternatingSchedulerInstance = new AlternatingScheduler();
        // Begins the chain; the first run executes 4 seconds from now.
        alternatingSchedulerInstance.start();

        Log.i(TAG, "交替计时器已启动 (首次4秒, 3秒; 后续7秒, 3秒)。");
        return true;
    }

    /**
     * 停止标准和交替定时器。
     */
    public void stopTimer() {
        // Cancels every tracked future, standard and alternating alike, and clears the messages.
        resetAndCancelPreviousTimer(); // 统一处理所有取消和重置逻辑
        synchronized (stateLock) {
            updateVersion++;
            pausedByExternal = false;
            skipNextTicks = 0;
        }
        Log.i(TAG, "计时器停止（包括所有交替和标准定时器）");
    }

    /**
     * 显示一次性文本并暂停周期性操作直到调用 resumePeriodic()。
     * 通过版本号使之前排队的任务失效。
     */
    public void showExternalTextAndPause(String message) {
        long version;
        int elapsed;
        synchronized (stateLock) {
            // Bumping the version drops any tick already posted but not yet shown, so the external
            // text is not overwritten by it.
            updateVersion++;
            pausedByExternal = true;
            skipNextTicks = 0; // 清除可能存在的“只显示一次”标志
            version = updateVersion;
            elapsed = this.elapsedSeconds;
        }
        dispatchToUIIfCurrent(message, elapsed, version);
    }

    /**
     * 恢复周期性操作。
     */
    public void resumePeriodic() {
        // The bump also drops the paused text if it has not reached the main thread yet; ticks
        // then continue with the next message on the existing schedule.
        synchronized (stateLock) {
            updateVersion++;
            pausedByExternal = false;
        }
    }

    /**
     * 临时显示一次性文本，但不停止定时器；
     * 相当于让这条临时文案占用“下一次周期时段”，通过跳过一次 tick 实现。
     */
    public void showExternalTextOnce(String message) {
        long version;
        int elapsed;
        synchronized (stateLock) {
            updateVersion++;
            // skipNextTicks only ever holds 0 or 1, so several calls before a tick skip just one;
            // e.g. with ticks at 2s, 5s and 8s and a text at 4s, the 5s tick is skipped and the
            // next timer text appears at 8s.
            skipNextTicks = Math.max(skipNextTicks, 1);
            version = updateVersion;
            elapsed = this.elapsedSeconds;
        }
        dispatchToUIIfCurrent(message, elapsed, version);
    }
}
