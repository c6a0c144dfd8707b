/*
 * Settles the player after an utterance ends. It goes IDLE when audioQueue and pendingDataQueue
 * are both empty; otherwise it is forced to PLAYING and checkAndPlayNext continues.
 */
package com.xiaomi.aimiwear.sdk.aivs.player

import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

private suspend fun AudioPlayer.onUtteranceDone() {
    // Pending data counts as remaining work, so queued PCM with no queued utterance still keeps
    // the player out of IDLE.
    if (audioQueue.isEmpty() && pendingDataQueue.isEmpty()) {
        state = PlayState.IDLE
        if (LOG_DEBUG) {
            mLogHooker?.d(
                "${TAG_PREFIX}AudioTrackPlayer",
                "onUtteranceDone: set state to IDLE, no more data"
            )
        }
    } else {
        if (state != PlayState.PLAYING) {
            state = PlayState.PLAYING
            if (LOG_DEBUG) {
                mLogHooker?.d(
                    "${TAG_PREFIX}AudioTrackPlayer",
                    "onUtteranceDone: set state to PLAYING, queue not empty"
                )
            }
        }
        checkAndPlayNext("onUtteranceDone")
    }
}
