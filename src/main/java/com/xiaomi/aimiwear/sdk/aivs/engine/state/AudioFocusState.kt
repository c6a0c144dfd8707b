/*
 * Tracks whether this process holds audio focus, and runs every request and abandon on one
 * dedicated coroutine thread. doFocusRequest asks AudioHelper for focus and passes both the
 * immediate result and later focus changes to onFocusState. When focus that was held is lost and
 * the engine is not idle, onFocusState requests it again. doFocusAbandon releases focus after an
 * optional delay, and focusRequestCount lets a request made during that delay cancel the release.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.state

import android.content.Context
import com.xiaomi.aimiwear.sdk.aivs.utils.AudioHelper
import com.xiaomi.aimiwear.sdk.aivs.utils.SilentAudioTrackHelper
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

object AudioFocusState {
    /**
     * Because there is one thread, launched blocks never run in parallel, but a delay lets other
     * blocks run before the rest of a block resumes.
     */
    private val workScope = CoroutineScope(newSingleThreadContext(this::class.java.simpleName))
    private val forceRequestReasons = setOf(
        "onStandbyImmersiveEnter"
    )
    /**
     * For these reasons the abandon skips both the request-count check and the engine-state check.
     */
    private val exitReasons = setOf(
        "onStandbyImmersiveExit",
        "onAlipayExit"
    )

    var isFocusGranted = false
    private var delayRunnable: Runnable? = null
    /**
     * Each request increments this counter, and a pending abandon compares its snapshot against it
     * to see whether a request arrived during its delay.
     */
    private var focusRequestCount = 0

    fun doFocusRequest(context: Context, reason: String = ""): Job {
        return workScope.launch {
            if (LOG_DEBUG) {
                mLogHooker?.d(
                    TAG_PREFIX + this::class.java.simpleName,
                    "doFocusRequest isFocusGranted:${isFocusGranted},reason:${reason}"
                )
            }
            // This cancels any pending abandon, since the abandon coroutine compares the request
            // count only after its delay and skips when it changed.
            cancelDelayRunnable("doFocusRequest")
            val isForceRequest = forceRequestReasons.contains(reason)
            if (isFocusGranted && !isForceRequest) return@launch

            // Clearing the flag first means the onFocusState call below sees no change from
            // granted to denied, so a denied force request does not trigger onFocusLoss.
            if (isForceRequest && isFocusGranted) {
                isFocusGranted = false
            }

            val isGranted = AudioHelper.requestAudioFocus(context) {
                if (LOG_DEBUG) {
                    mLogHooker?.d(
                        TAG_PREFIX + this::class.java.simpleName,
                        "focusChange:${it}"
                    )
                }
                // Later focus changes take the same path, so losing focus that was held can start
                // a new request.
                onFocusState(context, it)
            }
            onFocusState(context, isGranted)

            // Dialog场景下按需播放一段静默的音频
            if (isGranted && reason == "onDialogEnter") {
                SilentAudioTrackHelper.playSilenceIfNeeded()
            }
        }
    }

    private fun onFocusLoss(context: Context) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + this::class.java.simpleName, "onFocusLoss")
        }
        if (EngineStateMachine.isIdle()) {
            return
        }
        isFocusGranted = false
        // Marking focus as lost keeps the granted check in doFocusRequest from skipping this new
        // request.
        doFocusRequest(context, "onFocusLoss")
    }

    private fun onFocusState(context: Context, isFocusGranted: Boolean, isUrl: Boolean = false) {
        if (LOG_DEBUG) {
            mLogHooker?.d(
                TAG_PREFIX + this::class.java.simpleName,
                "onFocusState:${this.isFocusGranted},$isFocusGranted,$isUrl"
            )
        }
        // Only the abandons here pass isUrl as true; they release focus on purpose, so the release
        // must not count as a loss that requests focus again.
        if (this.isFocusGranted && !isFocusGranted && !isUrl) {
            onFocusLoss(context)
        }
        this.isFocusGranted = isFocusGranted
    }

    fun doFocusAbandon(
        context: Context,
        reason: String = "",
        delayMs: Long = 0L,
        isUrl: Boolean = false
    ) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + this::class.java.simpleName, "doFocusAbandon:${reason},$isUrl")
        }

        if (exitReasons.contains(reason)) {
            workScope.launch {
                // No count check follows this delay, so a request made in the meantime does not
                // stop this abandon.
                delay(delayMs)
                if (LOG_DEBUG) {
                    mLogHooker?.d(
                        TAG_PREFIX + this::class.java.simpleName,
                        "doFocusAbandon:exitReason force abandon"
                    )
                }
                AudioHelper.abandonAudioFocus(context, reason)
                onFocusState(context, isFocusGranted = false, isUrl = true)
                if (LOG_DEBUG) {
                    mLogHooker?.d(
                        TAG_PREFIX + this::class.java.simpleName,
                        "doFocusAbandon done."
                    )
                }
            }
            return
        }

        val abandonRunnable = Runnable {
            // Focus is kept when the engine is in standby, immersive standby or the inner health
            // state, or when isUrl is set.
            if (!(EngineStateMachine.isStandBy() || EngineStateMachine.isStandByImmersive() || EngineStateMachine.isInnerAliAqHealth() || isUrl)) {
                AudioHelper.abandonAudioFocus(context, reason)
                onFocusState(context, isFocusGranted = false, isUrl = true)
            }
        }

        workScope.launch {
            delayRunnable = abandonRunnable
            // For example, if the count is 3 here and a doFocusRequest during the delay raises it
            // to 4, the check below fails and focus is kept.
            val requestCount = focusRequestCount
            delay(delayMs)
            if (requestCount == focusRequestCount) {
                abandonRunnable.run()
            }
            if (LOG_DEBUG) {
                mLogHooker?.d(
                    TAG_PREFIX + this::class.java.simpleName,
                    "doFocusAbandon done."
                )
            }
        }
    }

    private fun cancelDelayRunnable(reason: String) {
        if (LOG_DEBUG) {
            mLogHooker?.d(
                TAG_PREFIX + this::class.java.simpleName,
                "cancelDelayRunnable:$reason"
            )
        }
        delayRunnable = null
        focusRequestCount++
    }
}
