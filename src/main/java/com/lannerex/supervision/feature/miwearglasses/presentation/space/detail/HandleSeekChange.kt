/*
 * Runs while the seek bar is being dragged; it seeks live in state 5 and otherwise stores the
 * target in pendingSeekPositionMs.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

/**
 * 进度条拖动中：正在播放时先暂停；已暂停则 seek 到新进度，否则暂存目标位置。
 */
internal fun ContentVideoO95Fragment.handleSeekChange() {
    if (videoView.currentState == 2) {
        pauseVideo()
    }
    if (videoView.currentState == 5) {
        safeSeekTo(progressPosition)
    } else {
        pendingSeekPositionMs = progressPosition
    }
}
