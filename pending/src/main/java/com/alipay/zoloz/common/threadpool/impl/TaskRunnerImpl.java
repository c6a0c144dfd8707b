/*
 * Runs submitted callables and runnables on a scheduled thread pool, while one HandlerThread named
 * task-runner owns all bookkeeping. runTask, cancelTask, cancelGroup and the group setters post
 * their work to that thread. There each job is wrapped in a TaskCallableWrapper, tracked as a Task
 * in mAllTasks and in a named group, and then either submitted to the pool or queued as waiting.
 * When a wrapped job ends, its call() sends MSG_TASK_NEXT back to task-runner, which delivers the
 * result through a handler (the main looper by default), frees the Task and starts due waiting
 * tasks of unpaused groups. Crashes are sent as MSG_TASK_CRASH and either handed to the global
 * TaskExceptionHandler or rethrown on task-runner. The schedule methods bypass groups and wrap
 * jobs only for thread naming, tracing and ThreadMonitor events; transaction calls go to
 * TransactionRunner.
 */
package com.alipay.zoloz.common.threadpool.impl;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.Trace;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.alipay.zoloz.common.log.ComLog;
import com.alipay.zoloz.common.threadpool.CancelCallback;
import com.alipay.zoloz.common.threadpool.GroupController;
import com.alipay.zoloz.common.threadpool.Priority;
import com.alipay.zoloz.common.threadpool.ResultCallback;
import com.alipay.zoloz.common.threadpool.TaskExceptionHandler;
import com.alipay.zoloz.common.threadpool.TaskRunner;
import com.alipay.zoloz.common.threadpool.ThreadConfig;
import com.alipay.zoloz.common.threadpool.ThreadMonitor;
import com.alipay.zoloz.common.threadpool.ThreadSubmitor;
import com.alipay.zoloz.common.threadpool.TransactionTask;
import com.alipay.zoloz.common.utils.CpuUtils;
import com.alipay.zoloz.common.utils.LoggingUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Thread manager to manage all thread task for host app
 */
public class TaskRunnerImpl implements Handler.Callback, TaskRunner {
    /**
     * Event codes passed to notifyThreadMonitor to pick which ThreadMonitor method it calls; they
     * are only compared inside this class and never travel in a Message.
     */
    private static final int EVENT_START = 1;
    private static final int EVENT_BEFORE = 2;
    private static final int EVENT_AFTER = 3;
    private static final int EVENT_CANCEL = 4;
    private static final int EVENT_CRASH = 5;

    private static final String LOG_TAG = "TaskRunner";

    /**
     * Key under which tasks with a null or empty group name are stored. getGroupInfo marks the
     * group under this key as mDefault, and handleTaskRun and handleNextTask start its due tasks
     * without asking canNextTask.
     */
    private static final String DEFAULT_GROUP = "__NoGroup__";

    /**
     * Separates a task name from its group or its flags in the blocked-task warning and in
     * dumpThreadInfo.
     */
    private static final char LOG_ITEM_SEPARATOR = ':';

    /**
     * Receives every addTransaction, clear, remove and has call unchanged; it was built on
     * mProcessHandler.
     */
    final private TransactionRunner mTransactionRunner;
    /**
     * Pool that runs every task and scheduled job; its size and timeouts come from ThreadConfig in
     * the constructor.
     */
    final private ScheduledThreadPoolExecutor mThreadPool;
    /**
     * Executor handed out by getExecutor; it wraps mThreadPool together with this runner.
     */
    final private ScheduledExecutorService mProxyPool;
    /**
     * Source of Task records: handleTaskRun acquires one per job and handleNextTask releases it
     * when the job finishes.
     */
    final private TaskPool mTaskPool;
    /**
     * Delivers result callbacks for tasks that were given no callback handler.
     */
    final private Handler mMainHandler;
    /**
     * Handler on the task-runner thread. mAllTasks and the group queues are changed only in its
     * messages or in postProcessThread runnables, which is what lets them go without locks.
     */
    final private Handler mProcessHandler;
    /**
     * Group name to Group, limited to 1000 entries; when more groups are created, LruCache evicts
     * the least recently used one, and each get counts as a use.
     */
    final private LruCache<String, Group> mGroupConcurrent =
            new LruCache<String, Group>(1000);
    /**
     * Copy of mGroupConcurrent that is refreshed after each put or remove here. handleNextTask
     * iterates it so that its loop never touches, or reorders, the LruCache itself.
     */
    private Map<String, Group> mGroupSnapshot = mGroupConcurrent.snapshot();
    /**
     * Every task accepted by handleTaskRun that has not yet finished or been cancelled.
     * handleTaskCancel and handleCheckBlockTask search it; it is a plain ArrayList, so it must
     * only be touched on task-runner.
     */
    private final List<Task> mAllTasks = new ArrayList<>();

    /**
     * Payload of MSG_TASK_CRASH, built on the pool thread that caught the throwable and read by
     * handleMessage on task-runner.
     */
    private static class CrashInfo {
        final Throwable throwable;
        final String threadName;
        final String groupName;

        CrashInfo(Throwable t, String name, String group) {
            throwable = t;
            threadName = name;
            groupName = group;
        }

        /**
         * Joins the non-null parts with '#' and always ends with '#'. For example, thread tk3-load
         * in group img gives "tk3-load#img#", a null group gives "tk3-load#", and both null give
         * "#". The result becomes the message of the TaskRunnerException.
         */
        public String toMessage() {
            StringBuilder sb = new StringBuilder();
            if (null != threadName) {
                sb.append(threadName);
            }
            if (null != groupName) {
                sb.append("#");
                sb.append(groupName);
            }
            sb.append("#");
            return sb.toString();
        }
    }

    /**
     * Message codes for mProcessHandler, handled in handleMessage; they are separate from the
     * EVENT codes above.
     */
    private static final int MSG_TASK_NEXT = 101;
    private static final int MSG_TASK_CRASH = 102;
    private static final int MSG_TASK_BLOCK_CHECK = 103;

    /**
     * Created on first use in getBackgroundHandler. volatile lets the unsynchronised first null
     * check there see a fully built instance.
     */
    private volatile BackgroundThread mBackgroundThread;

    /**
     * When this is null, a crash report is rethrown as TaskRunnerException on the task-runner
     * thread instead of being handed over.
     */
    private TaskExceptionHandler mTaskExceptionHandler;
    /**
     * Copy-on-write because monitors are added on task-runner but notified from pool threads and
     * from callers of the schedule methods.
     */
    final private List<ThreadMonitor> mThreadMonitor = new CopyOnWriteArrayList<ThreadMonitor>();

    /**
     * Cancels one task matched by handleTaskCancel. A task with a future was already submitted, so
     * the wrapper is asked to mark it cancelled before it starts. If the wrapper is already
     * running and the caller did not force the cancel, this returns false and the task stays
     * tracked. If it was forced, the pool thread is interrupted through the future and the cancel
     * goes ahead. An unsubmitted task is simply marked. The task is then dropped from its group
     * queue and from mAllTasks, and the monitors and any TaskFutureCallback are told.
     */
    private boolean cancelTask(Iterator<Task> iterator, Task task, boolean shouldInterrupt) {
        Object realCallable = task.getRealCallable();
        if (task.future != null) {
            if (task.callable instanceof TaskCallableWrapper) {
                TaskCallableWrapper wrapper = (TaskCallableWrapper)task.callable;
                boolean cancelResult = wrapper.cancelTask();
                if (!cancelResult) {
                    if (!shouldInterrupt) {
                        ComLog.i(LOG_TAG,
                                "task.cancelTask fail, running, force:"
                                        + shouldInterrupt
                                        + ", task:" + task
                                        + ", callable:" + realCallable);
                        return false;
                    } else {
                        // shouldInterrupt is true in this branch, so the running pool thread gets
                        // an interrupt; whatever cancel returns, the task is then treated as
                        // cancelled.
                        boolean result = task.future.cancel(shouldInterrupt);
                        ComLog.i(LOG_TAG, "force future.cancel " + result
                                + ", task:" + task
                                + ", callable:" + realCallable);
                    }
                }
            }
            ComLog.i(LOG_TAG,
                    "task cancel succ, force:"
                            + shouldInterrupt
                            + ", task:" + task
                            + ", callable:" + realCallable);
        } else {
            ComLog.i(
                    LOG_TAG, "cancel task succ, not start, task:" + task +
                            ", callable:" + realCallable);
        }
        // The flag makes handleNextTask skip result delivery when the wrapper reports this task
        // finished later.
        task.isCancelled = true;
        Group group = getGroupInfo(task.groupName, false);
        if (group != null) {
            // A non-null future means handleTaskRun or handleNextTask submitted the task, so it
            // sits in the running set; otherwise it is still in the waiting queue.
            if (task.future != null) {
                ComLog.i(LOG_TAG, "cancel task running ret=" + group.mRunningTasks.remove(task));
            } else {
                ComLog.i(LOG_TAG, "cancel task waiting ret=" + group.mWaitingTasks.remove(task));
            }
        }
        // Removal goes through the caller's iterator so that the loop in handleTaskCancel over
        // mAllTasks stays valid.
        iterator.remove();
        notifyThreadMonitor(realCallable, task.name, task.groupName, EVENT_CANCEL);

        if (task.callback instanceof TaskFutureCallback) {
            ((TaskFutureCallback) task.callback).onTaskCancel();
        }
        return true;
    }

    /**
     * Shorthand for events that carry no times, passing 0 for both times and no throwable.
     */
    private void notifyThreadMonitor(Object callable, String name, String groupName, int event) {
        notifyThreadMonitor(callable, name, groupName, event, 0, 0, null);
    }

    private void notifyThreadMonitor(Object callable, String name, String groupName, int event,
                                     long startTime, long beforeTime) {
        notifyThreadMonitor(callable, name, groupName, event, startTime, beforeTime, null);
    }

    private void notifyThreadMonitor(Object callable, String name, String groupName,
                                     int event,
                                     long startTime, long beforeTime, Throwable t) {
        // Scheduled jobs created with a null command report nothing, and neither do tasks whose
        // wrapper was already reset.
        if (null == callable) {
            return;
        }
        // Walks a snapshot from the end and removes a cancelled monitor by identity. The list is
        // copy-on-write, so pool threads can notify while the task-runner thread adds monitors.
        final ThreadMonitor[] monitors = mThreadMonitor.toArray(new ThreadMonitor[0]);
        for (int i = monitors.length - 1; i >= 0; --i) {
            ThreadMonitor monitor = monitors[i];
            if (monitor.isCancel()) {
                mThreadMonitor.remove(monitor);
                continue;
            }
            // Any event code other than the five constants calls no monitor method, although
            // cancelled monitors are still pruned.
            if (EVENT_START == event) {
                monitor.onThreadStart(callable, name, groupName);
            } else if (EVENT_BEFORE == event) {
                monitor.onBeforeThreadExecute(callable, name, groupName, startTime, beforeTime);
            } else if (EVENT_AFTER == event) {
                monitor.onAfterThreadExecute(callable, name, groupName, startTime, beforeTime);
            } else if (EVENT_CANCEL == event) {
                monitor.onThreadCanceled(callable, name, groupName, startTime, beforeTime);
            } else if (EVENT_CRASH == event) {
                monitor.onThreadCrash(callable, name, groupName, startTime, beforeTime, t);
            }
        }
    }

    /**
     * The four addTransaction overloads only forward to TransactionRunner; ordering and
     * deduplication by transactionID are decided there, not in this class.
     */
    @Override
    public String addTransaction(final Runnable runnable, final String transactionID,
                                final String groupName) {
        return mTransactionRunner.addTransaction(runnable, transactionID, groupName);
    }

    @Override
    public String addTransaction(final Runnable runnable, final String transactionID,
                                final String groupName, final Priority priority) {
        return mTransactionRunner.addTransaction(runnable, transactionID, groupName, priority);
    }

    @Override
    public void addTransaction(final TransactionTask task, final String transactionID,
                              final String groupName) {
        mTransactionRunner.addTransaction(task, transactionID, groupName);
    }

    @Override
    public void addTransaction(final TransactionTask task, final String transactionID,
                              final String groupName, final Priority priority) {
        mTransactionRunner.addTransaction(task, transactionID, groupName, priority);
    }


    /**
     * Wraps jobs from schedule, scheduleAtFixedRate and scheduleWithFixedDelay. The caller sets
     * startTime once, before scheduling, while beforeTime is taken at each run, so a periodic job
     * reports the same startTime every period. Exceptions are caught and reported here rather than
     * rethrown, so ScheduledThreadPoolExecutor does not suppress the later periodic runs, as it
     * would after an exception escapes.
     */
    class ScheduleRunningWrapper extends ThreadTraceAdapter implements Runnable {
        private final Runnable realRunnable;
        private final String name;
        /** for monitor **/
        private long startTime;
        private long beforeTime;

        ScheduleRunningWrapper(Runnable realRunnable, String name) {
            this.realRunnable = realRunnable;
            this.name = name;
        }

        @Override
        public void run() {
            // A null command does nothing: no monitor events, and no thread renaming.
            if (null == realRunnable) {
                return;
            }
            // The rename happens before the try so that restoreThreadName in the finally always
            // undoes it.
            setThreadName(name);

            try {
                beforeTime = SystemClock.elapsedRealtime();
                // notify
                notifyThreadMonitor(
                        realRunnable,
                        name,
                        null,
                        EVENT_BEFORE,
                        startTime,
                        beforeTime);
                traceRun(realRunnable, name);
            } catch (Throwable t) {
                ComLog.e(LOG_TAG, "Thread Crash !!!"
                        + "name=" + name
                        + "; " + android.util.Log.getStackTraceString(t));
                notifyThreadMonitor(
                        realRunnable,
                        name,
                        null,
                        EVENT_CRASH,
                        startTime,
                        beforeTime,
                        t);
                // The crash is sent to task-runner to be handled there; the group is null because
                // scheduled jobs belong to no group.
                Message message = mProcessHandler.obtainMessage(
                        MSG_TASK_CRASH,
                        new CrashInfo(t, Thread.currentThread().getName(), null));
                message.sendToTarget();
            } finally {
                // Runs on both paths, so after a crash the monitors see EVENT_CRASH first and then
                // EVENT_AFTER.
                notifyThreadMonitor(realRunnable, name, null, EVENT_AFTER, startTime, beforeTime);
                restoreThreadName();
            }
        }
    }

    /**
     * The Callable counterpart of ScheduleRunningWrapper. On an exception call() returns null, so
     * the ScheduledFuture completes normally with null instead of throwing ExecutionException from
     * get(); the error reaches callers only through the monitors and MSG_TASK_CRASH.
     */
    class ScheduleCallableWrapper<T> extends ThreadTraceAdapter implements Callable<T> {
        private final Callable<T> realCallable;
        private final String name;
        /** for monitor **/
        private long startTime;
        private long beforeTime;

        ScheduleCallableWrapper(Callable<T> realCallable, String name) {
            this.realCallable = realCallable;
            this.name = name;
        }

        @Override
        public T call() {
            if (null == this.realCallable) {
                return null;
            }
            setThreadName(name);
            T result = null;
            try {
                beforeTime = SystemClock.elapsedRealtime();
                // notify
                notifyThreadMonitor(
                        realCallable,
                        name,
                        null,
                        EVENT_BEFORE,
                        startTime,
                        beforeTime);
                result = traceCall(realCallable, name);
            } catch (Throwable tr) {
                ComLog.e(LOG_TAG, "Thread Crash !!!"
                        + "name=" + name
                        + "; " + android.util.Log.getStackTraceString(tr));
                notifyThreadMonitor(
                        realCallable,
                        name,
                        null,
                        EVENT_CRASH,
                        startTime,
                        beforeTime,
                        tr);
                Message message = mProcessHandler.obtainMessage(
                        MSG_TASK_CRASH,
                        new CrashInfo(tr, Thread.currentThread().getName(), null));
                message.sendToTarget();
            } finally {
                notifyThreadMonitor(
                        realCallable,
                        name,
                        null,
                        EVENT_AFTER,
                        startTime,
                        beforeTime);
                restoreThreadName();
            }

            return result;
        }
    }


    /**
     * Callable that the pool actually runs for runTask and submit jobs. handleTaskRun sets
     * processTask before submission, linking the job to its Task. isRunning is guarded by this
     * object's monitor, so call() and cancelTask agree on whether the job has started: once call()
     * has set it, cancelTask refuses and cancellation must go through future.cancel.
     */
    class TaskCallableWrapper extends ThreadTraceAdapter implements RealCallable<Object> {
        private Object realCallable;
        private boolean isRunning;
        private Task processTask;

        public TaskCallableWrapper(Object realCallable) {
            this.realCallable = realCallable;
        }

        @Override
        public Object call() {

            // Nothing here ever sets this back to false, so once a run has begun, every later
            // cancelTask returns false.
            synchronized (this) {
                this.isRunning = true;
            }
            Object result = null;
            try {
                // local copies stay valid after reset() clears the fields
                final Object realCallable = this.realCallable;
                final Task processTask = this.processTask;
                // The early returns still go through the outer finally, which posts MSG_TASK_NEXT;
                // handleNextTask then sees the cleared fields and only schedules waiting tasks.
                if (null == realCallable) {
                    reset();
                    ComLog.e(LOG_TAG, "call with null callable");
                    return null;
                }
                if (null == processTask) {
                    reset();
                    ComLog.e(LOG_TAG, "call with null task, invalid state " + realCallable);
                    return null;
                }
                // A task cancelled after submission but before start is skipped here, with no
                // monitor events and no callbacks.
                if (processTask.isCancelled) {
                    reset();
                    ComLog.i(LOG_TAG, "task isCancelled, " + processTask.name);
                    return null;
                }

                setThreadName(processTask.name);
                try {
                    // attachThread and a positive beforeTime are what handleCheckBlockTask uses to
                    // decide that the task is running and to dump its stack.
                    processTask.attachThread = Thread.currentThread();
                    processTask.beforeTime = SystemClock.elapsedRealtime();
                    // notify begin
                    notifyThreadMonitor(realCallable, processTask.name,
                            processTask.groupName, EVENT_BEFORE,
                            processTask.startTime, processTask.beforeTime);
                    // stats is 1 when handleTaskRun queues the task, 2 from here on, and 3 after
                    // the run; dumpThreadInfo shows it as mStats.
                    processTask.stats = 2;
                    if (processTask.callback instanceof TaskFutureCallback) {
                        ((TaskFutureCallback) processTask.callback).onTaskBefore();
                    }

                    // A Callable gives the result; a Runnable leaves the result null; any other
                    // object is only logged and runs nothing, but still produces the before and
                    // after events.
                    if (realCallable instanceof Callable) {
                        result = traceCall((Callable) realCallable, processTask.name);
                    } else if (realCallable instanceof Runnable) {
                        traceRun((Runnable) realCallable, processTask.name);
                    } else {
                        ComLog.i(LOG_TAG, "unknown callable " + realCallable);
                    }
                } catch (Throwable t) {
                    // notify crash
                    ComLog.e(LOG_TAG, "Thread Crash !!!"
                            + "name=" + processTask.name
                            + " groupName=" + processTask.groupName
                            + "; " + android.util.Log.getStackTraceString(t));
                    notifyThreadMonitor(realCallable, processTask.name,
                            processTask.groupName, EVENT_CRASH, processTask.startTime,
                            processTask.beforeTime, t);
                    // The throwable is not rethrown, so the FutureTask completes with a null
                    // result; handleMessage decides what happens to the error.
                    Message message = mProcessHandler.obtainMessage(
                            MSG_TASK_CRASH,
                            new CrashInfo(t, Thread.currentThread().getName(), processTask.groupName));
                    message.sendToTarget();
                } finally {
                    processTask.stats = 3;
                    // notify end
                    notifyThreadMonitor(realCallable, processTask.name,
                            processTask.groupName, EVENT_AFTER, processTask.startTime,
                            processTask.beforeTime);
                    // Gets null after a crash, after a Runnable, or for an object of unknown type.
                    if (processTask.callback instanceof TaskFutureCallback) {
                        ((TaskFutureCallback) processTask.callback).onTaskResult(result);
                    }
                    restoreThreadName();
                }
            } finally {
                // This outer finally covers the early returns too. Without the message, the Task
                // would never leave mRunningTasks or return to mTaskPool, and waiting tasks of its
                // group would not be started.
                Message message = Message.obtain();
                message.what = MSG_TASK_NEXT;
                message.obj = this;
                mProcessHandler.sendMessage(message);
            }

            return result;
        }

        /**
         * Succeeds only while the job has not started and is still attached to a Task. It sets the
         * flag that call() checks, so the pool thread skips the job. It returns false when the job
         * is already running or when reset() has cleared the link.
         */
        public boolean cancelTask() {
            synchronized (this) {
                if (!isRunning) {
                    if (processTask != null) {
                        processTask.isCancelled = true;
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }

        @Override
        public Object getRealCallable() {
            return this.realCallable;
        }

        /**
         * After this, handleNextTask treats the wrapper as belonging to a removed task and only
         * runs the scheduling half.
         */
        public void reset() {
            realCallable = null;
            processTask = null;
        }
    }

    @Override
    public void setGlobalTaskExceptionHandler(TaskExceptionHandler handler) {
        mTaskExceptionHandler = handler;
    }

    /**
     * Scheduled jobs are not put in mAllTasks or any group, so cancelTask(Object) and cancelGroup
     * cannot reach them; only the returned future can cancel them. EVENT_START fires on the
     * caller's thread at scheduling time.
     */
    @Override
    public ScheduledFuture<?> schedule(Runnable command, String name, long delay, TimeUnit unit) {
        ScheduleRunningWrapper wrapper = new ScheduleRunningWrapper(command, name);
        wrapper.startTime = SystemClock.elapsedRealtime();
        notifyThreadMonitor(command, name, null, EVENT_START);
        return mThreadPool.schedule(wrapper, delay, unit);
    }

    @Override
    public <V> ScheduledFuture<V> schedule(Callable<V> command, String name, long delay, TimeUnit unit) {
        ScheduleCallableWrapper<V> scheduleCallableWrapper =
            new ScheduleCallableWrapper<V>(command, name);
        scheduleCallableWrapper.startTime = SystemClock.elapsedRealtime();
        notifyThreadMonitor(command, name, null, EVENT_START);
        return mThreadPool.schedule(scheduleCallableWrapper, delay, unit);
    }

    /**
     * The TaskFuture is both the Future returned and the ResultCallback given to runTask with no
     * handler, so handleNextTask posts its onResult on the main looper. A null task throws
     * NullPointerException on the caller's thread before anything is posted.
     */
    @Override
    public <V> Future<V> submit(Callable<V> task, String threadName, final String groupName,
                                Priority priority, int maxConcurrentSize, long delayTimeMillis) {
        if (task == null) throw new NullPointerException("submit callable is null");
        TaskFuture<V> future = new TaskFuture<V>(this, task);
        runTask(threadName, task, null, future, groupName, priority, maxConcurrentSize, delayTimeMillis);
        return future;
    }

    @Override
    public <V> Future<V> submit(Runnable task, V result, String threadName, final String groupName,
                                Priority priority, int maxConcurrentSize, long delayTimeMillis) {
        if (task == null) throw new NullPointerException("submit runnable is null");
        TaskFuture<V> future = new TaskFuture<V>(this, task, result);
        runTask(threadName, task, null, future, groupName, priority, maxConcurrentSize, delayTimeMillis);
        return future;
    }

    @Override
    public Future<?> submit(Runnable task, String threadName, final String groupName,
                            Priority priority, int maxConcurrentSize, long delayTimeMillis) {
        if (task == null) throw new NullPointerException("submit runnable is null");
        TaskFuture<?> future = new TaskFuture<Void>(this, task);
        runTask(threadName, task, null, future, groupName, priority, maxConcurrentSize, delayTimeMillis);
        return future;
    }

    /**
     * Uses ThreadConfig.maxCorePoolSize when it is positive; otherwise six threads per CPU, with
     * an unknown CPU count taken as 2. For example, 8 CPUs give 48 core threads and an unknown
     * count gives 12. It also starts the task-runner thread that every handle method relies on.
     */
    protected TaskRunnerImpl() {

        int corePoolSize = ThreadConfig.maxCorePoolSize;
        if (corePoolSize <= 0) {
            int cpuCount = CpuUtils.getCPUNum();
            if (cpuCount <= 0) {
                cpuCount = 2;
            }
            corePoolSize = 6 * cpuCount;
        }
        ComLog.d(LOG_TAG, "corePoolSize " + corePoolSize);
        mThreadPool = new ScheduledThreadPoolExecutor(corePoolSize,
                new ThreadFactory() {
                    private final AtomicInteger mCount = new AtomicInteger(1);

                    // Numbers threads from 1. Each thread is created as task-N and then renamed
                    // tkN; if the rename throws, the trace is printed and the thread is kept under
                    // its first name.
                    public Thread newThread(Runnable runnable) {
                        int id = mCount.getAndIncrement();
                        String name = "task-" + id;
                        final Thread newThread = new Thread(runnable, name);
                        try {
                            newThread.setName("tk" + id);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        return newThread;
                    }
                });
        // A zero or negative setting leaves the executor's own keep-alive time in place.
        if (ThreadConfig.keepAliveTimeSecond > 0) {
            ComLog.d(LOG_TAG, "setKeepAliveTime " + ThreadConfig.keepAliveTimeSecond);
            mThreadPool.setKeepAliveTime(ThreadConfig.keepAliveTimeSecond, TimeUnit.SECONDS);
        }
        mThreadPool.allowCoreThreadTimeOut(ThreadConfig.allowCoreThreadTimeOut);
        if (null != ThreadConfig.rejectedExecutionHandler) {
            ComLog.d(LOG_TAG, "setRejectedExecutionHandler " + ThreadConfig.checkBlockedTaskPeriod);
            mThreadPool.setRejectedExecutionHandler(ThreadConfig.rejectedExecutionHandler);
        }
        // Handed 10 when built; how that value limits recycling is decided inside TaskPool.
        mTaskPool = new TaskPool(10);
        mMainHandler = new Handler(Looper.getMainLooper(), this);
        HandlerThread handlerThread = new HandlerThread("task-runner");
        // The thread has to be started before getLooper(), which waits until the looper exists.
        handlerThread.start();
        mProcessHandler = new Handler(handlerThread.getLooper(), this);
        mProxyPool = new ScheduledExecutorServiceProxy(this, mThreadPool);
        mTransactionRunner = new TransactionRunner(mProcessHandler);
        // The block check runs only if the period is positive at construction; handleMessage
        // re-arms it after each check, using the current period.
        if (ThreadConfig.checkBlockedTaskPeriod > 0) {
            ComLog.d(LOG_TAG, "start check block period=" + ThreadConfig.checkBlockedTaskPeriod);
            mProcessHandler.sendEmptyMessageDelayed(MSG_TASK_BLOCK_CHECK,
                    ThreadConfig.checkBlockedTaskPeriod);
        }
    }

    /**
     * A null or empty name maps to DEFAULT_GROUP. With create false this can return null for an
     * unknown or evicted group; with create true a new group is stored and the snapshot refreshed,
     * so handleNextTask will visit it.
     */
    private Group getGroupInfo(String groupName, boolean create) {
        if (TextUtils.isEmpty(groupName)) {
            groupName = DEFAULT_GROUP;
        }
        Group default_group = mGroupConcurrent.get(groupName);
        if (default_group == null && create) {
            default_group = new Group();
            default_group.mDefault = DEFAULT_GROUP.equals(groupName);
            mGroupConcurrent.put(groupName, default_group);
            mGroupSnapshot = mGroupConcurrent.snapshot();
        }
        return default_group;
    }

    /**
     * Runs on each MSG_TASK_BLOCK_CHECK and warns about tasks that have been running for at least
     * blockedTaskTime, at most once per blockedTaskTime for each task. For example, with
     * blockedTaskTime 5000 and beforeTime 1000, a check at 7000 warns (live 6000) and records
     * 7000; a check at 10000 is skipped (3000 since the last warning); a check at 12000 warns
     * again.
     */
    private void handleCheckBlockTask() {
        if (ThreadConfig.blockedTaskTime <= 0) {
            return;
        }
        long checkTime = SystemClock.elapsedRealtime();

        for (Task task : mAllTasks) {
            if (task == null) {
                continue;
            }

            // beforeTime is set only when call() begins, so tasks that are queued or not yet
            // picked up by a pool thread are skipped.
            if (task.beforeTime <= 0) {
                continue;
            }
            if (checkTime - task.beforeTime < ThreadConfig.blockedTaskTime) {
                continue;
            }
            if (task.lastBlockedWarningTime > 0) {
                // repeat block time, check block period
                if (checkTime - task.lastBlockedWarningTime < ThreadConfig.blockedTaskTime) {
                    continue;
                }
            }
            task.lastBlockedWarningTime = checkTime;
            Thread attachThread = task.attachThread;

            StringBuilder builder = new StringBuilder();
            builder.append("warning long live task:");
            builder.append(task.name);
            builder.append(LOG_ITEM_SEPARATOR).append(task.groupName);
            // start is the time since handleTaskRun accepted the task, including any wait in the
            // queue; live is the time since execution began.
            builder.append("; start=").append(checkTime - task.startTime);
            builder.append("ms; ");
            builder.append("; live=").append(checkTime - task.beforeTime);
            builder.append("ms; ");
            if (attachThread != null) {
                builder.append("thread state=").append(attachThread.getState());
                builder.append(",").append("tid=").append(attachThread.getId());
                // The stack is read from another thread while it runs, so it is only a momentary
                // sample.
                StackTraceElement[] stackTraceElements = attachThread.getStackTrace();
                if (stackTraceElements == null || stackTraceElements.length == 0) {
                    builder.append("==> stackTrace empty");
                } else {
                    builder.append("==>");
                    for (StackTraceElement element : stackTraceElements) {
                        builder.append(element.toString()).append("\n");
                    }
                }
            } else {
                builder.append("thread null");
            }
            ComLog.w(LOG_TAG, builder.toString());
        }
    }


    /**
     * Cancels every waiting task of the group. Running tasks are cancelled only if their wrapper
     * has not started yet, or if the cancel is forced; a task that refuses stays in mRunningTasks,
     * and its group may then stay registered. Empty names and unknown groups are ignored.
     */
    private void handleGroupCancel(String groupName, boolean shouldInterrupt) {
        if (TextUtils.isEmpty(groupName)) {
            return;
        }
        Group default_group = getGroupInfo(groupName, false);
        if (default_group == null) {
            return;
        }
        ComLog.v(LOG_TAG, "handleGroupCancel " + groupName
                + "; waitingTasks:" + default_group.mWaitingTasks.size()
                + "; runningTasks:" + default_group.mRunningTasks.size());

        // Waiting tasks never reached the pool, so taking them off the queue and marking them is
        // enough to make sure they never run.
        while (default_group.mWaitingTasks.size() > 0) {
            Task task = default_group.mWaitingTasks.poll();
            task.isCancelled = true;
            mAllTasks.remove(task);
            notifyThreadMonitor(task.getRealCallable(), task.name, task.groupName,
                    EVENT_CANCEL, task.startTime, task.beforeTime);
            if (task.callback instanceof TaskFutureCallback) {
                ((TaskFutureCallback) task.callback).onTaskCancel();
            }
        }

        Iterator<Task> it = default_group.mRunningTasks.iterator();
        while (it != null && it.hasNext()) {
            Task task = it.next();

            // Same rule as the cancelTask helper: an unforced cancel leaves a started task alone
            // and goes on to the next one.
            if (task.callable instanceof TaskCallableWrapper) {
                TaskCallableWrapper wrapper = (TaskCallableWrapper)task.callable;
                boolean cancelResult = wrapper.cancelTask();
                if (!cancelResult) {
                    if (!shouldInterrupt) {
                        ComLog.i(LOG_TAG,
                                "handleGroupCancel task.cancelTask fail, running, force:"
                                        + shouldInterrupt
                                        + ", task:" + task
                                        + ", callable:" + task.getRealCallable());
                        continue;
                    } else {
                        boolean result = task.future.cancel(shouldInterrupt);
                        ComLog.i(LOG_TAG, "handleGroupCancel force future.cancel " + result
                                + ", task:" + task
                                + ", callable:" + task.getRealCallable());
                    }
                }
            }

            task.isCancelled = true;
            it.remove();
            mAllTasks.remove(task);
            notifyThreadMonitor(task.getRealCallable(), task.name, task.groupName, EVENT_CANCEL,
                    task.startTime, task.beforeTime);
            if (task.callback instanceof TaskFutureCallback) {
                ((TaskFutureCallback) task.callback).onTaskCancel();
            }
        }

        // Removing the group clears its controller and refreshes the snapshot, so handleNextTask
        // stops visiting it; a later task with the same name creates a fresh Group.
        if (default_group.canRemove()) {
            default_group.mGroupController = null;
            mGroupConcurrent.remove(groupName);
            mGroupSnapshot = mGroupConcurrent.snapshot();
            ComLog.v(LOG_TAG, "handleGroupCancel remove group " + groupName);
        }
    }

    /**
     * Creates the group if needed, so a limit can be set before the first task arrives; the
     * default group keeps its setting. It only stores the value; waiting tasks start later,
     * through handleNextTask.
     */
    private void handleGroupConcurrentSizeSetting(String groupName, int maxSize) {
        if (TextUtils.isEmpty(groupName)) {
            return;
        }
        Group default_group = getGroupInfo(groupName, true);
        if (default_group == null) {
            return;
        }
        if (!default_group.mDefault) { /* default group can't change */
            default_group.mMaxConcurrentSize = maxSize;
        }
    }

    /**
     * Creates the group if needed, so a group can be paused before its first task. handleNextTask
     * skips paused groups when starting waiting tasks.
     */
    private void handleGroupPause(String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            return;
        }
        Group default_group = getGroupInfo(groupName, true);
        if (default_group == null) {
            return;
        }
        default_group.mPaused = true;
        ComLog.v(LOG_TAG, "handleGroupPause " + groupName);
    }

    /**
     * Unlike pause, this does not create a group, so an unknown name is ignored. After clearing
     * the flag it starts due waiting tasks while canNextTask allows. A delayed task whose time has
     * not come stays queued: with startTime 1000, delayMillis 500 and now 1300, 1500 > 1300, so it
     * is skipped.
     */
    private void handleGroupResume(String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            return;
        }
        Group default_group = getGroupInfo(groupName, false);
        if (default_group == null) {
            return;
        }
        default_group.mPaused = false;
        ComLog.v(LOG_TAG, "handleGroupResume " + groupName);
        try {
            if (!default_group.mWaitingTasks.isEmpty()) {
                long currentTime = SystemClock.elapsedRealtime();
                Iterator<Task> it = default_group.mWaitingTasks.iterator();
                while (it.hasNext() && default_group.canNextTask()) {
                    Task task = it.next();
                    if (task.delayMillis > 0 &&
                            task.startTime + task.delayMillis > currentTime) {
                        continue;
                    }
                    // The task leaves the waiting queue before runTask so that it is never in both
                    // queues.
                    it.remove();
                    default_group.runTask(task);
                    // Setting the future is what tells the cancel paths that the task is now
                    // running rather than waiting.
                    task.future = mThreadPool.submit(task.callable);
                }
            }
        } catch (Exception e) {
            ComLog.w(LOG_TAG, "schedule resume task failed: "
                    + LoggingUtils.getStackTraceMessage(e));
        }
    }

    /**
     * With a wrapper, first delivers the finished task's result unless the task was cancelled,
     * then drops it from its group and releases it. call() posts MSG_TASK_NEXT before it returns,
     * so future.get() here can wait briefly on task-runner until the pool thread finishes. In
     * every case, including a null wrapper, it then starts due waiting tasks in each unpaused
     * group from the snapshot.
     */
    private void handleNextTask(TaskCallableWrapper wrapper) {
        if (wrapper != null) {
            final Task task = wrapper.processTask;
            final Object callable = wrapper.realCallable;
            if (task == null || callable == null) {
                wrapper.reset();
                ComLog.w(LOG_TAG, "An removed task has finished !");
            } else {
                if (!task.isCancelled) {
                    // captured before the task is released back to the pool
                    final ResultCallback callback = task.callback;
                    if (callback != null && task.future != null && !task.future.isCancelled()) {
                        Object futureResult = null;
                        try {
                            futureResult = task.future.get();
                            // A Throwable returned as the result is passed to the callback as
                            // null; a failed get() also leaves null, and the callback is still
                            // posted.
                            if (futureResult instanceof Throwable) {
                                futureResult = null;
                            }
                        } catch (InterruptedException e) {
                            ComLog.w(LOG_TAG, "future get result failed, task=" + task
                                    + "; exception=" + e);
                        } catch (ExecutionException ex) {
                            ComLog.w(LOG_TAG, "future get result failed, task=" + task
                                    + "; exception=" + ex);
                        } catch (CancellationException ce) {
                            ComLog.w(LOG_TAG, "future get result failed, task=" + task
                                    + "; exception=" + ce);
                        }
                        Handler h = task.callbackHandler;
                        if (h == null) {
                            // use MainThread Callback
                            h = mMainHandler;
                        }
                        final Object result = futureResult;
                        h.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(result);
                            }
                        });
                    }
                    // Cancelled tasks were already taken out of mAllTasks by the cancel paths, so
                    // only a task that completed normally is removed here.
                    mAllTasks.remove(task);
                }
                Group default_group = getGroupInfo(task.groupName, false);
                if (default_group != null) {
                    // Returns false when a forced cancel already took the task out of the running
                    // set.
                    if (!default_group.mRunningTasks.remove(task)) {
                        ComLog.v(LOG_TAG, "Warning: add a finished task name=" + task.name
                                + " groupName=" + task.groupName);
                    }
                }
                mTaskPool.release(task);
            }
        }

        /* run next */
        final Set<Map.Entry<String, Group>> entries = mGroupSnapshot.entrySet();
        if (entries == null || entries.size() <= 0) {
            return;
        }
        for (Map.Entry<String, Group> cur_entry : entries) {
            if (cur_entry == null) {
                continue;
            }
            final Group group = cur_entry.getValue();
            if (group == null) {
                continue;
            }
            if (group.mWaitingTasks.isEmpty() || group.mPaused) {
                continue;
            }
            try {
                long currentTime = SystemClock.elapsedRealtime();
                Iterator<Task> it = group.mWaitingTasks.iterator();
                // The default group drains every due waiting task; other groups stop as soon as
                // canNextTask refuses.
                if (group.mDefault) {
                    while (it.hasNext()) {
                        Task nextTask = it.next();
                        if (nextTask.delayMillis > 0 &&
                                nextTask.startTime + nextTask.delayMillis > currentTime) {
                            continue;
                        }
                        it.remove();
                        group.runTask(nextTask);
                        nextTask.future = mThreadPool.submit(nextTask.callable);
                    }
                } else {
                    while (it.hasNext() && group.canNextTask()) {
                        Task task = it.next();
                        if (task.delayMillis > 0 &&
                                task.startTime + task.delayMillis > currentTime) {
                            continue;
                        }
                        it.remove();
                        group.runTask(task);
                        task.future = mThreadPool.submit(task.callable);

                    }
                }
            } catch (Exception e) {
                ComLog.w(LOG_TAG, "schedule waiting task failed! "
                        + LoggingUtils.getStackTraceMessage(e));
            }
        }
    }

    /**
     * Creates the group if needed; the default group never takes a controller, and
     * handleGroupCancel clears the controller when it removes a group.
     */
    private void handleSetGroupController(final String groupName,
                                          final GroupController controller) {
        final Group default_group = getGroupInfo(groupName, true);
        if (default_group == null || default_group.mDefault) {
            return;
        }

        default_group.mGroupController = controller;
    }

    /**
     * Searches mAllTasks for tasks whose real callable is the same object (identity, not equals)
     * and cancels every match; null entries are dropped along the way. The result comes from the
     * last match only: if one runnable was submitted twice and the first cancel succeeds while the
     * second is refused, the method returns false.
     */
    private boolean handleTaskCancel(Object cancelCallable, boolean shouldInterrupt) {
        if (null == cancelCallable) {
            return false;
        }
        Iterator<Task> iterator = mAllTasks.iterator();
        boolean result = false;
        boolean found = false;
        while (iterator.hasNext()) {
            Task task = iterator.next();
            if (null == task) {
                ComLog.w(LOG_TAG, "cancel task, found task null");
                iterator.remove();
                continue;
            }
            if (task.getRealCallable() != cancelCallable) {
                continue;
            }
            found = true;
            result = cancelTask(iterator, task, shouldInterrupt);
        }
        if (!found) {
            ComLog.i(LOG_TAG, "cancel task fail, task not found, running:" + cancelCallable);
            return false;
        }
        ComLog.v(LOG_TAG, "handleTaskCancel result " + result + ", running: " + cancelCallable);
        return result;
    }

    /**
     * Runs on task-runner. It fills a Task, links it to its wrapper and tracks it, then either
     * submits it or queues it. A positive concurrentSize replaces the limit of a non-default group
     * on every submission. A positive delay always queues the task, even in the default group, and
     * a delayed MSG_TASK_NEXT wakes handleNextTask when the delay is up. For example, a 300 ms
     * delay is submitted by the first handleNextTask at or after startTime plus 300 that finds the
     * group able to run it.
     */
    private void handleTaskRun(String name, TaskCallableWrapper taskCallableWrapper,
                              Handler handler, ResultCallback resultCallback,
                              String groupName, Priority priority,
                              int concurrentSize, long delayTimeMillis) {
        if (taskCallableWrapper == null || taskCallableWrapper.realCallable == null) {
            return;
        }
        long startTime = SystemClock.elapsedRealtime();
        notifyThreadMonitor(taskCallableWrapper.realCallable, name, groupName, EVENT_START);
        // The Task comes from mTaskPool, which handleNextTask feeds with finished tasks, so each
        // field the job needs is set here explicitly.
        Task task = mTaskPool.acquire();
        task.name = name;
        task.callbackHandler = handler;
        task.callable = taskCallableWrapper;
        task.callback = resultCallback;
        task.groupName = groupName;
        task.priority = priority;
        task.isCancelled = false;
        task.stats = 1;
        task.startTime = startTime;
        // This back-link is how call() finds the task's name, group, cancel flag and callback, and
        // how cancelTask marks it.
        taskCallableWrapper.processTask = task;
        mAllTasks.add(task);

        try {
            Group default_group = getGroupInfo(task.groupName, true);
            if (!default_group.mDefault && concurrentSize > 0) {
                default_group.mMaxConcurrentSize = concurrentSize;
            }
            if (delayTimeMillis > 0) {
                task.delayMillis = delayTimeMillis;
                // Each queued task gets a number one higher than the last one queued in the same
                // group.
                task.prioritySequence = default_group.mFactorIncAtom.incrementAndGet();
                default_group.mWaitingTasks.add(task);
                mProcessHandler.sendEmptyMessageDelayed(MSG_TASK_NEXT, delayTimeMillis);
            } else {
                if (default_group.mDefault) {
                    default_group.runTask(task);
                    task.future = mThreadPool.submit(task.callable);
                } else if (default_group.canNextTask()) {
                    default_group.runTask(task);
                    task.future = mThreadPool.submit(task.callable);
                } else {
                    // The detail is built only when the log level is 2 or lower and the group is
                    // paused.
                    if (ComLog.getLogLevel() <= 2 && default_group.mPaused) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("Warning: add to waiting task")
                                .append(" name")
                                .append('=')
                                .append(task.name);
                        builder.append(" groupName")
                                .append('=')
                                .append(task.groupName);
                        builder.append(" concurrentSize")
                                .append('=')
                                .append(default_group.mMaxConcurrentSize);
                        builder.append(" waitingSize")
                                .append('=')
                                .append(default_group.mWaitingTasks.size());
                        builder.append(" isPause")
                                .append('=')
                                .append(default_group.mPaused);
                        ComLog.w(LOG_TAG, builder.toString());
                    }
                    task.prioritySequence = default_group.mFactorIncAtom.incrementAndGet();
                    default_group.mWaitingTasks.add(task);
                }
            }
        } catch (Exception e) {
            ComLog.w(LOG_TAG, "schedule run task failed: "
                    + LoggingUtils.getStackTraceMessage(e));
        }
        // The TaskFuture is told that the job started even when it was only queued, or when
        // queuing failed above.
        if (resultCallback instanceof TaskFuture) {
            ((TaskFuture) resultCallback).onTaskStart();
        }
    }

    /**
     * A null callable reports false at once, on the caller's thread. Otherwise the search runs on
     * task-runner, and the callback is called there, or inline when the caller is already on
     * task-runner.
     */
    @Override
    public void cancelTask(final Object callable, final boolean shouldInterrupt,
                           final CancelCallback callback) {
        if (null == callable) {
            if (callback != null) {
                callback.onCancelResult(false);
            }
            return;
        }
        postProcessThread(new Runnable() {
            @Override
            public void run() {
                boolean result = handleTaskCancel(callable, shouldInterrupt);
                if (callback != null) {
                    callback.onCancelResult(result);
                }
            }
        });
    }

    /**
     * An empty name is ignored without notice; the cancel itself happens later, on task-runner.
     */
    @Override
    public void cancelGroup(final String groupName, final boolean shouldInterrupt) {
        if (TextUtils.isEmpty(groupName)) {
            return;
        }
        postProcessThread(new Runnable() {
            @Override
            public void run() {
                handleGroupCancel(groupName, shouldInterrupt);
            }
        });
    }

    @Override
    public void clearTransactions(final String groupName) {
        mTransactionRunner.clearTransactions(groupName);
    }

    @Override
    public ThreadSubmitor createSubmitor() {
        return new ThreadSubmitorImpl(this);
    }

    /**
     * Runs on the calling thread and reads the group queues from a fresh snapshot. Each array
     * element holds groupName, concurrentSize, runningTasks and waitingTasks strings, plus
     * runningSize or waitingSize only when that queue is non-empty. For example:
     * {"groupName":"img","concurrentSize":2,"runningSize":1,"runningTasks":"load:isCancelled=falsemStats=2;","waitingTasks":""}.
     */
    @TargetApi(12)
    @Override
    public String dumpThreadInfo() {
        final Map<String, Group> map =
                mGroupConcurrent.snapshot();
        final Set<Map.Entry<String, Group>> entries = map.entrySet();
        // json tree
        final JSONArray jsonArray = new JSONArray();
        if (entries != null && entries.size() > 0) {
            for (Map.Entry<String, Group> cur_entry : entries) {
                String groupName = cur_entry.getKey();
                Group group = cur_entry.getValue();
                JSONObject groupJson = new JSONObject();
                try {
                    groupJson.put("groupName", groupName);
                    groupJson.put("concurrentSize", group == null ?
                            0 : group.mMaxConcurrentSize);
                    StringBuilder builder = new StringBuilder();
                    //running Task
                    if (group != null && group.mRunningTasks.size() > 0) {
                        groupJson.put("runningSize", group.mRunningTasks.size());
                        for (Task task : group.mRunningTasks) {
                            builder.append(task.name)
                                    .append(LOG_ITEM_SEPARATOR)
                                    .append("isCancelled=").append(task.isCancelled)
                                    .append("mStats=").append(task.stats)
                                    .append(";");
                        }
                    }
                    // runningTasks is always written, as an empty string when nothing is running,
                    // and the builder is then reused for the waiting list.
                    groupJson.put("runningTasks", builder.toString());

                    //waiting Task
                    builder.setLength(0);
                    if (group != null && group.mWaitingTasks.size() > 0) {
                        groupJson.put("waitingSize", group.mWaitingTasks.size());
                        for (Task task : group.mWaitingTasks) {
                            builder.append(task.name)
                                    .append(LOG_ITEM_SEPARATOR)
                                    .append("isCancelled=").append(task.isCancelled)
                                    .append("mStats=").append(task.stats)
                                    .append(";");
                        }
                    }
                    groupJson.put("waitingTasks", builder.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //add group json to array
                jsonArray.put(groupJson);
            }
        }
        return jsonArray.toString();
    }

    /**
     * The monitor is added on task-runner, and one already cancelled by then is dropped. Monitors
     * cancelled later are pruned the next time notifyThreadMonitor runs.
     */
    @Override
    public void startThreadMonitor(final ThreadMonitor monitor) {
        if (null == monitor) {
            return;
        }
        postProcessThread(new Runnable() {
            @Override
            public void run() {
                if (monitor.isCancel()) {
                    return;
                }
                mThreadMonitor.add(monitor);
            }
        });
    }

    /**
     * Double-checked locking on the class object creates at most one BackgroundThread per runner;
     * the volatile field makes the first check valid.
     */
    @Override
    public Handler getBackgroundHandler() {
        if (mBackgroundThread == null) {
            synchronized (TaskRunnerImpl.class) {
                if (mBackgroundThread == null) {
                    mBackgroundThread = new BackgroundThread();
                    ComLog.i(LOG_TAG, "create background thread");
                }
            }
        }
        return mBackgroundThread.getHandler();
    }

    @Override
    public ScheduledExecutorService getExecutor() {
        return mProxyPool;
    }

    /**
     * Reads the queue size on the calling thread. An empty name returns 0 here instead of mapping
     * to the default group, and an unknown group also gives 0.
     */
    @Override
    public int getGroupWaitingSize(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        Group default_group = getGroupInfo(name, false);
        return default_group == null ? 0 : default_group.mWaitingTasks.size();
    }

    /**
     * Serves both handlers. A MSG_TASK_NEXT with a null obj, as sent for delayed tasks, runs only
     * the scheduling half. When no TaskExceptionHandler is set, the TaskRunnerException leaves
     * handleMessage on task-runner and goes to that thread's uncaught-exception handling.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return true;
        }
        switch (msg.what) {
            case MSG_TASK_BLOCK_CHECK:
                handleCheckBlockTask();
                // The period is read again each time, so setting it to zero or less stops the
                // check loop after the current run.
                long period = ThreadConfig.checkBlockedTaskPeriod;
                if (period > 0) {
                    mProcessHandler.sendEmptyMessageDelayed(MSG_TASK_BLOCK_CHECK,
                            period);
                }
                break;
            case MSG_TASK_NEXT:
                handleNextTask((TaskCallableWrapper) msg.obj);
                break;
            case MSG_TASK_CRASH:
                Object obj = msg.obj;
                if (obj instanceof CrashInfo) {
                    CrashInfo crashInfo = (CrashInfo) obj;
                    if (null == mTaskExceptionHandler) {
                        throw TaskRunnerException.create(crashInfo.toMessage(), crashInfo.throwable);
                    } else {
                        mTaskExceptionHandler.uncaughtException(crashInfo.threadName,
                                crashInfo.groupName, crashInfo.throwable);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean hasTransaction(String transactionID, String groupName, boolean exceptRunning) {
        return mTransactionRunner.hasTransaction(transactionID, groupName, exceptRunning);
    }

    /**
     * Starts any due waiting tasks without a finished task to report, for example after delays
     * have passed.
     */
    @Override
    public void nextTask() {
        postProcessThread(new Runnable() {
            @Override
            public void run() {
                handleNextTask(null);
            }
        });
    }

    @Override
    public void pauseGroup(final String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            return;
        }
        // The pause goes to the front of the queue, so runTask and MSG_TASK_NEXT messages already
        // queued see the group as paused.
        postProcessThreadAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                handleGroupPause(groupName);
            }
        });
    }

    /**
     * On task-runner the runnable runs inline, so calls made from inside handlers or callbacks on
     * that thread take effect at once and in order, instead of behind queued messages.
     */
    void postProcessThread(@NonNull final Runnable runnable) {
        if (Thread.currentThread() == mProcessHandler.getLooper().getThread()) {
            runnable.run();
        } else {
            mProcessHandler.post(runnable);
        }
    }

    void postProcessThreadAtFrontOfQueue(@NonNull final Runnable runnable) {
        if (Thread.currentThread() == mProcessHandler.getLooper().getThread()) {
            runnable.run();
        } else {
            mProcessHandler.postAtFrontOfQueue(runnable);
        }
    }

    @Override
    public void removeTransaction(final String transactionID, final String groupName) {
        mTransactionRunner.removeTransaction(transactionID, groupName);
    }

    @Override
    public void resumeGroup(final String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            return;
        }
        // Like pause, the resume goes to the front of the queue and so overtakes pending work on
        // task-runner.
        postProcessThreadAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                handleGroupResume(groupName);
            }
        });
    }

    @Override
    public void runTask(final String threadName, final Object realCallable,
                        final Handler callbackHandler, final ResultCallback callback,
                        final String groupName, final Priority priority,
                        final int maxConcurrentSize, final long delayTimeMillis) {
        // The wrapper is created on task-runner, so the job joins no queue until that thread
        // handles it; a null realCallable is dropped silently there.
        postProcessThread(new Runnable() {
            @Override
            public void run() {
                handleTaskRun(threadName, new TaskCallableWrapper(realCallable), callbackHandler,
                    callback, groupName, priority, maxConcurrentSize, delayTimeMillis);
            }
        });
    }

    @Override
    public ScheduledFuture<?> scheduleAtFixedRate(
            Runnable command, String name, long initialDelay, long period, TimeUnit unit) {
        ScheduleRunningWrapper wrapper = new ScheduleRunningWrapper(command, name);
        wrapper.startTime = SystemClock.elapsedRealtime();
        notifyThreadMonitor(command, name, null, EVENT_START);
        // The task count is read before scheduling and logged with the future and the shutdown
        // state, so a job the pool refused can be spotted in the log.
        long count = mThreadPool.getTaskCount();
        ScheduledFuture<?> future = mThreadPool.scheduleAtFixedRate(
            wrapper, initialDelay, period, unit);
        ComLog.v(LOG_TAG, "scheduleAtFixedRate"
            + " name=" + name
            + "; initialDelay=" + initialDelay
            + "; period=" + period
            + "; future=" + future
            + "; taskCount=" + count
            + "; shutdown=" + mThreadPool.isShutdown());
        return future;
    }

    @Override
    public ScheduledFuture<?> scheduleWithFixedDelay(
            Runnable command, String name, long initialDelay, long delay, TimeUnit unit) {
        ScheduleRunningWrapper wrapper = new ScheduleRunningWrapper(command, name);
        wrapper.startTime = SystemClock.elapsedRealtime();
        notifyThreadMonitor(command, name, null, EVENT_START);
        long count = mThreadPool.getTaskCount();
        ScheduledFuture<?> future = mThreadPool.scheduleWithFixedDelay(
            wrapper, initialDelay, delay, unit);
        ComLog.v(LOG_TAG, "scheduleWithFixedDelay"
            + " name=" + name
            + "; initialDelay=" + initialDelay
            + "; delay=" + delay
            + "; future=" + future
            + "; taskCount=" + count
            + "; shutdown=" + mThreadPool.isShutdown());
        return future;
    }

    @Override
    public void setGroupController(final String groupName, final GroupController controller) {
        if (TextUtils.isEmpty(groupName)) {
            return;
        }

        // Null or empty names return at once, so the default group is never reached through this
        // call.
        postProcessThread(new Runnable() {
            @Override
            public void run() {
                handleSetGroupController(groupName, controller);
            }
        });
    }

    @Override
    public void updateGroupConcurrentSize(final String groupName, final int maxSize) {
        if (TextUtils.isEmpty(groupName)) {
            return;
        }

        // The value is stored on task-runner; a zero or negative size is stored as given, since
        // only handleTaskRun filters out non-positive sizes.
        postProcessThread(new Runnable() {
            @Override
            public void run() {
                handleGroupConcurrentSizeSetting(groupName, maxSize);
            }
        });
    }

    /**
     * Holds the pool thread's own name between setThreadName and restoreThreadName, once per
     * wrapper instance. While a name is saved, a further setThreadName does nothing. For example,
     * thread tk3 running task load becomes tk3-load and later returns to tk3. With an empty name
     * the old name is still saved, but the thread keeps it.
     */
    private static class ThreadTraceAdapter {
        private String oldThreadName;

        protected void restoreThreadName() {
            if (oldThreadName == null) {
                return;
            }
            Thread.currentThread().setName(oldThreadName);
            oldThreadName = null;
        }

        protected void setThreadName(String name) {
            if (oldThreadName != null) {
                return;
            }
            oldThreadName = Thread.currentThread().getName();
            if (!TextUtils.isEmpty(name)) {
                String traceName = oldThreadName + "-" + name;
                Thread.currentThread().setName(traceName);
            }
        }

        /**
         * When tracing is on, the section opened here is closed in finally, so a throwing callable
         * still leaves the trace sections balanced; exceptions pass through unchanged to the
         * wrapper.
         */
        protected <T> T traceCall(Callable<T> callable, String name)
                throws Exception {
            if (ThreadConfig.enableTrace) {
                try {
                    Trace.beginSection(name);
                    return callable.call();
                } finally {
                    Trace.endSection();
                }
            } else {
                return callable.call();
            }
        }

        protected void traceRun(Runnable runnable, String name) {
            if (ThreadConfig.enableTrace) {
                try {
                    Trace.beginSection(name);
                    runnable.run();
                } finally {
                    Trace.endSection();
                }
            } else {
                runnable.run();
            }
        }
    }

}
