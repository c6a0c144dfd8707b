/*
 * Resumes a paused player. The track is started through checkStateToExecute, the state becomes
 * PLAYING and the inUtterance flag is cleared. Any data queued while paused is then drained, and
 * checkAndPlayNext goes on to the next item.
 */
package com.xiaomi.aimiwear.sdk.aivs.player

import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.CoroutineScope

/**
 * 恢复播放
 */
internal suspend fun AudioPlayer.resume(coroutineScope: CoroutineScope) {
    checkStateToExecute({ track?.play() }, "resume")
    state = PlayState.PLAYING
    coroutineScope.aiLogi("AudioTrackPlayer", "resume-State: $state, pendingDataQueue:${pendingDataQueue.size}")
    inUtterance.set(false)
    // The state is set to PLAYING before the queue is drained, so processing runs in the playing
    // state.
    if (pendingDataQueue.isNotEmpty()) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "AudioTrackPlayer", "resume: processing ${pendingDataQueue.size} pending data items")
        }
        processPendingDataQueue()
    }
    checkAndPlayNext("resume")
}
