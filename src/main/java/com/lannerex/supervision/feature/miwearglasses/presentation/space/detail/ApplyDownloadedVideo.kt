/*
 * Records a downloaded video's temporary path and either restarts playback at once or marks the
 * download as completed in the background.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import com.lannerex.supervision.feature.miwearglasses.presentation.space.events.O95DownloadProgressEvent

/**
 * 下载完成后应用视频路径（前台立即播放，后台暂存）。
 */
internal suspend fun ContentVideoO95Fragment.applyDownloadedVideo(event: O95DownloadProgressEvent) {
    // A null path leaves all state unchanged.
    event.tempVideoPath?.let {
        videoPath = it
        if (isInOnResume) {
            resetAndPlay(it)
        } else {
            isDownloadCompletedWhenInBackground = true
        }
    }
}
