package com.alipay.zoloz.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

/**
 * Thin wrappers over ActivityManager and Runtime. Dividing by 1024L turns bytes into KB,
 * truncating; for example 3,221,225,472 bytes becomes 3,145,728 KB.
 */
public class MemoryUtils {
    private static final String TAG = "MemoryUtils";

    //----------------------------------------------------
    // Context关联的系统相关
    //----------------------------------------------------

    /**
     * 获取系统内存信息
     *
     * @param context 上下文环境
     * @return 内存信息
     */
    public static ActivityManager.MemoryInfo getSysMem(Context context) {
        ActivityManager mgr = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Each call fills a fresh MemoryInfo, so values are a snapshot taken at the moment of the
        // call.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        mgr.getMemoryInfo(info);
        return info;
    }

    /**
     * 系统总内存(KB)
     *
     * @param context 上下文环境
     * @return 系统总内存(KB)
     */
    public static long getTotalMem(Context context) {
        ActivityManager mgr = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        mgr.getMemoryInfo(info);
        return info.totalMem / 1024L;
    }

    /**
     * 系统内存
     *
     * @param context 上下文环境
     * @return 内存
     */
    public static Debug.MemoryInfo[] getSysMem(Context context, int[] pids) {
        ActivityManager mgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns one Debug.MemoryInfo per entry in pids, in the same order.
        Debug.MemoryInfo[] memInfos = mgr.getProcessMemoryInfo(pids);
        return memInfos;
    }

    //----------------------------------------------------
    // 有关程序的内存
    //----------------------------------------------------

    /**
     * 获取程序最大内存(KB)
     *
     * @return 程序最大内存(KB)
     */
    public static long getTotalMem() {
        // 最大内存：不是手机总内存
        return Runtime.getRuntime().maxMemory() / 1024L;
    }

    /**
     * 获取可以使用内存(KB)
     *
     * @param context 上下文环境
     * @return 可用内存(KB)
     */
    public static long getAvailMem(Context context) {
        ActivityManager mgr = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        mgr.getMemoryInfo(info);
        return info.availMem / 1024L;
    }

    /**
     * 获取当前可用内存(KB)
     *
     * @return 剩余可用内存
     */
    public static long getFreeMem() {
        // This is unused space inside the heap already reserved, not inside maxMemory. It can be
        // small while the heap can still grow.
        return Runtime.getRuntime().freeMemory() / 1024L;
    }

    /**
     * 获取每个应用程序的最大堆值(MB)
     *
     * @param context 上下文环境
     * @return 单位MB
     */
    public static int getMaxHeap(Context context) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Returns MB, unlike the KB values returned elsewhere in this class.
        return manager.getMemoryClass();
    }

    /**
     * 获取已使用内存(KB)
     *
     * @return 已使用内存
     */
    public static long getUsedMem() {
        // Returns the heap the runtime currently holds, in KB, less the part getFreeMem
        // reports as free.
        return (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024L;
    }

}
