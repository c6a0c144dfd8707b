/*
 * Relaunches the app's entry activity in a cleared task, then ends the current process.
 */
package com.xiaomi.aimiwear_ui.utils

import android.content.Context
import android.content.Intent
import android.os.Process
import kotlin.system.exitProcess

object AppHelper {
    /**
    重启应用：启动入口 Activity 并退出当前进程
     */
    fun reStartApp(context: Context) {
        val mainIntent: Intent? = context.packageManager.getLaunchIntentForPackage(
            context.packageName
        )
        // If no launch intent exists, nothing is started, but the process still exits.
        mainIntent?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(it)
        }
        // 杀掉以前进程
        exitProcess(Process.myPid())
    }
}
