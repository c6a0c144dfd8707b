/*
 * Lazily creates one shared single-thread scheduled executor through double-checked locking on a
 * volatile field and runs tasks on it; inMainThread compares the caller's Looper with the main
 * one.
 */
package com.alipay.multimedia.common.utils;

import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadUtils {
    private static volatile ScheduledExecutorService scheduler;

    public static boolean inMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private static void init() {
        if (scheduler == null) {
            synchronized (ThreadUtils.class) {
                if (scheduler == null) {
                    // Volatile makes the fully built executor visible to threads that skip the
                    // lock.
                    scheduler = Executors.newScheduledThreadPool(1);
                }
            }
        }
    }

    public static void runOnSubThread(Runnable runnable) {
        init();
        scheduler.execute(runnable);
    }
}
