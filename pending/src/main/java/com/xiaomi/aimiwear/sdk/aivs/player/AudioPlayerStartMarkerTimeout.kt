/*
 * Schedules a two-second fallback that ends an utterance. If the utterance is still the current
 * one when the delay ends, onUtteranceDone is called for it.
 */
package com.xiaomi.aimiwear.sdk.aivs.player

import com.xiaomi.aimiwear.sdk.aivs.data.model.Utterance
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 音频播放超时兜底机制。
 */
internal fun AudioPlayer.startMarkerTimeout(utterance: Utterance) {
    // The SupervisorJob becomes this coroutine's parent, so cancelling scope's own job does not
    // cancel the timer. Uncaught failures go to exceptionHandler.
    scope.launch(SupervisorJob()+ exceptionHandler) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "AudioTrackPlayer", "startMarkerTimeout call:${utterance.id}")
        }
        delay(2000) // 2s
        // Only the id is compared. For example, if utterance A times out while B is current, the
        // ids differ and nothing happens.
        if (curPlayUtterance?.id == utterance.id) {
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "AudioTrackPlayer", "startMarkerTimeout onUtteranceDone:${utterance.id}")
            }
            onUtteranceDone(utterance)
        }
    }
}
