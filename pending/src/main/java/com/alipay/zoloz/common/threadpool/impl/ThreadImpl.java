/*
 * Wraps one task and the settings it should run with (name, group, group concurrency limit,
 * priority and callback handler), then hands that task and those settings to the shared runner
 * returned by TaskRunnerFactory.getRunner(). The setters return this so calls can be chained, and
 * every setter except setPriority changes nothing once a task has been launched. A start call on a
 * used instance only logs a warning and drops the new task, while a submit call on a used instance
 * throws IllegalStateException. Group operations pass the stored group name to the runner, cancel
 * passes the task recorded at launch, and the class holds no locks.
 */
package com.alipay.zoloz.common.threadpool.impl;

import android.os.Handler;
import android.text.TextUtils;

import com.alipay.zoloz.common.log.ComLog;
import com.alipay.zoloz.common.threadpool.GroupName;
import com.alipay.zoloz.common.threadpool.Priority;
import com.alipay.zoloz.common.threadpool.ProgressCallable;
import com.alipay.zoloz.common.threadpool.ResultCallback;
import com.alipay.zoloz.common.threadpool.TaskExceptionHandler;
import com.alipay.zoloz.common.threadpool.Thread;
import com.alipay.zoloz.common.threadpool.ThreadMonitor;
import com.alipay.zoloz.common.utils.LoggingUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * implement Thread
 * not thread-safe
 *
 */
class ThreadImpl implements Thread {
    /**
     * Handler passed to the runner with the task; it stays null unless setCallbackHandler was
     * called before launch.
     */
    private Handler mCallbackHandler;
    /**
     * The launched task, typed Object because it may be a Runnable, Callable or ProgressCallable;
     * cancel() hands it to the runner to identify the task, and it is null before launch.
     */
    private Object mCallable;
    private String mName;

    /**
     * In the submit paths this is set only when the runner returns a non-null future, so a refused
     * submit leaves the instance usable.
     */
    private boolean mStarted = false;
    /**
     * Set only by the onTaskCancel of the wrapper built in createResultCallback; the submit paths
     * and start(ProgressCallable) use no wrapper, so for them it stays false.
     */
    private boolean mCanceled = false;
    private String mGroupName = null;
    private Priority mPriority = Priority.NORMAL;
    /**
     * Concurrency limit sent with the task; 0 unless set by setGroupConcurrentSize or by the
     * GroupName overload of addThread2Group.
     */
    private int mConcurrentSize = 0;

    public ThreadImpl() {
        mName = null;
    }

    /**
     * get name, if has set name, will return set name
     */
    private String getName(Object task) {
        // A name set through setName wins; otherwise the task's class name is used, for example
        // "a.b.Job" for a task of class a.b.Job, and a null task gives an empty string.
        if (!TextUtils.isEmpty(mName)) {
            return mName;
        }
        if (task != null) {
            return task.getClass().getName();
        } else {
            return "";
        }
    }

    @Override
    public Thread addThread2Group(String name) {
        // Only the group name changes here; unlike the GroupName overload, the concurrency limit
        // is left as it was.
        if (!mStarted)
            mGroupName = name;
        return this;
    }

    @Override
    public void cancel(boolean mayInterruptIfRunning) {
        // Before any launch mCallable is still null, so the runner receives null as the task to
        // cancel.
        TaskRunnerFactory.getRunner().cancelTask(mCallable, mayInterruptIfRunning, null);
    }

    @Override
    public void cancelGroupThread(boolean mayInterruptIfRunning) {
        // Acts on the whole group named by mGroupName, not just this instance's task; the name is
        // null if no group was set.
        TaskRunnerFactory.getRunner().cancelGroup(mGroupName, mayInterruptIfRunning);
    }

    @Override
    public String dumpThreadInfo() {
        return TaskRunnerFactory.getRunner().dumpThreadInfo();
    }

    @Override
    public String getGroupName() {
        return mGroupName;
    }

    @Override
    public int getGroupWaitingSize(String groupName) {
        return TaskRunnerFactory.getRunner().getGroupWaitingSize(groupName);
    }

    @Override
    public Priority getPriority() {
        return mPriority;
    }

    @Override
    public boolean isCancelled() {
        return mCanceled;
    }

    @Override
    public boolean isStarted() {
        return mStarted;
    }

    @Override
    public void pauseGroupThread() {
        TaskRunnerFactory.getRunner().pauseGroup(mGroupName);
    }

    @Override
    public Thread removeThreadFromGroup(String name) {
        // The name argument is ignored: whatever group is set is cleared, and mConcurrentSize
        // keeps its value.
        if (!mStarted) {
            mGroupName = null;
        }
        return this;
    }

    @Override
    public void resumeGroupThread() {
        TaskRunnerFactory.getRunner().resumeGroup(mGroupName);
    }

    @Override
    public ScheduledFuture<?> schedule(Runnable task, long initialDelay, TimeUnit unit) {
        // The schedule methods neither check nor set mStarted, do not record mCallable, and pass
        // only the task's name, not group, priority or callback handler; cancel() cannot reach
        // these tasks, so callers cancel through the returned future.
        return TaskRunnerFactory.getRunner().schedule(task, getName(task), initialDelay, unit);
    }

    @Override
    public <V> ScheduledFuture<V> schedule(Callable<V> callable, long initialDelay, TimeUnit unit) {
        return TaskRunnerFactory.getRunner().schedule(callable, getName(callable), initialDelay, unit);
    }

    @Override
    public ScheduledFuture<?> scheduleAtFixedRate(Runnable task, long initialDelay, long period, TimeUnit unit) {
        return TaskRunnerFactory.getRunner().scheduleAtFixedRate(task, getName(task), initialDelay, period, unit);
    }

    @Override
    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable task, long initialDelay, long period,
            TimeUnit unit) {
        return TaskRunnerFactory.getRunner().scheduleWithFixedDelay(task, getName(task), initialDelay, period, unit);
    }

    @Override
    public void setGlobalTaskExceptionHandler(TaskExceptionHandler handler) {
        TaskRunnerFactory.getRunner().setGlobalTaskExceptionHandler(handler);
    }

    @Override
    public Thread setCallbackHandler(Handler handler) {
        if (!mStarted) {
            mCallbackHandler = handler;
        }
        return this;
    }

    @Override
    public Thread setGroupConcurrentSize(int concurrentSize) {
        if (!mStarted) {
            mConcurrentSize = concurrentSize;
        }
        return this;
    }

    @Override
    public Thread setName(String name) {
        if (!mStarted)
            mName = name;
        return this;
    }

    @Override
    public Thread setPriority(Priority priority) {
        // The only setter with no mStarted check; after launch a change only alters what
        // getPriority returns, because the runner already received the old value.
        mPriority = priority;
        return this;
    }

    @Override
    public void start(Runnable task) {
        // Zero delay means the task is handed to the runner with no wait.
        start(task, 0L);
    }

    @Override
    public void start(Runnable task, long delayMills) {
        if (mStarted) {
            warnReuseThread();
        } else {
            // The task is recorded before the hand-off, and mStarted is set only after runTask
            // returns.
            mCallable = task;
            // Even with no user callback a wrapper is passed, so a cancel reported by the runner
            // still sets mCanceled.
            TaskRunnerFactory.getRunner().runTask(getName(task), task, mCallbackHandler,
                    createResultCallback(null), mGroupName, mPriority, mConcurrentSize, delayMills);
            mStarted = true;
        }
    }

    @Override
    public void start(Callable<?> task, ResultCallback callback) {
        start(task, callback, 0L);
    }

    @Override
    public void start(Callable<?> task, ResultCallback callback, long delayMills) {
        if (mStarted) {
            warnReuseThread();
        } else {
            mCallable = task;
            // The caller's callback is wrapped so that cancellation also marks this instance as
            // cancelled.
            TaskRunnerFactory.getRunner().runTask(getName(task), task, mCallbackHandler,
                    createResultCallback(callback),
                    mGroupName, mPriority, mConcurrentSize, delayMills);
            mStarted = true;
        }
    }

    @Override
    public void start(ProgressCallable<?> task) {
        start(task, 0L);
    }

    @Override
    public void start(ProgressCallable<?> task, long delayMills) {
        if (mStarted) {
            warnReuseThread();
        } else {
            mCallable = task;
            // The ProgressCallable receives the callback handler before it is queued; the task
            // itself serves as its own result callback, so no wrapper is involved.
            if (task != null && mCallbackHandler != null) {
                task.setHandler(mCallbackHandler);
            }
            TaskRunnerFactory.getRunner().runTask(getName(task), task, mCallbackHandler,
                    task, mGroupName, mPriority, mConcurrentSize, delayMills);
            mStarted = true;
        }
    }

    @Override
    public Future<?> submit(Runnable runnable) {
        return submit(runnable, 0L);
    }

    @Override
    public Future<?> submit(Runnable runnable, long delayMills) {
        // Unlike start, reuse here is an error rather than a logged warning.
        if (mStarted) {
            throw new IllegalStateException("already submit task");
        }
        Future<?> future = TaskRunnerFactory.getRunner().submit(runnable, getName(runnable),
                mGroupName, mPriority, mConcurrentSize, delayMills);
        // A null future means the runner did not take the task, so the instance stays unlaunched
        // and can be tried again.
        if (future != null) {
            mCallable = runnable;
            mStarted = true;
        }
        return future;
    }

    @Override
    public <V> Future<V> submit(Callable<V> callable) {
        return submit(callable, 0L);
    }

    @Override
    public <V> Future<V> submit(Callable<V> callable, long delayMills) {
        if (mStarted) {
            throw new IllegalStateException("already submit task");
        }
        Future<V> future = TaskRunnerFactory.getRunner().submit(callable, getName(callable),
                mGroupName, mPriority, mConcurrentSize, delayMills);
        // Same rule as the Runnable form: the task is recorded and the instance locked only on a
        // non-null future.
        if (future != null) {
            mCallable = callable;
            mStarted = true;
        }
        return future;
    }

    @Override
    public <V> Future<V> submit(Runnable runnable, V data) {
        return submit(runnable, data, 0L);
    }

    @Override
    public <V> Future<V> submit(Runnable runnable, V data, long delayMills) {
        if (mStarted) {
            throw new IllegalStateException("already submit task");
        }
        Future<V> future = TaskRunnerFactory.getRunner().submit(runnable, data, getName(runnable),
                mGroupName, mPriority, mConcurrentSize, delayMills);
        // The data value is handed to the runner with the runnable; the instance is locked only if
        // a future comes back.
        if (future != null) {
            mCallable = runnable;
            mStarted = true;
        }
        return future;
    }

    /**
     * Builds the callback sent to the runner: the lifecycle hooks are forwarded only when the
     * caller's callback is itself a TaskFutureCallback, onResult is forwarded to any non-null
     * callback, and onTaskCancel sets mCanceled before forwarding, even when the callback is null.
     */
    private ResultCallback createResultCallback(final ResultCallback callback) {
        return new TaskFutureCallback() {
            @Override
            public void onTaskStart() {
                if (callback instanceof TaskFutureCallback) {
                    ((TaskFutureCallback) callback).onTaskStart();
                }
            }

            @Override
            public void onTaskResult(Object object) {
                if (callback instanceof TaskFutureCallback) {
                    ((TaskFutureCallback) callback).onTaskResult(object);
                }
            }

            @Override
            public void onTaskCancel() {
                mCanceled = true;
                if (callback instanceof TaskFutureCallback) {
                    ((TaskFutureCallback) callback).onTaskCancel();
                }
            }

            @Override
            public void onTaskBefore() {
                if (callback instanceof TaskFutureCallback) {
                    ((TaskFutureCallback) callback).onTaskBefore();
                }
            }

            @Override
            public void onResult(Object object) {
                if (callback != null) {
                    callback.onResult(object);
                }
            }
        };
    }

    private void warnReuseThread() {
        // The full stack is logged so the code that reused the instance can be found; the rejected
        // task is not run.
        ComLog.w("warning reuse thread:" + LoggingUtils.getAllStackMsg());
    }

    @Override
    public void startThreadMonitor(ThreadMonitor monitor) {
        TaskRunnerFactory.getRunner().startThreadMonitor(monitor);
    }

    @Override
    public void updateGroupConcurrentSizeImmediately(int concurrentSize) {
        // Resizes the group in the runner at once, whether or not this instance has started, and
        // leaves mConcurrentSize untouched.
        TaskRunnerFactory.getRunner().updateGroupConcurrentSize(mGroupName, concurrentSize);
    }

    @Override
    public Thread addThread2Group(GroupName group) {
        if (!mStarted) {
            // A null GroupName resets both the group name and the concurrency limit to their
            // defaults.
            if (group != null) {
                mGroupName = group.name;
                mConcurrentSize = group.maxSize;
            } else {
                mGroupName = null;
                mConcurrentSize = 0;
            }
        }
        return this;
    }
}
