/*
 * Gathers Java heap, system RAM, low-memory and native and Dalvik PSS figures and writes them as
 * one multi-line Timber debug message. It keeps no state and needs only a Context to reach
 * ActivityManager.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import android.app.ActivityManager
import android.content.Context
import android.os.Debug
import timber.log.Timber

object MemoryLogger {
    fun logMemoryUsage(context:Context) {

        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)

        val runtime = Runtime.getRuntime()
        // Heap in use is allocated minus free. Integer division truncates, so 1,572,863 bytes
        // shows as 1 MB.
        val usedMemoryInMB = (runtime.totalMemory() - runtime.freeMemory()) / 1024 / 1024 // Java 堆使用的内存
        val maxMemoryInMB = runtime.maxMemory() / 1024 / 1024 // Java 堆最大可用内存
        val availableMemoryInMB = memoryInfo.availMem / 1024 / 1024  // 系统可用 RAM
        val totalMemoryInMB = memoryInfo.totalMem / 1024 / 1024  // 总 RAM
        val isLowMemory = memoryInfo.lowMemory  // 设备是否处于低内存状态

        // Native 内存使用情况
        val memoryInfoNative = Debug.MemoryInfo()
        Debug.getMemoryInfo(memoryInfoNative)
        // Debug.MemoryInfo reports PSS in kilobytes, so a single division by 1024 gives megabytes,
        // unlike the byte-based figures above.
        val nativeMemoryInMB = memoryInfoNative.nativePss / 1024  // Native 内存使用
        val dalvikMemoryInMB = memoryInfoNative.dalvikPss / 1024  // Dalvik 内存使用

        val logMessage = buildString {
            append("==== App 内存使用情况 ====\n")
            append("🔹 Java 堆使用: ${usedMemoryInMB}MB / ${maxMemoryInMB}MB\n")
            append("🔹 可用 RAM: ${availableMemoryInMB}MB\n")
            append("🔹 总 RAM: ${totalMemoryInMB}MB\n")
            append("🔹 低内存状态: $isLowMemory\n")
            append("🔹 Native 内存: ${nativeMemoryInMB}MB\n")
            append("🔹 Dalvik 内存: ${dalvikMemoryInMB}MB\n")
        }

        Timber.d(logMessage)
    }
}
