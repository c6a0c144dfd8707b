/*
 * Offers static entry points for running work off the main thread and on it. The transaction,
 * cancel, group, handler and executor methods pass their arguments to the runner from
 * TaskRunnerFactory.getRunner(). The execute, submit and schedule methods get a thread object from
 * createThread(), chain its name, group and group concurrency size, and then start, submit or
 * schedule the task. Main-thread work goes through one shared Handler on the main Looper, so
 * runMainLooper, runMainLooperNotPost, getMainHandler and removeMainLooper all use the same queue.
 * Most methods drop a null task at once, and the submit forms return null for it instead of a
 * Future.
 */
package com.alipay.zoloz.common.utils;

import android.os.Handler;
import android.os.Looper;

import com.alipay.zoloz.common.threadpool.GroupName;
import com.alipay.zoloz.common.threadpool.Priority;
import com.alipay.zoloz.common.threadpool.ThreadSubmitor;
import com.alipay.zoloz.common.threadpool.TransactionTask;
import com.alipay.zoloz.common.threadpool.impl.TaskRunnerFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 自定义线程池、主线程操作工具类
 */
public class ThreadUtils {

    /**
     * Created once when the class loads and bound to the main Looper, so posts from any thread run
     * on the main thread; removeMainLooper can only drop runnables that were posted through this
     * same handler.
     */
    private static final android.os.Handler sHandler = new android.os.Handler(Looper.getMainLooper());


    /**
     * 添加工作事务
     *
     * @param runnable   被调度的任务
     * @param threadName 线程名
     * @param groupName  线程组
     * @return 返回事务ID
     */
    public static String addTransaction(Runnable runnable, String threadName, String groupName) {
        // Unlike the TransactionTask overloads, this form hands back the ID the runner assigns to
        // the transaction.
        return TaskRunnerFactory.getRunner().addTransaction(runnable, threadName, groupName);
    }

    /**
     * 添加工作事务
     *
     * @param runnable 被调度的任务
     * @param threadName 线程名
     * @param groupName 线程组
     */
    public static void addTransaction(TransactionTask runnable, String threadName, String groupName) {
        // Returns nothing, so a caller that needs the runner's transaction ID must use the
        // Runnable overload instead.
        TaskRunnerFactory.getRunner().addTransaction(runnable, threadName, groupName);
    }

    /**
     * 添加工作事务
     *
     * @param runnable 被调度的任务
     * @param threadName 线程名
     * @param groupName 线程组
     * @param priority 任务优先级
     * @return 返回事务ID
     */
    public static String addTransaction(Runnable runnable, String threadName, String groupName, Priority priority) {
        // Same as the three-argument Runnable form, with priority passed through to the runner
        // unchanged.
        return TaskRunnerFactory.getRunner().addTransaction(runnable, threadName, groupName, priority);

    }

    /**
     * 添加工作事务
     *
     * @param runnable 被调度的任务
     * @param priority 任务优先级
     */
    public static void addTransaction(TransactionTask runnable, String threadName, String groupName, Priority priority) {
        // Same as the three-argument TransactionTask form, with priority passed through to the
        // runner and no ID returned.
        TaskRunnerFactory.getRunner().addTransaction(runnable, threadName, groupName, priority);
    }

    /**
     * 取消即将被执行的任务
     *
     * @param runnable 任务
     * @param isMainThread  是否在主线程中执行
     */
    public static void cancelExecuteTask(Runnable runnable, boolean isMainThread) {
        // isMainThread is forwarded unchanged to the runner's cancelTask together with a null
        // third argument.
        TaskRunnerFactory.getRunner().cancelTask(runnable, isMainThread, null);
    }

    /**
     * 取消即将被执行的任务
     *
     * @param callable 任务
     * @param isMainThread  是否在主线程中执行
     */
    public static void cancelExecuteTask(Callable<?> callable, boolean isMainThread) {
        // The Callable form goes through the same cancelTask path as the Runnable form, with the
        // same null third argument.
        TaskRunnerFactory.getRunner().cancelTask(callable, isMainThread, null);
    }

    /**
     * 取消某一个组中的所有任务
     *
     * @param groupName           组id
     * @param interruptThreadIfrunning   是否中断运行中的线程(如果有可能的话)
     */
    public static void cancelGroup(final String groupName, boolean interruptThreadIfrunning) {
        // The interrupt flag is forwarded to the runner as given; this wrapper adds no check on
        // groupName.
        TaskRunnerFactory.getRunner().cancelGroup(groupName, interruptThreadIfrunning);
    }

    /**
     * 清空组内任务
     *
     * @param groupName       组id
     */
    public static void clearTransactions(final String groupName) {
        // Passes groupName straight to the runner's clearTransactions.
        TaskRunnerFactory.getRunner().clearTransactions(groupName);
    }

    /**
     * 新建一个多任务提交者
     *
     * @return
     */
    public static ThreadSubmitor createSubmitor() {
        // Each call asks the runner for a submitor.
        return TaskRunnerFactory.getRunner().createSubmitor();
    }

    /**
     * 创建一个线程
     *
     * @return
     */
    public static com.alipay.zoloz.common.threadpool.Thread createThread() {
        // The execute, submit and schedule methods below call this once per task and chain their
        // settings onto the object it returns.
        return TaskRunnerFactory.createThread();
    }

    /**
     * 在groupName线程组内，基于优先级和提交顺序无间隔执行(注意：尽量避免死循环执行)
     *
     * @param runnable
     * @param threadName
     * @param groupName
     */
    public static void execute(final Runnable runnable,
                               String threadName,
                               String groupName,
                               int maxGroupThreadSize) {
        // A null runnable is ignored and never reaches createThread.
        if (runnable == null) {
            return;
        }
        // The name, the group and the group's concurrency size are all set on the thread object
        // before start receives the runnable.
        ThreadUtils.createThread().setName(threadName)
                .addThread2Group(groupName)
                .setGroupConcurrentSize(maxGroupThreadSize)
                .start(runnable);
    }

    /**
     * Same as the grouped form, but no group or concurrency size is set.
     */
    public static void execute(final Runnable runnable,
                               String threadName) {
        if (runnable == null) {
            return;
        }
        ThreadUtils.createThread().setName(threadName).start(runnable);
    }

    /**
     * No name is set, so the thread object keeps whatever name createThread gives it.
     */
    public static void execute(final Runnable runnable) {
        if (runnable == null) {
            return;
        }
        ThreadUtils.createThread().start(runnable);
    }

    /**
     * 在groupName线程组内，基于优先级和提交顺序无间隔执行(注意：尽量避免死循环执行)
     *
     * @param runnable
     * @param threadName
     * @param groupName
     */
    public static void executeSerially(final Runnable runnable,
                                       String threadName,
                                       String groupName) {
        if (runnable == null) {
            return;
        }
        // Fixes the group's concurrency size at 1 instead of taking it from the caller; that is
        // the only difference from the grouped execute.
        ThreadUtils.createThread().setName(threadName)
                .addThread2Group(groupName)
                .setGroupConcurrentSize(1)
                .start(runnable);
    }

    /**
     * 在groupName线程组内，基于优先级和提交顺序无间隔执行、延迟执行(注意：尽量避免死循环执行)
     *
     * @param runnable
     * @param threadName
     * @param groupName
     */
    public static void executeDelayed(final Runnable runnable,
                                      String threadName,
                                      String groupName,
                                      int maxGroupThreadSize, long delay) {

        if (runnable == null) {
            return;
        }

        // delay goes to start along with the runnable; no TimeUnit is passed, so its unit is the
        // one start uses.
        ThreadUtils.createThread().setName(threadName).addThread2Group(groupName)
                .setGroupConcurrentSize(maxGroupThreadSize)
                .start(runnable, delay);
    }

    /**
     * 在groupName线程组内，基于优先级和提交顺序无间隔执行、延迟执行(注意：尽量避免死循环执行)
     *
     * @param runnable
     * @param threadName
     * @param groupName
     */
    public static void executeSeriallyDelayed(final Runnable runnable,
                                              String threadName,
                                              String groupName, long delay) {

        if (runnable == null) {
            return;
        }

        // Combines the two forms above: concurrency size fixed at 1, plus a delay passed to start.
        ThreadUtils.createThread().setName(threadName).addThread2Group(groupName)
                .setGroupConcurrentSize(1).start(runnable, delay);
    }


    /**
     * 基于优先级和提交顺序延迟执行(注意：尽量避免死循环执行)
     *
     * @param runnable
     * @param threadName
     * @param delay
     */
    public static void executeDelayed(final Runnable runnable,
                                      String threadName,
                                      long delay) {

        if (runnable == null) {
            return;
        }

        // Delayed start with a name only: no group and no concurrency size are set.
        ThreadUtils.createThread().setName(threadName).start(runnable, delay);
    }


    /**
     * 获取一个能立即执行任务、延迟任务的后台线程handler
     *
     * @return
     */
    public static Handler getBackgroundHandler() {
        // Comes from the runner, unlike getMainHandler, which returns the handler held in this
        // class.
        return TaskRunnerFactory.getRunner().getBackgroundHandler();
    }

    /**
     * 获取一个能立即执行任务、延迟任务、周期任务的ScheduledExecutorService
     *
     * @return
     */
    public static ScheduledExecutorService getExecutor() {
        // The executor comes from the runner; this class keeps no reference to it.
        return TaskRunnerFactory.getRunner().getExecutor();
    }

    /**
     * 获取主handler
     *
     * @return
     */
    public static Handler getMainHandler() {
        // Returns the shared main-Looper handler, so anything posted to it lands in the queue used
        // by runMainLooper and removeMainLooper.
        return sHandler;
    }

    /**
     * 判断任务在队列中是否存在
     * @param transactionName
     * @param groupName
     *
     * @return 存在返回true
     */
    public static boolean hasTransaction(String transactionName, String groupName, boolean isMainThread) {
        // All three arguments go to the runner unchanged, including isMainThread.
        return TaskRunnerFactory.getRunner().hasTransaction(transactionName, groupName, isMainThread);
    }

    /**
     * 暂停某一个组中的所有任务
     *
     * @param groupName
     */
    public static void pauseGroup(String groupName) {
        // resumeGroup undoes this for the same groupName.
        TaskRunnerFactory.getRunner().pauseGroup(groupName);
    }


    /**
     * 删除在主线程执行的任务
     */
    public static void removeMainLooper(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Drops pending posts of this exact runnable instance from the shared handler; a run that
        // has already started is not stopped.
        sHandler.removeCallbacks(runnable);
    }

    /**
     * 删除某一个任务
     *
     * @param transactionName 任务名
     * @param groupName       线程组名
     */
    public static void removeTransaction(String transactionName, String groupName) {
        // Passes both names straight to the runner's removeTransaction.
        TaskRunnerFactory.getRunner().removeTransaction(transactionName, groupName);
    }

    /**
     * 恢复某一个被暂停的组任务
     *
     * @param groupName
     */
    public static void resumeGroup(String groupName) {
        // Pairs with pauseGroup for the same groupName.
        TaskRunnerFactory.getRunner().resumeGroup(groupName);
    }

    /**
     * 在主线程中执行,注意：尽量避免死循环执行
     *
     * @param runnable
     */
    public static void runMainLooper(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        // Always posts, even when called on the main thread, so the runnable runs on a later turn
        // of the loop; runMainLooperNotPost runs it directly in that case.
        sHandler.post(runnable);
    }

    /**
     * 在主线程中执行,注意：尽量避免死循环执行
     *
     * @param runnable
     */
    public static void runMainLooper(Runnable runnable, long delay) {
        if (runnable == null) {
            return;
        }

        // A delay of zero or below posts at once instead of going through postDelayed; for
        // example, delay 0 posts now, while delay 200 runs about 200 ms later.
        if (delay > 0) {
            sHandler.postDelayed(runnable, delay);
        } else {
            sHandler.post(runnable);
        }

    }

    /**
     * 在主线程中执行,注意：尽量避免死循环执行
     *
     * 不新提交的Runnable
     *
     * @param runnable
     */
    public static void runMainLooperNotPost(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        // On the main thread the runnable runs before this method returns; from any other thread
        // it is posted, so the caller cannot rely on it having run by the time the method returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread() && runnable != null) {
            runnable.run();
        } else {
            sHandler.post(runnable);
        }
    }

    /**
     * 按照优先级和提交顺序延时一段时间，提交一个任务
     *
     * @param runnable
     * @param threadName
     * @param groupName
     * @return
     */
    public static Future<?> submitDelayed(final Runnable runnable,
                                          String threadName,
                                          String groupName,
                                          int maxGroupThreadSize,
                                          long delay) {
        // Returns null for a null runnable, so callers must check the returned Future for null.
        if (runnable == null) {
            return null;
        }

        // The delay goes to submit; the Future returned by the thread object is handed back
        // unchanged.
        return ThreadUtils.createThread().setName(threadName).addThread2Group(groupName)
                .setGroupConcurrentSize(maxGroupThreadSize)
                .submit(runnable, delay);
    }

    /**
     * 按照优先级和提交顺序延时一段时间，提交一个任务
     *
     * @param callable
     * @param threadName
     * @param groupName
     * @return
     */
    public static <V> Future<V> submitDelayed(final Callable<V> callable,
                                              String threadName,
                                              String groupName,
                                              int maxGroupThreadSize,
                                              long delay) {
        // Same null handling as the Runnable form; the typed Future carries the Callable's result
        // type V.
        if (callable == null) {
            return null;
        }

        return ThreadUtils.createThread().setName(threadName).addThread2Group(groupName)
                .setGroupConcurrentSize(maxGroupThreadSize)
                .submit(callable, delay);
    }

    /**
     * 按照优先级和提交顺序延时一段时间，提交一个固定频率任务
     *
     * @param runnable
     * @param threadName
     * @param initDelay 初始执行延时
     * @param period 固定频率
     *
     * @return
     */
    public static ScheduledFuture<?> scheduleAtFixedRate(final Runnable runnable, String threadName,
                                                         long initDelay, long period, TimeUnit unit) {
        // Unlike the execute and submit methods, this and the two schedule methods below pass the
        // runnable on with no null check and set no group.
        return ThreadUtils.createThread().setName(threadName).scheduleAtFixedRate(runnable, initDelay, period, unit);
    }

    /**
     * 按照优先级和提交顺序延时一段时间，提交一个间隔任务
     *
     * @param runnable
     * @param threadName
     * @param initDelay 初始执行延时
     * @param delay 固定频率
     * @param unit
     *
     * @return
     */
    public static ScheduledFuture<?> scheduleWithFixedDelay(final Runnable runnable, String threadName,
                                                            long initDelay, long delay, TimeUnit unit) {
        // Same as scheduleAtFixedRate except that the thread object's scheduleWithFixedDelay is
        // used; the initial delay and the delay share one TimeUnit.
        return ThreadUtils.createThread().setName(threadName)
                          .scheduleWithFixedDelay(runnable, initDelay, delay, unit);
    }

    /**
     * A one-off run after delay in the given unit, with only a name set.
     */
    public static ScheduledFuture<?> schedule(final Runnable runnable, String threadName,
                                                            long delay, TimeUnit unit) {
        return ThreadUtils.createThread().setName(threadName)
                          .schedule(runnable, delay, unit);
    }

    /**
     * 按照优先级和提交顺序延时一段时间，提交一个任务
     *
     * @param runnable
     * @param threadName
     * @param groupName
     * @return
     */
    public static Future<?> submit(final Runnable runnable,
                                   String threadName,
                                   String groupName,
                                   int maxGroupThreadSize) {
        if (runnable == null) {
            return null;
        }

        // Like submitDelayed but with no delay argument.
        return ThreadUtils.createThread().setName(threadName).addThread2Group(groupName)
                .setGroupConcurrentSize(maxGroupThreadSize)
                .submit(runnable);
    }


    /**
     * 按照优先级和提交顺序提交一个任务，并且可以得到一个结果
     *
     * @param callable
     * @param threadName
     * @param groupName
     * @param <V>
     *
     * @return
     */
    public static <V> Future<V> submit(final Callable<V> callable,
                                       String threadName,
                                       String groupName,
                                       int maxGroupThreadSize) {

        if (callable == null) {
            return null;
        }

        // Returns null for a null callable; otherwise the Future comes from the thread object's
        // submit.
        return ThreadUtils.createThread().setName(threadName).addThread2Group(groupName)
                .setGroupConcurrentSize(maxGroupThreadSize)
                .submit(callable);
    }

    /**
     * 按照优先级和提交顺序延时一段时间，执行一个任务
     *
     * @param runnable
     * @param threadName
     * @param groupName
     */
    public static void executeDelayed(final Runnable runnable,
                                      String threadName,
                                      GroupName groupName,
                                      long delay) {
        if (runnable == null) {
            return;
        }

        // Takes a GroupName instead of a String and sets no concurrency size before starting after
        // the delay.
        ThreadUtils.createThread().setName(threadName).addThread2Group(groupName).start(runnable, delay);
    }


    /**
     * 按照优先级和提交顺序执行一个任务
     *
     * @param runnable
     * @param threadName
     * @param groupName
     */
    public static void execute(final Runnable runnable,
                               String threadName,
                               GroupName groupName) {
        if (runnable == null) {
            return;
        }

        // The GroupName form of execute; as above, no concurrency size is set.
        ThreadUtils.createThread().setName(threadName).addThread2Group(groupName).start(runnable);
    }

    /**
     * 按照优先级和提交顺序延时一段时间，提交一个任务，并且可以得到一个结果
     *
     * @param runnable
     * @param threadName
     * @param groupName
     * @param <V>
     *
     * @return
     */

    public static <V> Future<V> submitDelayed(final Runnable runnable,
                                              V result,
                                              String threadName,
                                              String groupName,
                                              int maxGroupThreadSize,
                                              long delay) {
        if (runnable == null) {
            return null;
        }

        // result goes to submit together with the runnable and the delay, and the returned Future
        // is typed by result's type V.
        return ThreadUtils.createThread().setName(threadName).addThread2Group(groupName)
                .setGroupConcurrentSize(maxGroupThreadSize)
                .submit(runnable, result, delay);
    }

    /**
     * 按照优先级和提交顺序提交一个任务，并且可以得到一个结果
     *
     * @param runnable
     * @param threadName
     * @param groupName
     * @param <V>
     *
     * @return
     */

    public static <V> Future<V> submit(final Runnable runnable,
                                       V result,
                                       String threadName,
                                       String groupName,
                                       int maxGroupThreadSize) {
        if (runnable == null) {
            return null;
        }

        // Same as submitDelayed with result, minus the delay.
        return ThreadUtils.createThread().setName(threadName).addThread2Group(groupName)
                .setGroupConcurrentSize(maxGroupThreadSize)
                .submit(runnable, result);
    }

    /**
     * 设置当前线程优先级
     *
     * @param priority
     */
    public static void setPriority(int priority) {
        // Sets the priority of the calling thread, not of any pooled thread; values follow the
        // android.os.Process scale, where lower numbers mean higher priority.
        android.os.Process.setThreadPriority(priority);
    }

}
