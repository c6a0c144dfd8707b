/*
 * Adapts the standard ScheduledExecutorService interface onto a TaskRunner. execute, submit and
 * the schedule methods go to the runner, with the argument's class name as the task name and
 * NORMAL priority. invokeAll, invokeAny and the state queries go straight to the wrapped executor.
 * awaitTermination, shutdown and shutdownNow only log the caller's full stack, so the wrapped
 * executor cannot be stopped through this object.
 */
package com.alipay.zoloz.common.threadpool.impl;

import com.alipay.zoloz.common.log.ComLog;
import com.alipay.zoloz.common.threadpool.Priority;
import com.alipay.zoloz.common.threadpool.TaskRunner;
import com.alipay.zoloz.common.utils.LoggingUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class ScheduledExecutorServiceProxy implements ScheduledExecutorService {

    private static final String TAG = "TaskRunner";

    private final ScheduledExecutorService mRealExecutor;

    private final TaskRunner mRunner;

    public ScheduledExecutorServiceProxy(TaskRunner runner, ScheduledExecutorService pool) {
        mRunner = runner;
        mRealExecutor = pool;
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        // Returns false at once without waiting, as if the timeout had passed. The warning carries
        // the stack so the caller can be found.
        ComLog.w(TAG, "awaitTermination ignore," + LoggingUtils.getAllStackMsg());
        return false;
    }
    
    /**
     * Used as the task name for each forwarded call. A null argument gives an empty string, and an
     * anonymous class gives a name such as Outer$1.
     */
    private String getName(Object obj) {
        return (obj != null ? obj.getClass().getName() : "");
    }

    @Override
    public void execute(Runnable command) {
        // The runner gets NORMAL priority. The nulls and zeros are passed as given, and their
        // meaning lies with TaskRunner.runTask.
        mRunner.runTask(getName(command), command, null, null, null, Priority.NORMAL, 0, 0);
    }

    @Override
    public boolean isShutdown() {
        // Reports the wrapped executor's state, which shutdown and shutdownNow here never change.
        return mRealExecutor.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return mRealExecutor.isTerminated();
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
        throws InterruptedException {
        // These bypass the runner, so the tasks get no name or priority from it.
        return mRealExecutor.invokeAll(tasks);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout,
                                         TimeUnit unit) throws InterruptedException {
        return mRealExecutor.invokeAll(tasks, timeout, unit);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws ExecutionException,
        InterruptedException {
        return mRealExecutor.invokeAny(tasks);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
        throws ExecutionException, InterruptedException, TimeoutException {
        return mRealExecutor.invokeAny(tasks, timeout, unit);
    }

    @Override
    public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        // Every schedule variant returns the ScheduledFuture built by the runner, not one from the
        // wrapped executor.
        return mRunner.schedule(callable, getName(callable), delay, unit);
    }

    @Override
    public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        return mRunner.schedule(command, getName(command), delay, unit);
    }

    @Override
    public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period,
                                                  TimeUnit unit) {
        return mRunner.scheduleAtFixedRate(command, getName(command), initialDelay, period, unit);
    }

    @Override
    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay,
                                                     long delay, TimeUnit unit) {
        return mRunner.scheduleWithFixedDelay(command, getName(command), initialDelay, delay, unit);
    }

    @Override
    public void shutdown() {
        // Nothing is stopped. Tasks already handed over keep running, and new ones are still
        // accepted.
        ComLog.i(TAG, "shutdown ignore,"+ LoggingUtils.getAllStackMsg());
    }

    @Override
    public List<Runnable> shutdownNow() {
        ComLog.i(TAG, "shutdownNow ignore,"+ LoggingUtils.getAllStackMsg());
        // Always a new empty list, because no queued task is drained here.
        return new ArrayList<Runnable>();
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        // The submit variants return whatever Future the runner creates for the task.
        return mRunner.submit(task, getName(task), null, Priority.NORMAL, 0, 0);
    }

    @Override
    public Future<?> submit(Runnable task) {
        return mRunner.submit(task, getName(task), null, Priority.NORMAL, 0, 0);
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        // The result is handed to the runner so that its future can return it in place of the
        // task's own value.
        return mRunner.submit(task, result, getName(task), null, Priority.NORMAL, 0, 0);
    }

}
