package com.xiaomi.aimiwear.sdk.aivs.player

import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Coroutine exception handler bound to one AudioPlayer. When an uncaught exception reaches it, the
 * exception is logged under the AudioTrackPlayer tag if LOG_DEBUG is set, and the player is then
 * released. It is keyed by CoroutineExceptionHandler, so it can be joined to a context with plus.
 */
internal class AudioPlayerExceptionHandler(
    private val player: AudioPlayer
) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "AudioTrackPlayer", "AudioPlayer Caught: $exception")
        }
        player.release()
    }
}
