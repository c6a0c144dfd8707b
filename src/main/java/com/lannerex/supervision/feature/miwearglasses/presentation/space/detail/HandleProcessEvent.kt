/*
 * Reloads the video from event.path when post-processing finishes.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import com.lannerex.supervision.library.db.bean.MediaBean
import process.event.O95ProcessEvent
import timber.log.Timber

/**
 * 视频后期处理事件：完成 → 从当前进度续播；错误 → 重新播放。
 */
internal suspend fun ContentVideoO95Fragment.handleProcessEvent(event: O95ProcessEvent) {
    // Any other processState does nothing.
    when (event.processState) {
        MediaBean.Process_Complete -> {
            Timber.i("O95ProcessEvent 视频处理完成，继续播放：${event.path}")
            // On completion, the viewer keeps their place because playback resumes at
            // progressPosition.
            playVideoFrom(event.path, progressPosition)
        }

        MediaBean.Process_Error -> {
            Timber.i("O95ProcessEvent 视频处理错误，重新播放：${event.path}")
            // On error, playback restarts through resetAndPlay instead of resuming.
            resetAndPlay(event.path)
        }
    }
}
