package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import com.lannerex.supervision.library.db.bean.MediaBean
import process.event.ProcessEvent
import timber.log.Timber

/**
 * 视频后期处理事件：完成 → 从当前进度续播；错误 → 重新播放。
 */
internal suspend fun ContentVideoO95Fragment.handleProcessEvent(event: ProcessEvent) {
    // Codes other than complete and error are ignored. Completion keeps the current position; an
    // error resets instead.
    when (event.processStateCode) {
        MediaBean.Process_Complete -> {
            Timber.i("O95ProcessEvent 视频处理完成，继续播放：${event.pathText}")
            playVideoFrom(event.pathText, progressPosition)
        }

        MediaBean.Process_Error -> {
            Timber.i("O95ProcessEvent 视频处理错误，重新播放：${event.pathText}")
            resetAndPlay(event.pathText)
        }
    }
}
