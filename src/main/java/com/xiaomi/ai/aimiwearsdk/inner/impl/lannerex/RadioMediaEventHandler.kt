/*
 * Radio counterpart of the music media handler. Every call fires a "media" monitor event. Status 1
 * clears persisted player info, and status 3 fetches the current track from RadioApiService and
 * tracks a pause event. Other status values do nothing beyond the monitor event.
 */
package com.xiaomi.ai.aimiwearsdk.inner.impl.lannerex

import com.xiaomi.ability.radio.RadioApiService
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.engine.context.RequestContextHolder
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack

internal object RadioMediaEventHandler : (
    String,
    Int,
    String,
    String,
    String
) -> Unit by { cp, status, dialogId, songId, audioType ->
    AiSpeechEngine.INSTANCE.onMonitorEvent("media")
    if (status == 1) {
        // 状态为1时，清除掉 Holder 中持久化的播放器信息
        RequestContextHolder.clearPersistedPlayerInfo()
    }
    if (status == 3) {
        // 状态为3时，上报当前节目的暂停事件
        RadioApiService.INSTANCE.curSong(true) { song ->
            RequestContextHolder.updateLastGoodMetaFromRadioTrack(song)
            // Unlike the music handler, no check against songId is made: any non-null track is
            // reported with its own mid and RadioApiService's requestId, so cp, dialogId and
            // songId go unused.
            if (song != null) {
                val playSeconds = RadioApiService.INSTANCE.curTime()
                val totalSeconds = RadioApiService.INSTANCE.totalTime()
                val percentage = GlassesAppMethodConverter.formatPlaybackPercentage(playSeconds, totalSeconds)
                EventTrack.trackPlaySuccessAndPauseResultEvent(
                    audioType = audioType,
                    playResult = "pause",
                    executeResult = "0",
                    playPercent = percentage,
                    playDuration = playSeconds.toString(),
                    requestId = RadioApiService.INSTANCE.requestId(),
                    mid = song.mid
                )
            }
        }
    }
}
