/*
 * A singleton callback that takes a preview flag, a dialog id, a song id and an audio type. It
 * reports a media monitor event and logs the flag when debug logging is on. In preview mode only,
 * it asks the radio service for the current song, which CurSongCallback then handles.
 */
package com.xiaomi.ai.aimiwearsdk.inner.impl.lannerex

import com.xiaomi.ability.radio.RadioApiService
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

/**
 * 此处回调，根据情况获取当前歌曲
 */
internal object InitLannerexCurSongHandler : (Boolean, String, String, String) -> Unit {
    override fun invoke(
        isPreview: Boolean ,
        dialogId: String  ,
        songId: String  ,
        audioType: String
    ) {
        AiSpeechEngine.INSTANCE.onMonitorEvent("media")
        if (LOG_DEBUG) {
            val tag = TAG_PREFIX + GlassesAppMethodConverter.javaClass.simpleName
            mLogHooker?.d(tag, "isPreview $isPreview")
        }
        // 仅在预览模式下获取当前歌曲
        if (isPreview) {
            RadioApiService.INSTANCE.curSong(true, CurSongCallback(audioType))
        }
    }

}
