/*
 * Holds where a TTS stop was requested from, the media play options and the stop reason.
 */
package com.xiaomi.ai.wear.spec.conversation

import androidx.annotation.Keep

@Keep
data class TtsStopParams(
    /**
     * 从哪里发起的停止请求
     */
    val calledFrom: String,
    val playMediaOptions: PlayMediaOptions,
    /**
     * 结束原因
     */
    val stopReason: String
)
