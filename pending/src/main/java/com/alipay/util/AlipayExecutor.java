/*
 * Keeps one shared static fixed pool of ten threads, which open() creates and close() shuts down
 * and clears. While that pool is open, execute sends tasks to it; otherwise they go to
 * ThreadUtils. getTaskCount and isEmpty read only the pool's active-thread count, so queued tasks
 * are not counted.
 */
package com.alipay.util;

import android.util.Log;

import com.alipay.zoloz.common.utils.ThreadUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class AlipayExecutor {
    public static final String TAG = "AlipayExecutor"; // ignore_security_alert
    private static ThreadPoolExecutor executor;


    public static void close() {
        if (executor != null && !executor.isShutdown()) {
            try {
                executor.shutdownNow();
                Log.i(TAG, "Shutdown Successfully : "); // ignore_security_alert
                executor = null;
            } catch (Exception e) {
                Log.w(TAG, "Shutdown executor failed : ", e); // ignore_security_alert
            }
        }
    }

    /**
     * Runs the task on the pool built by open() while it is open, so getTaskCount, isEmpty and
     * close cover it; otherwise hands it to ThreadUtils.
     */
    public static void execute(Runnable r) {
        // The field is read once into a local, so the null/shutdown check and the execute call act
        // on the same pool even if close() sets the field to null in between.
        ThreadPoolExecutor current = executor;
        if (current != null && !current.isShutdown()) {
            current.execute(r);
        } else {
            ThreadUtils.execute(r);
        }
    }

    public static int getTaskCount() {
        return executor != null ? executor.getActiveCount() : 0;
    }

    public static boolean isEmpty() {
        // Returns false when no pool is open, so a closed executor is not reported as empty.
        return executor != null && executor.getActiveCount() == 0;
    }

    public static void open() {
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(10);
        Log.d(TAG, "Open Successfully");
    }
}
