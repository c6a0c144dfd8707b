/*
 * Waits 600 ms, then restarts videoPath only if this page's position still equals the selected
 * index.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import kotlinx.coroutines.delay

/**
 * 延迟后若当前选中的仍是本页，则重新播放。
 */
internal suspend fun ContentVideoO95Fragment.replayAfterDelay() {
    delay(600L)
    if (viewModel.currentIndex.value == position) {
        resetAndPlay(videoPath)
    }
}
