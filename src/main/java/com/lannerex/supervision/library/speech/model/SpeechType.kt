/*
 * Fixed length limits for spoken notification text; SpeechParams truncates app content or replaces
 * overlong SMS content by size.
 */
package com.lannerex.supervision.library.speech.model

import androidx.annotation.Keep

@Keep
sealed class SpeechType(val size: Int) {
    /**
     * 短消息类型（上限：50）
     */
    object ShortText : SpeechType(50)

    /**
     * 中等长度消息类型（上限：70）
     */
    object MediumText : SpeechType(70)

    /**
     * 长消息类型（上限：1000）
     */
    object LongText : SpeechType(1000)
}
