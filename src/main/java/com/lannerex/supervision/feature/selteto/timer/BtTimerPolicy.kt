/*
 * Keeps a three-minute countdown that ends the app's own process if the app is then in the
 * background. restartTimer cancels any pending countdown and starts a new coroutine on
 * Dispatchers.Default that waits and then calls handleTimeout. Calling it again pushes the
 * deadline back, and cancelTimer stops the countdown with no action.
 */
package com.lannerex.supervision.feature.selteto.timer

import android.content.Context
import com.lannerex.supervision.library.base.basecommon.tools.ProcessUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Description：监听时间过期策略，当过期时
 */
class BtTimerPolicy {
    companion object {
        private const val TAG = "BtTimerPolicy"
        private const val checkIntervalMillis = 1000L       // 检查间隔
        /**
         * 1000 × 60 × 3 = 180000 ms.
         */
        private const val timeoutMillis = 1000L * 60L * 3   // 总超时时间 3min
    }

    /**
     * Holds the single pending countdown. It is replaced on each restart.
     */
    private var timeoutJob: Job? = null

    private fun handleTimeout(context: Context) {
        // 当前应用是否在前台、如果不在前台，杀死进程
        val isFg = (ProcessUtils.isAppInForeground(context))
        Timber.tag(TAG).d("onTimeoutDone isAppInForeground:${isFg}")
        // The process is killed only when the app is not in the foreground at the moment the delay
        // ends. Otherwise nothing happens and no new countdown is scheduled.
        if (!isFg) {
            Timber.tag(TAG).w("killProcess Do!!!")
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }


    fun cancelTimer(reason: String?="") {
        Timber.tag(TAG).d("cancelTimer:${reason}")
        timeoutJob?.cancel()
    }


    fun restartTimer(context: Context, reason: String?="") {
        Timber.tag(TAG).d("restartTimer:${reason}")
        // Cancelling first means an earlier countdown cannot fire after the new one has started.
        cancelTimer("restartTimer")
        // Each restart uses a fresh scope that is not tied to any lifecycle. Only the Job kept
        // here can stop it, and the coroutine holds the given context until it finishes.
        timeoutJob = CoroutineScope(Dispatchers.Default).launch {
            delay(timeoutMillis)
            handleTimeout(context)
        }
    }
}
