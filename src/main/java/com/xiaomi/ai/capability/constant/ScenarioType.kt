/*
 * Source-retained annotation whose companion lists integer scenario codes for translation, scam
 * detection and recognition features, numbered one after another from 0 to 11.
 */
package com.xiaomi.ai.capability.constant

@Retention(AnnotationRetention.SOURCE)
annotation class ScenarioType {
    companion object {
        // 字幕翻译
        const val SUBTITLE_TRANSLATION = 0

        // 在线翻译
        const val ONLINE_TRANSLATION = 1

        // 离线翻译
        const val OFFLINE_TRANSLATION = 2

        // 录音翻译
        const val RECORDER_TRANSLATION = 3

        // 反诈
        const val SCAM_DETECTION = 4

        // 视频翻译
        const val VIDEO_TRANSLATION = 5

        // 多音频翻译
        const val MULTI_AUDIO_TRANSLATION = 6

        // 智能眼镜翻译
        const val GLASSES_TRANSLATION = 7

        // 耳机翻译
        const val EARPHONES_TRANSLATION = 8

        // 耳机通话翻译
        const val EARPHONES_CALL_TRANSLATION = 9

        // 耳机同传
        const val EARPHONES_INTERPRETATION = 10

        // 耳机识别
        const val EARPHONES_RECOGNITION = 11

        /**
         * UNKNOWN is -1, outside the 0 to 11 range, so it cannot be mistaken for a real scenario.
         */
        const val UNKNOWN = -1

    }
}
