/*
 * Adds an utterance to the audio queue unless one with the same id is already queued. Then, only
 * while the player reports playing, it passes the caller's reason to checkAndPlayNext.
 */
package com.xiaomi.aimiwear.sdk.aivs.player

import com.xiaomi.aimiwear.sdk.aivs.data.model.Utterance
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

private suspend fun AudioPlayer.onAudioQueueAdd(
    utterance: Utterance,
    reason: String,
) {
    if (LOG_DEBUG) {
        mLogHooker?.d(
            "${TAG_PREFIX}AudioTrackPlayer",
            "onAudioQueueAdd:${utterance},${isPlaying()},$reason,${audioQueue}"
        )
    }

    // 只检查队列中是否存在相同 id 的对象，不做其他判断
    val existingUtterance = audioQueue.find { it.id == utterance.id }

    // Matching is by id alone, so a second utterance with an already queued id is dropped even if
    // its other fields differ.
    if (existingUtterance == null) {
        // 不存在相同 id 的对象，添加到队列
        audioQueue.addLast(utterance)
        if (LOG_DEBUG) {
            mLogHooker?.d(
                "${TAG_PREFIX}AudioTrackPlayer",
                "onAudioQueueAdd: added utterance to queue, id:${utterance.id}"
            )
        }
    } else {
        // 存在相同 id 的对象，跳过
        if (LOG_DEBUG) {
            mLogHooker?.d(
                "${TAG_PREFIX}AudioTrackPlayer",
                "onAudioQueueAdd:${utterance.id} existing in queue"
            )
        }
    }

    // This runs whether or not anything was added, so a repeated id still triggers a play-next
    // check.
    if (isPlaying()) {
        checkAndPlayNext(
            reason,
        )
    }
}
