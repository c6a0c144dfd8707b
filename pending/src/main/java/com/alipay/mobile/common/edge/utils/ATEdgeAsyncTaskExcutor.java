/*
 * Runs background tasks on two private pools kept apart from other thread pools. One is a
 * single-thread pool whose unbounded queue runs tasks one at a time in submission order. The other
 * has 3 core threads, up to 5 threads and a 60-slot queue. Both entry points wrap each task in
 * APEdgeRunnable, which numbers it and catches anything it throws, so a failing task only produces
 * a log line. The static block installs the naming thread factory before any task is submitted and
 * lets idle core threads exit.
 */
package com.alipay.mobile.common.edge.utils;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * ATEDGE自有异步任务调度器
 * 和系统线程池分离开
 */
@MpaasClassInfo(BundleName = "android-phone-mobilesdk-edgenetwork", ExportJarName = "unknown", Level = "base-component", Product = "基础组件")
public class ATEdgeAsyncTaskExcutor {
    /**
     * 同步顺序执行服务
     */
    private final static ThreadPoolExecutor serialExecutor =
            new ThreadPoolExecutor(1, 1, 5l, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardOldestPolicy());
    /**
     * 并行执行服务
     */
    private final static ThreadPoolExecutor parallelExecutor =
            new ThreadPoolExecutor(3,
                    5,
                    5l,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(60),
                    new ThreadPoolExecutor.DiscardOldestPolicy());

    /**
     * Last task id handed out by either pool; APEdgeRunnable.run reads and updates it under the
     * class lock.
     */
    private static volatile int taskCounter = 0;

    static {
        // 添加自有线程工厂 ATEdgeThreadFactory
        serialExecutor.setThreadFactory(new ATEdgeThreadFactory("ATEdgeQueueThread", serialExecutor));
        serialExecutor.allowCoreThreadTimeOut(true);// 允许核心线程对象销毁
        parallelExecutor.setThreadFactory(new ATEdgeThreadFactory("ATEdgeParallelThread", parallelExecutor));
        // With the 5-second keep-alive and core-thread timeout allowed, both pools shrink to zero
        // threads when idle and create freshly named threads for the next task.
        parallelExecutor.allowCoreThreadTimeOut(true);// 允许核心线程对象销毁
    }
    /**
     * 并行执行任务
     *
     * @param runnable 任务
     */
    public static final void executeParallel(Runnable runnable) {
        try {
            // The parallel pool starts a fourth or fifth thread only after its 60-slot queue is
            // full; beyond that, DiscardOldestPolicy drops the longest-waiting queued task to
            // admit the new one.
            parallelExecutor.execute(new APEdgeRunnable(runnable));
        } catch (Throwable e) {
            // Anything execute throws is logged and swallowed, so callers never see a submission
            // failure.
            ATEdgeLogUtil.e("ATTSDBAsyncTaskExecutor", "executeParallel e:" + e.toString());
        }
    }

    /**
     * 同步顺序执行任务
     *
     * @param runnable 任务
     */
    public static final void executeSerial(Runnable runnable) {
        try {
            serialExecutor.execute(new APEdgeRunnable(runnable));
        } catch (Throwable e) {
            ATEdgeLogUtil.e("ATTSDBAsyncTaskExecutor", "executeSerial e:" + e.toString());
        }
    }


    @MpaasClassInfo(BundleName = "android-phone-mobilesdk-edgenetwork", ExportJarName = "unknown", Level = "base-component", Product = "基础组件")
    private static class APEdgeRunnable implements Runnable {

        Runnable runnable;

        private APEdgeRunnable(Runnable rn) {
            this.runnable = rn;
        }

        @Override
        public void run() {
            int taskId = -1;
            try {
                if (runnable == null) {
                    return;
                }
                synchronized (ATEdgeAsyncTaskExcutor.class) {
                    // Ids run from 1 to Integer.MAX_VALUE: once the counter reaches MAX_VALUE it
                    // resets to 0, so the next increment gives 1 instead of overflowing to a
                    // negative value.
                    if (taskCounter >= Integer.MAX_VALUE) {
                        taskCounter = 0;
                    }
                    taskId = ++taskCounter;
                }
                runnable.run();
            } catch (Throwable e) {
                // Catching Throwable keeps the worker thread alive, and the id ties the failure to
                // a task in the logs; it stays -1 if nothing was numbered yet.
                ATEdgeLogUtil.e("ATTSDBAsyncTaskExecutor", "taskId=[" + taskId + "] run ex:" + e.toString());
            }

        }
    }

    /**
     * 自有线程工厂 ATEdgeThreadFactory
     * 线程名为 前缀#序号，方便在日志和dump中区分
     */
    @MpaasClassInfo(BundleName = "android-phone-mobilesdk-edgenetwork", ExportJarName = "unknown", Level = "base-component", Product = "基础组件")
    static class ATEdgeThreadFactory implements ThreadFactory {
        public String name;

        public ThreadPoolExecutor threadPoolExecutor;

        ATEdgeThreadFactory(String name, ThreadPoolExecutor threadPoolExecutor) {
            this.name = name;
            this.threadPoolExecutor = threadPoolExecutor;
        }

        @Override
        public Thread newThread(Runnable r) {
            StringBuilder sb = new StringBuilder();
            sb.append(name);
            if (threadPoolExecutor != null) {
                // The suffix is the pool's active count plus one at creation, e.g.
                // ATEdgeParallelThread#3 while two workers are busy, so a number can recur as
                // threads exit and are recreated.
                sb.append("#" + (threadPoolExecutor.getActiveCount() + 1));
            }

            return new Thread(r, sb.toString());
        }
    }

}
