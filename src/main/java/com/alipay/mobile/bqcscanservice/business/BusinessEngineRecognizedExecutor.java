/*
 * Runs business-engine tasks on one dedicated thread and accepts a new task only when no task is
 * active. Tasks therefore run one after another, and extra tasks are dropped instead of queued.
 * After destroy the executor is gone and isExecutorIdle reports false.
 */
package com.alipay.mobile.bqcscanservice.business;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BusinessEngineRecognizedExecutor {

    public static final String TAG = BusinessEngineRecognizedExecutor.class.getSimpleName();

    /**
     * 线程池
     */
    private ThreadPoolExecutor executor = null;
    private String engineType;

    public BusinessEngineRecognizedExecutor(String engineType) {
        this.engineType = engineType;
        initExecutor();
    }

    private void initExecutor() {
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        // The factory is set before any task is submitted, so the pool's only thread gets the
        // engine-type name and maximum priority.
        executor.setThreadFactory(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "BusinessEngineThread_" + engineType);
                thread.setPriority(Thread.MAX_PRIORITY);
                return thread;
            }
        });
        executor.setKeepAliveTime(1, TimeUnit.SECONDS);
    }

    public synchronized void destroy() {
        if (executor != null) {
            if (!executor.isShutdown()) {
                // shutdown lets a running task finish but accepts nothing new.
                executor.shutdown();
            }
        }
        executor = null;
    }

    public synchronized void executeTask(Runnable task) {
        if (task == null) {
            return;
        }
        if (isExecutorIdle()) {
            if (executor != null) {
                executor.execute(task);
            }
        }
    }

    public synchronized boolean isExecutorIdle() {
        boolean result = (executor != null && executor.getActiveCount() == 0);
        return result;
    }
}
