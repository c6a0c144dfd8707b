/*
 * Answers two yes/no memory questions before image work. The first is whether the app heap can
 * take a given number of bytes, estimated from the runtime maximum, the Dalvik PSS and two
 * reflected Debug.MemoryInfo fields. The second is whether the system reports low memory. The
 * reflected Field objects are looked up on first use and cached in static fields shared across
 * calls.
 */
package com.xiaomi.algoprocessor.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.lang.reflect.Field;

public class MemoryChecker {
    private static final String TAG = "MemChecker";

    public static boolean checkAppHeapMemory(long imgMemRequest) {
        Runtime runtime = Runtime.getRuntime();
        long maxMem = runtime.maxMemory();
        long freeMem = runtime.freeMemory();
        long totalFreeMem = runtime.totalMemory();

        Log.i(TAG, "request mem " + imgMemRequest + "," +
                "runtime max mem " + maxMem + "," +
                "total free mem " + totalFreeMem + "," +
                "free mem " + freeMem);

        long privateSwappable = 0;
        long privateClean = 0;
        boolean available = false;

        Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memInfo);
        // dalvikPss is reported in kilobytes, so it is scaled to bytes to match the Runtime
        // figures and the request.
        long dalvikPss = memInfo.dalvikPss * 1024L;
        if (null == PRIVATE_SWAPPABLE) {
            // If the field does not exist, the cache stays null, the term counts as 0, and the
            // lookup is tried again on the next call.
            try {
                PRIVATE_SWAPPABLE = Debug.MemoryInfo.class.getDeclaredField("dalvikSwappablePss");
            } catch (NoSuchFieldException e) {
                Log.e(TAG, "could not reflect private clean");
            }
        }
        if (null != PRIVATE_SWAPPABLE) {
            try {
                privateSwappable = PRIVATE_SWAPPABLE.getInt(memInfo) * 1024;
            } catch (IllegalAccessException e) {
                Log.e(TAG, "could not get private clean");
            }
        }
        if (null == PRIVATE_CLEAN) {
            try {
                PRIVATE_CLEAN = Debug.MemoryInfo.class.getDeclaredField("dalvikPrivateClean");
            } catch (NoSuchFieldException e) {
                Log.e(TAG, "could not reflect private clean");
            }
        }
        if (null != PRIVATE_CLEAN) {
            try {
                privateClean = PRIVATE_CLEAN.getInt(memInfo) * 1024;
            } catch (IllegalAccessException e) {
                Log.e(TAG, "could not get private clean");
            }
        }

        // Example: max 512 MiB, Dalvik PSS 200 MiB, swappable 10 MiB, clean 5 MiB gives 327 MiB,
        // so a 300 MiB request returns true and a 400 MiB request returns false.
        long considerMem = maxMem - dalvikPss + privateSwappable + privateClean;
        Log.i(TAG, "consider memory " + considerMem + "," +
                "dalvik pss " + dalvikPss + ", " +
                "private swappable " + privateSwappable + "," +
                "private clean " + privateClean);

        if (considerMem >= imgMemRequest) {
            available = true;
        }
        return available;
    }

    private static Field PRIVATE_SWAPPABLE;
    private static Field PRIVATE_CLEAN;


    public static boolean checkSystemAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        Log.e(TAG, "available system mem is " + memoryInfo.availMem);
        // Only the lowMemory flag decides the answer, and availMem is just logged.
        return !memoryInfo.lowMemory;
    }
}
