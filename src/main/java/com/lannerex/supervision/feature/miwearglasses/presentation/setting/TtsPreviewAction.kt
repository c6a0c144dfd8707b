/*
 * Plays a sample greeting for the chosen TTS tone through AiMiWearIntegrator; tones 1 and 2 have
 * their own lines, and any other value gets the third.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import com.xiaomi.aivs.AiMiWearIntegrator

/**
 * TTS 音色试听: 按音色播放对应的问候语。
 */
internal class TtsPreviewAction(
    private val ttsFond: Int,
) {

    suspend fun execute() {
        val ttsCmd = when (ttsFond) {
            1 -> "嗨，我是小爱同学"
            2 -> "你好，我是小爱同学"
            else -> "哈喽，我是小爱同学"
        }
        AiMiWearIntegrator.playTts(ttsCmd, null)
    }
}
