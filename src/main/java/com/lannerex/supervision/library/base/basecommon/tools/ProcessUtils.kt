/*
 * Checks whether this app's process counts as foreground. It scans ActivityManager's running
 * process list for the entry whose name equals the package name. includeService also accepts
 * foreground-service importance.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import timber.log.Timber

object ProcessUtils {
    fun isAppInForeground(context: Context, includeService: Boolean = false): Boolean {
        // 获取ActivityManager实例
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // 获取正在运行的进程列表
        val processes = activityManager.runningAppProcesses
        // 定义是否在前台的标志变量
        var isForeground = false

        if (processes != null) {
            // 遍历进程列表
            for (process in processes) {
                // 判断进程名称是否与应用包名一致
                if (process.processName == context.packageName) {

                    // A matching entry counts only if its importance is IMPORTANCE_FOREGROUND, or
                    // IMPORTANCE_FOREGROUND_SERVICE when includeService is true. The last matching
                    // entry decides the result. No match, or a null list, returns false.
                    isForeground = true
                    val isForegroundService =
                        includeService && process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE
                    // 判断进程当前的状态
                    if (process.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND && !isForegroundService) {
                        isForeground = false
                    }
                }
            }
        } else {
            Timber.d("processes is null")
        }
        // 返回是否在前台的标志变量
        Timber.i("当前是否为前台进程:$isForeground,是否包含前台Service:$includeService")
        return isForeground
    }
}
