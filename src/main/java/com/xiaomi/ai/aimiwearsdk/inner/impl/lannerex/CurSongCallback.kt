/*
 * Handles the current-track result from the radio service. It first records the track as the last
 * known metadata. When a track is present, it then reports a play-success event carrying the
 * current position and the played percentage, both read back from the radio service.
 */
package com.xiaomi.ai.aimiwearsdk.inner.impl.lannerex

import com.xiaomi.ability.radio.RadioApiService
import com.xiaomi.ability.radio.data.TrackData
import com.xiaomi.aimiwear.sdk.aivs.engine.context.RequestContextHolder
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack

internal class CurSongCallback(
    private val audioType: String
) : Function1<TrackData?, Unit> {
    override fun invoke(trackData: TrackData?) {
        // This runs before the null check, so a null track is passed on here as well.
        RequestContextHolder.updateLastGoodMetaFromRadioTrack(trackData)
        // 上报播放成功事件及当前播放进度
        if (trackData != null) {
            val curTime = RadioApiService.INSTANCE.curTime()
            val totalTime = RadioApiService.INSTANCE.totalTime()

            EventTrack.trackPlaySuccessAndPauseResultEvent(
                audioType = audioType,
                playResult = "success",
                executeResult = "0",
                playPercent = GlassesAppMethodConverter.formatPlaybackPercentage(curTime, totalTime),
                playDuration = curTime.toString(),
                requestId = RadioApiService.INSTANCE.requestId(),
                mid = trackData.mid
            )
        }
    }
}
