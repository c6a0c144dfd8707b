/*
 * Reacts to a media preview callback by firing a "media" monitor event and refreshing the last
 * known song meta through MusicSongMetaUpdater. When isPreview is true it also tracks a play
 * success event using the position and length passed in.
 */
package com.xiaomi.ai.aimiwearsdk.inner.impl.lannerex

import com.xiaomi.ability.music.MusicApiService
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

internal object MediaPreviewHandler : (
    Boolean, String, String,
    String, Long, Long
) -> Unit by { isPreview, dialogId, songId, audioType, curTimeSecond, totalTimeSecond ->
    // 更新当前歌曲信息，预览时上报播放成功事件
    AiSpeechEngine.INSTANCE.onMonitorEvent("media")
    /**
     * Runs on every call, preview or not.
     */
    MusicApiService.INSTANCE.curSong(true, MusicSongMetaUpdater)
    /**
     * Tag and message are built only under LOG_DEBUG, and nothing is logged when mLogHooker is
     * null.
     */
    if (LOG_DEBUG) {
        val tag = TAG_PREFIX + GlassesAppMethodConverter.javaClass.simpleName
        val message = "isPreview $isPreview"
        mLogHooker?.d(tag, message)
    }
    if (isPreview) {
        val percentage = GlassesAppMethodConverter.formatPlaybackPercentage(curTimeSecond, totalTimeSecond)
        EventTrack.trackPlaySuccessAndPauseResultEvent(
            audioType = audioType,
            playResult = "success",
            executeResult = "0",
            playPercent = percentage,
            playDuration = curTimeSecond.toString(),
            requestId = dialogId,
            mid = songId
        )
    }
}
