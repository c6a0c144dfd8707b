/*
 * Provides one lazily created, process-wide executor with low-priority threads named
 * "InsideLog-N". The core size is half the CPU count (at least 1) and the maximum is the CPU count
 * plus one; e.g. 8 CPUs give 4 core threads and at most 9. Because the queue holds 150 tasks,
 * threads beyond the core count start only once it is full; with the queue full and all threads
 * busy, the oldest queued task is dropped.
 */
package com.alipay.android.phone.inside.log.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPool {

    private final ThreadPoolExecutor pools;

    private static ThreadPool instance = null;

    private static final AtomicInteger threadCounter = new AtomicInteger(1);

    private ThreadPool() {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        // Despite its name, this value is the core size; cpuCount + 1 is the maximum.
        int maxPoolSize = Math.max(1, cpuCount / 2);

        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(150);

        ThreadFactory threadFactory = r -> {
            Thread thread = new Thread(r, "InsideLog-" + threadCounter.getAndIncrement());
            thread.setPriority(Thread.MIN_PRIORITY);
            return thread;
        };

        RejectedExecutionHandler rejectedHandler = new ThreadPoolExecutor.DiscardOldestPolicy();

        pools = new ThreadPoolExecutor(maxPoolSize, cpuCount + 1,
                20, TimeUnit.SECONDS, // keep alive 20s
                workQueue, threadFactory, rejectedHandler);

        // Core threads also expire after 20 idle seconds, so an idle pool ends up with no threads.
        pools.allowCoreThreadTimeOut(true);
    }

    /**
     * Synchronized so concurrent first calls create only one pool.
     */
    public synchronized static ThreadPool getInstance() {
        if (instance == null) {
            instance = new ThreadPool();
        }
        return instance;
    }

    public void execute(Runnable command) {
        pools.execute(command);
    }

    /**
     * Waits up to 5 seconds for queued work, then interrupts what remains. getInstance keeps
     * returning this shut-down pool, whose DiscardOldestPolicy silently drops later tasks.
     */
    public void shutdown() {
        pools.shutdown();
        try {
            if (!pools.awaitTermination(5, TimeUnit.SECONDS)) {
                pools.shutdownNow();
            }
        } catch (InterruptedException e) {
            pools.shutdownNow();
            // Restores the interrupt flag that awaitTermination cleared, so callers still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
    }

}
