/*
 * Handles media state reports from a music player, given its package name cp and a numeric status.
 * Every call first fires a "media" monitor event. Status 1 then clears persisted player info, and
 * status 3 asks MusicApiService for the current song and tracks a pause event when it matches
 * songId.
 */
package com.xiaomi.ai.aimiwearsdk.inner.impl.lannerex

import com.xiaomi.ability.music.MusicApiService
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.engine.context.RequestContextHolder
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack

internal object MediaEventHandler : (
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
        // 状态为3时，当前歌曲与 songId 一致则上报暂停事件
        MusicApiService.INSTANCE.curSong(true) { songData ->
            RequestContextHolder.updateLastGoodMetaFromMusicSong(songData)
            // The meta update above runs before this check, so it also receives a null song.
            if (songData != null) {
                val playSeconds = MusicApiService.INSTANCE.curTime()
                val totalSeconds = MusicApiService.INSTANCE.totalTime()
                // Match rules per cp: the qqmusic and ximalaya packages compare songId with mid
                // after removeAfterPipe, the cloudmusic package compares it with title, and any
                // other cp never tracks.
                if ((cp == "com.tencent.qqmusic" && songId == GlassesAppMethodConverter.removeAfterPipe(songData.mid)) || (cp == "com.netease.cloudmusic" && songId == songData.title) || (cp == "com.ximalaya.ting.android" && songId == GlassesAppMethodConverter.removeAfterPipe(
                        songData.mid
                    ))
                ) {
                    // Position and total come from MusicApiService, not from the event; dialogId
                    // is tracked as the requestId.
                    val percentage = GlassesAppMethodConverter.formatPlaybackPercentage(playSeconds, totalSeconds)
                    EventTrack.trackPlaySuccessAndPauseResultEvent(
                        audioType = audioType,
                        playResult = "pause",
                        executeResult = "0",
                        playPercent = percentage,
                        playDuration = playSeconds.toString(),
                        requestId = dialogId,
                        mid = songId
                    )
                }
            }
        }
    }
}
