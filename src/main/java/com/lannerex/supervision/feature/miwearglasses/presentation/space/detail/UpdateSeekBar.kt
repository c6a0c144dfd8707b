/*
 * Shows a playback position on the seek bar and in the progress text, falling back to the player's
 * position, and saves it as progressPosition.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2

/**
 * 根据当前播放位置刷新进度条与时间文本。
 */
internal fun ContentVideoO95Fragment.updateSeekBar(position: Long?) {
    val curPosition = position ?: videoView.currentPosition.toLong()
    val duration = videoView.duration
    if (duration > 0) {
        // The scale is a percentage, so 2500 ms of 10000 ms gives 25.0; a zero duration skips this
        // step.
        viewBinding.vsbar.setCurrentScale(curPosition * 100.0f / duration)
    }
    progressPosition = curPosition
    viewBinding.tvProgress.text = TimeUtils2.formatDurationAuto(curPosition)
}
