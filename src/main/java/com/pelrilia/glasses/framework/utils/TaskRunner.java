/*
 * Runs work on one HandlerThread, exposed as a Handler, and on a scheduled thread pool. Runnables
 * are wrapped to rename the worker thread and swallow exceptions. Each future is tracked by its
 * task object in taskMap and, when a group is given, in groupMap, so cancelTask and cancelGroup
 * can find it. Every track call first prunes finished futures. shutdown stops the pool and the
 * thread.
 */
package com.pelrilia.glasses.framework.utils;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 任务执行器
 * <p>
 * - 后台 Handler 线程
 * - 线程池：处理异步 / 延迟 / 周期任务
 */
public class TaskRunner {

    // =========================
    // 基础线程与线程池
    // =========================

    private final Handler backgroundHandler;
    /**
     * Pool size is max(2, processor count): 8 cores give 8 threads, 1 core gives 2.
     */
    private final ScheduledExecutorService executor;
    // Optional: group -> futures mapping for cancellation
    private final Map<String, List<Future<?>>> groupMap = new ConcurrentHashMap<>();
    // taskKey -> future for simple cancel
    private final Map<Object, Future<?>> taskMap = new ConcurrentHashMap<>();
    // paused groups set
    private final Set<String> pausedGroups = ConcurrentHashMap.newKeySet();

    /**
     * Kept so that shutdown can quit its looper.
     */
    private final HandlerThread backgroundThread;

    public TaskRunner() {
        // 初始化后台 Handler 线程
        backgroundThread = new HandlerThread("TaskRunner-Background");
        // The thread must be started before getLooper, which returns null for a thread that was
        // never started.
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());

        // 初始化线程池（只用于后台执行）
        executor = Executors.newScheduledThreadPool(
                Math.max(2, Runtime.getRuntime().availableProcessors())
        );
    }

    /**
     * 获取后台 Handler
     */
    public Handler getBackgroundHandler() {
        return backgroundHandler;
    }

    /**
     * 获取线程池（后台任务）
     */
    public ScheduledExecutorService getExecutor() {
        return executor;
    }

    /**
     * 关闭后台线程与线程池
     */
    public void shutdown() {
        // shutdownNow interrupts running tasks and drops queued ones. quitSafely still lets
        // messages already due on the background looper finish.
        try {
            executor.shutdownNow();
        } catch (Throwable ignored) { }
        try {
            if (backgroundThread != null) backgroundThread.quitSafely();
        } catch (Throwable ignored) { }
    }

    /**
     * Keyed by the object the caller passed in, so submitting the same Runnable twice replaces its
     * earlier entry and cancelTask reaches only the latest future. compute makes each group update
     * atomic per key.
     */
    private void track(Object key, Future<?> future, String groupId) {
        pruneDone();
        if (key != null && future != null) taskMap.put(key, future);
        if (groupId != null && future != null) groupMap.compute(groupId, (k, l) -> {
            if (l == null) l = new CopyOnWriteArrayList<>();
            l.add(future);
            return l;
        });
    }

    /**
     * remove(key, value) drops an entry only if it still holds that finished future, so a newer
     * future stored under the same key is kept. Returning null from computeIfPresent deletes a
     * group whose list became empty.
     */
    private void pruneDone() {
        for (Map.Entry<Object, Future<?>> e : taskMap.entrySet()) {
            if (e.getValue().isDone()) taskMap.remove(e.getKey(), e.getValue());
        }
        for (String g : groupMap.keySet()) {
            groupMap.computeIfPresent(g, (k, l) -> {
                l.removeIf(Future::isDone);
                return l.isEmpty() ? null : l;
            });
        }
    }

    /**
     * Pool threads are reused, so a null threadName leaves whatever name an earlier task set.
     * Swallowing the Throwable means the future completes normally and a periodic schedule is not
     * stopped by one failure.
     */
    private Runnable wrapRunnable(Runnable r, String threadName) {
        return new Runnable() {
            @Override
            public void run() {
                Thread current = Thread.currentThread();
                current.setName(threadName == null ? Thread.currentThread().getName() : threadName);
                try {
                    r.run();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        };
    }

    /**
     * 提交 Runnable 任务
     */
    public Future<?> submit(Runnable r, String threadName, String groupId, int priority) {
        return submit(r, threadName, groupId, priority, 0);
    }

    /**
     * 提交带延迟的 Runnable 任务
     * @param r Runnable
     * @param delayMs 延迟多少毫秒 (<=0 则立即执行)
     */
    public Future<?> submit(Runnable r, String threadName, String groupId, int priority, long delayMs) {
        if (r == null) return null;
        Future<?> future;
        // A delay of zero or less runs at once through submit. Both branches track the caller's r,
        // not the wrapper, so cancelTask(r) finds it.
        if (delayMs > 0) {
            ScheduledFuture<?> sf = executor.schedule(wrapRunnable(r, threadName), delayMs, TimeUnit.MILLISECONDS);
            future = sf;
            track(r, sf, groupId);
        } else {
            future = executor.submit(wrapRunnable(r, threadName));
            track(r, future, groupId);
        }
        return future;
    }

    /**
     * 允许提交 Callable<V>
     */
    public <V> Future<V> submit(Callable<V> callable, String threadName, String groupId, int priority) {
        return submit(callable, threadName, groupId, priority, 0);
    }

    /**
     * 提交带延迟的 Callable<V>
     */
    public <V> Future<V> submit(Callable<V> callable, String threadName, String groupId, int priority, long delayMs) {
        // Callables are not wrapped: the thread is not renamed and exceptions surface through
        // Future.get.
        if (callable == null) return null;
        if (delayMs > 0) {
            ScheduledFuture<V> sf = (ScheduledFuture<V>) executor.schedule(callable, delayMs, TimeUnit.MILLISECONDS);
            track(callable, sf, groupId);
            return sf;
        } else {
            Future<V> f = executor.submit(callable);
            track(callable, f, groupId);
            return f;
        }
    }

    /**
     * 允许提交带类型的 Runnable + 返回值
     */
    public <V> Future<V> submit(Runnable r, V result, String threadName, String groupId, int priority) {
        return submit(r, result, threadName, groupId, priority, 0);
    }

    /**
     * 提交带延迟的 Runnable + 返回值
     */
    public <V> Future<V> submit(Runnable r, V result, String threadName, String groupId, int priority, long delayMs) {
        if (r == null) return null;
        // The tracking key becomes the Executors.callable adapter, not r, so cancelTask(r) does
        // not find this task. cancelGroup still works.
        return submit(Executors.callable(r, result), threadName, groupId, priority, delayMs);
    }

    // =========================
    // 取消任务（简单实现）
    // =========================

    /**
     * 通过 Runnable 实例取消任务
     */
    public void cancelTask(Runnable r, boolean mayInterruptIfRunning, Object dummy) {
        if (r == null) return;
        // Removing before cancel stops a second cancel from touching the same future. A task
        // already pruned as done is simply not found.
        Future<?> f = taskMap.remove(r);
        if (f != null) f.cancel(mayInterruptIfRunning);
    }

    /**
     * 通过 Callable 实例取消任务
     */
    public void cancelTask(Callable<?> callable, boolean mayInterruptIfRunning, Object dummy) {
        if (callable == null) return;
        Future<?> f = taskMap.remove(callable);
        if (f != null) f.cancel(mayInterruptIfRunning);
    }

    /**
     * 取消整个组（利用 group->futures 映射）
     */
    public void cancelGroup(String groupId, boolean mayInterruptIfRunning) {
        if (groupId == null) return;
        // Futures in the group stay in taskMap until pruneDone sees them done, which cancellation
        // makes true.
        List<Future<?>> list = groupMap.remove(groupId);
        if (list != null) {
            for (Future<?> f : list) {
                if (f != null) f.cancel(mayInterruptIfRunning);
            }
        }
    }

    // =========================
    // 任务组管理（pause/resume）
    // =========================

    public void pauseGroup(String groupId) {
        if (groupId == null) return;
        // Only records the id in pausedGroups.
        pausedGroups.add(groupId);
    }

    public void resumeGroup(String groupId) {
        if (groupId == null) return;
        pausedGroups.remove(groupId);
    }

    // =========================
    // 调度器（延迟 / 周期任务）
    // =========================

    public ScheduledFuture<?> schedule(Runnable r, String threadName, long delay, TimeUnit unit) {
        // Tracked without a group, so only cancelTask by the same Runnable reaches it.
        if (r == null) return null;
        ScheduledFuture<?> sf = executor.schedule(wrapRunnable(r, threadName), delay, unit);
        track(r, sf, null);
        return sf;
    }

    public ScheduledFuture<?> scheduleAtFixedRate(Runnable r, String threadName, long initialDelay, long period, TimeUnit unit) {
        if (r == null) return null;
        // A fixed-rate future is never done until it is cancelled, so it stays in taskMap until
        // then.
        ScheduledFuture<?> sf = executor.scheduleAtFixedRate(wrapRunnable(r, threadName), initialDelay, period, unit);
        track(r, sf, null);
        return sf;
    }

    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable r, String threadName, long initialDelay, long delay, TimeUnit unit) {
        if (r == null) return null;
        // The delay runs from the end of one execution to the start of the next, so slow runs push
        // later ones back.
        ScheduledFuture<?> sf = executor.scheduleWithFixedDelay(wrapRunnable(r, threadName), initialDelay, delay, unit);
        track(r, sf, null);
        return sf;
    }
}
