/*
 * Completes a seek gesture by seeking to the stored progress and waiting 300 ms for the player to
 * settle, then resumes or pauses depending on its state.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * 进度条松手后最终 seek：之前播放或接近结尾则继续播，否则暂停。
 */
internal suspend fun ContentVideoO95Fragment.finishSeek() {
    safeSeekTo(progressPosition)
    delay(300)
    Timber.i("onSeekEnd: currentState ${videoView.currentState}")
    logPlayerState(videoView.currentState)
    if (videoView.currentState == 5) {
        Timber.i("onSeekEnd: 最终seekTo $progressPosition")
        // Within the last second, playback resumes even if it was paused; for example, 9500 ms
        // into a 10000 ms video is past 9000, so it restarts.
        val nearEnd: Boolean = progressPosition > videoView.duration - 1000L
        val playOrPause = viewModel.playing.value
        Timber.i("onSeekEnd : playOrPause=$playOrPause isNearEnd=$nearEnd")
        if (playOrPause == true || nearEnd) {
            videoView.start(isDisableMediaCodec)
            viewModel.playing.value = true
        } else {
            pauseVideo()
        }
    }
    if (videoView.currentState == 6) {
        pauseVideo()
    }
}
