/*
 * Keeps a flag for whether audio focus is held, and runs every focus request and release as a
 * coroutine on one dedicated thread. A request bumps a counter, asks AudioHelper for focus and
 * records the answer. Focus changes come back through onFocusState, where a loss not caused by an
 * abandon leads to a new request unless the observer is idle. An abandon waits for its delay and
 * releases focus only if the counter has not changed.
 */
package com.xiaomi.aivs.engine.state

import android.content.Context
import com.xiaomi.aivs.AiMiWearObserverImpl
import com.xiaomi.aimiwear.sdk.aivs.utils.AudioHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import timber.log.Timber

object AudioFocusState {
    private var isFocusGranted = false

    private val workScope: CoroutineScope = CoroutineScope(newSingleThreadContext("AudioFocusState"))

    private var delayRunnable: Runnable? = null

    /**
     * Each request raises this counter, and an abandon reads it before its delay. For example, an
     * abandon reads 3, a request raises the counter to 4, so the abandon is skipped.
     */
    private var focusRequestCount = 0

    private fun cancelDelayRunnable(reason: String? = null) {
        Timber.d("cancelDelayRunnable:$reason")
        delayRunnable = null
        focusRequestCount++
    }

    private fun onFocusLoss(context: Context) {
        Timber.d("onFocusLoss")
        // 只有在 IDLE 状态下才不重新申请焦点
        if (AiMiWearObserverImpl.INSTANCE.isIdle()) {
            return
        }
        isFocusGranted = false
        doFocusRequest(context, "onFocusLoss")
    }

    /**
     * isAbandon marks a release made here, so only a held-to-lost change reported from outside
     * counts as a loss and triggers a new request.
     */
    private fun onFocusState(context: Context, granted: Boolean, isAbandon: Boolean = false) {
        Timber.d("onFocusState:$isFocusGranted,$granted,$isAbandon")
        if (isFocusGranted && !granted && !isAbandon) {
            onFocusLoss(context)
        }
        // This runs after any loss handling, so in the idle case the flag still ends up false even
        // though no new request is made.
        isFocusGranted = granted
    }

    fun doFocusAbandon(
        context: Context,
        reason: String = "",
        delayMs: Long = 0L,
        isUrl: Boolean = false
    ) {
        Timber.d("doFocusAbandon:$reason,$isUrl")
        workScope.launch {
            // 如果当前状态是立即交互状态或停留状态或者URL播放，那么不释放焦点
            val runnable = Runnable {
                if (!AiMiWearObserverImpl.INSTANCE.isStandBy()
                    && !AiMiWearObserverImpl.INSTANCE.isStandByImmersive()
                    && !isUrl
                ) {
                    AudioHelper.abandonAudioFocus(context, reason)
                    onFocusState(context, false, true)
                }
            }
            delayRunnable = runnable
            val requestCount = focusRequestCount
            delay(delayMs)
            // The request count is compared after the delay, so a request made in the meantime
            // cancels this abandon.
            if (requestCount == focusRequestCount) {
                runnable.run()
            }
            Timber.d("doFocusAbandon done.")
        }
    }

    fun doFocusRequest(context: Context, reason: String = ""): Job {
        return workScope.launch {
            Timber.d("doFocusRequest isFocusGranted:$isFocusGranted,reason:$reason")
            cancelDelayRunnable("doFocusRequest")
            if (isFocusGranted) {
                return@launch
            }
            val granted =
                AudioHelper.requestAudioFocus(
                    context,
                    focusChange = {
                        Timber.d("focusChange:$it")
                        onFocusState(context, it)
                    })
            onFocusState(context, granted)
        }
    }
}
