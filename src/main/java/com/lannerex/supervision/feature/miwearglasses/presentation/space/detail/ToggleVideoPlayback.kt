/*
 * Flips the button's selected state and switches between play and pause based on
 * viewModel.playing, recording whether the user paused.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import android.view.View
import timber.log.Timber

/**
 * 播放/暂停按钮点击后切换视频播放状态。
 */
internal suspend fun ContentVideoO95Fragment.toggleVideoPlayback(view: View) {
    // Clicks are ignored while the player view is not visible.
    if (videoView.visibility != View.VISIBLE) return
    view.isSelected = !view.isSelected
    if (viewModel.playing.value == true) {
        viewModel.playing.value = false
        isUserPaused = true
        pauseVideo()
    } else {
        isUserPaused = false
        Timber.i("clickDebounce playVideo")
        viewModel.playing.value = true
        playVideo()
    }
}
