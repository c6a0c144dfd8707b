/*
 * Runs one countdown on its own HandlerThread and calls onTimeDone when it expires. restartTimer
 * cancels whatever is pending, then arms a new delayed runnable through wakeupTimer. wakeupTimer
 * arms nothing while the engine state machine is idle. The pending runnable is only changed under
 * handlerLock. Each runnable checks that it is still the current one before acting. release
 * cancels the countdown and stops the thread.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.policy.timber

import android.os.Handler
import android.os.HandlerThread
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

/**
 * 超时定时器组件
 * 封装了所有 Handler 相关的状态和逻辑
 */
internal class TimeoutTimer(val node: String, private val onTimeDone: () -> Unit) : ITimeOut {
    // 线程安全的 Handler 管理
    private val handlerThread = HandlerThread("TimeoutThread").apply { start() }
    /**
     * Delayed tasks, and so onTimeDone, run on this timer's thread rather than the caller's.
     */
    private val handler = Handler(handlerThread.looper)
    private val handlerLock = Any()
    // 当前正在执行或等待的 Runnable
    @Volatile
    private var timeoutRunnable: TimeoutRunnable? = null
    /**
     * Returns node only while a runnable is pending, otherwise null.
     */
    override fun timerNode() = if (isActive) node else null
    override val isActive: Boolean
        get() =  timeoutRunnable != null

    override fun restartTimer(reason: String?, countdownTime: Long) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + node, "restartTimer: $reason, countdown=${countdownTime}s")
        }
        // 1. 原子性取消旧任务
        cancelTimer(reason)
        // 2. 安排新任务 (禁止重叠)
        wakeupTimer(reason, countdownTime = countdownTime)

    }

    override fun cancelTimer(reason: String?) {
        synchronized(handlerLock) {
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + node, "cancelTimer attempt: $reason, current=${timeoutRunnable?.reason}")
            }
            // Passing null removes every pending callback and message on this handler, not only
            // the current runnable.
            handler.removeCallbacksAndMessages(null)
            // Clearing the field makes a runnable that was already dequeued skip its action when
            // it runs.
            timeoutRunnable = null
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + node, "cancelTimer success: $reason")
            }
        }

    }

    /**
     * 释放资源
     */
    fun release() {
        cancelTimer("release")
        if (handlerThread.isAlive) {
            handlerThread.quitSafely()
        }
    }

    fun wakeupTimer(reason: String?, countdownTime: Long) {
        synchronized(handlerLock) {
            // When idle, nothing is posted, so after restartTimer the timer stays inactive.
            if (!EngineStateMachine.isIdle()) {
                // countdownTime is in seconds: 5 becomes 5000 ms.
                val delayMs = countdownTime * 1000
                if (LOG_DEBUG) {
                    mLogHooker?.d(TAG_PREFIX + node, "wakeupTimer: $reason, $countdownTime,delay=${delayMs}ms")
                }
                val runnable = TimeoutRunnable(reason) {
                    if (LOG_DEBUG) {
                        mLogHooker?.d(TAG_PREFIX + node, "Timer expired: $reason")
                    }
                    onTimeDone.invoke()
                    // Cleared only after the callback, so isActive is still true while onTimeDone
                    // runs, and handlerLock is held during it.
                    timeoutRunnable = null
                }
                this.timeoutRunnable = runnable
                handler.postDelayed(runnable, delayMs)
            }else{
                aiLogW(node, "非连续对话中，不启动倒计时")
            }
        }
    }
    /**
     * 封装的 Runnable
     */
    inner class TimeoutRunnable(val reason: String?, private val action: () -> Unit) : Runnable {

        override fun run() {
            synchronized(handlerLock) {
                // Identity check: a runnable that has been replaced or cancelled does nothing.
                if (timeoutRunnable == this) {
                    action()
                } else {
                    if (LOG_DEBUG) {
                        mLogHooker?.d(TAG_PREFIX + node, "Skip expired: $reason (overridden)")
                    }
                }
            }
        }
    }

    companion object
}
