/*
 * A Future for a task run by a TaskRunner, completed through the TaskFutureCallback hooks rather
 * than by running anything itself. onTaskResult or onTaskCancel stores the outcome, drops the
 * runner and callable references and opens a one-shot latch on which get blocks. cancel asks the
 * runner to cancel the callable and waits for an answer that arrives through a CancelCallback.
 */
package com.alipay.zoloz.common.threadpool.impl;

import com.alipay.zoloz.common.threadpool.CancelCallback;
import com.alipay.zoloz.common.threadpool.TaskRunner;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

class TaskFuture<T> implements Future<T>, TaskFutureCallback {

    /**
     * Has a count of one. Either onTaskResult or onTaskCancel releases it, after which both get
     * variants return immediately.
     */
    private final CountDownLatch mResultLatch;

    /**
     * Set to null once the task is done, so a later cancel finds no runner and returns false.
     */
    private volatile TaskRunner mTaskRunner;

    private volatile Object mCallable;

    private T mResult;

    private boolean isCancelled = false;

    private boolean isTaskResult = false;

    /**
     * Set only by the constructor that takes a default result. The default then stays in mResult,
     * and onTaskResult does not overwrite it.
     */
    private boolean mReturnResult = false;

    public TaskFuture(TaskRunner taskRunner, Object callable) {
        mResultLatch = new CountDownLatch(1);
        mTaskRunner = taskRunner;
        mCallable = callable;
    }

    public TaskFuture(TaskRunner taskRunner, Object callable, T defaultResult) {
        mResultLatch = new CountDownLatch(1);
        mTaskRunner = taskRunner;
        mCallable = callable;
        mReturnResult = true;
        mResult = defaultResult;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // A repeated cancel after a confirmed cancel returns true without asking the runner again.
        if (isCancelled) {
            return true;
        }
        // A task that has already produced its result cannot be cancelled.
        if (isTaskResult) {
            return false;
        }
        // Read into locals because the completion callbacks may set these fields to null from
        // another thread in the meantime.
        TaskRunner runner = mTaskRunner;
        Object callable = mCallable;
        if (runner == null || callable == null) {
            return false;
        }
        // The answer may arrive on another thread, so it travels through an AtomicBoolean and its
        // own latch.
        final AtomicBoolean ret = new AtomicBoolean(false);
        CountDownLatch latch = new CountDownLatch(1);
        runner.cancelTask(callable, mayInterruptIfRunning, new CancelCallback() {

            @Override
            public void onCancelResult(boolean isCancel) {
                ret.set(isCancel);
                latch.countDown();
            }
        });
        try {
            // Waits at most 10 seconds for the runner's answer. On timeout or interrupt it returns
            // false unless the callback already reported. The interrupt status is restored.
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        return ret.get();
    }

    @Override
    public T get() throws ExecutionException, InterruptedException {
        mResultLatch.await();
        // After a cancel, this throws CancellationException.
        if (isCancelled) {
            throw new CancellationException();
        }
        // With a default, new TaskFuture(runner, c, "ok") yields "ok" whatever the callable
        // returned.
        return (isTaskResult || mReturnResult ? mResult : null);
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws ExecutionException, InterruptedException,
                                             TimeoutException {
        // Throws TimeoutException if the task is not finished when the wait ends, and
        // CancellationException after a cancel, as get() does.
        if (!mResultLatch.await(timeout, unit)) {
            throw new TimeoutException();
        }
        if (isCancelled) {
            throw new CancellationException();
        }
        return (isTaskResult || mReturnResult ? mResult : null);
    }

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }

    @Override
    public boolean isDone() {
        // True after either a result or a cancel. Both are set only by the completion callbacks.
        return isTaskResult || isCancelled;
    }

    @Override
    public void onResult(Object result) {
    }

    @Override
    public void onTaskBefore() {
    }

    @Override
    public void onTaskCancel() {
        isCancelled = true;
        // Dropping the references lets them be collected and stops cancel from reaching the
        // runner.
        mTaskRunner = null;
        mCallable = null;
        mResultLatch.countDown();
    }

    @Override
    public void onTaskResult(Object result) {
        if (!mReturnResult) {
            // The cast is unchecked, so a mismatched type fails only where the caller uses the
            // value returned by get.
            mResult = (T) result;
        }
        isTaskResult = true;
        mTaskRunner = null;
        mCallable = null;
        mResultLatch.countDown();
    }

    @Override
    public void onTaskStart() {
    }
}
