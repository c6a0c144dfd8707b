/*
 * Speaks a "no operation resources" tip for a playback-control request unless long audio has taken
 * over. It suspends, so it must run inside a coroutine. If an AudioPlayer.Play instruction arrives
 * during the 200 ms wait and marks long audio as pending or active, the tip is skipped.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.process

import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.R
import com.xiaomi.aimiwear.sdk.aivs.engine.context.RequestContextHolder
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.delay

/**
 * 播放控制延迟200ms TTS
 */
internal class PlaybackControllerDelayedTts(
    private val processor: InstructionProcessor,
    private val dialogId: String?
) {
    suspend operator fun invoke() {
        // 延迟200ms，变为异步处理。
        delay(200)
        // 检查长音频是否已经启动（AudioPlayer.Play可能在等待期间到达）
        if (RequestContextHolder.isPendingLongAudio() || processor.isLongAudioActive()) {
            if (LOG_DEBUG)
                mLogHooker?.d(
                    TAG_PREFIX + "InstructionProcessor",
                    "SetProperty LOOP_MODE - AudioPlayer.Play pending or long audio active, skip TTS"
                )
        } else {
            // The text comes from the processor context's string resources. dialogId.toString()
            // turns a null id into the string "null" for request_id.
            AiSpeechEngine.INSTANCE.startTts(
                processor.context.getString(R.string.text_tips_no_operation_resources),
                mapOf("request_id" to dialogId.toString())
            )
        }
    }
}
