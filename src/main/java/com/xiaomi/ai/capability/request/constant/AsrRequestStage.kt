/*
 * Defines a source-retained IntDef that limits Int values annotated @AsrRequestStage to six
 * constants. These form start/end pairs for uploading, fetching transcription results and fetching
 * polish results, and are checked by lint only, not at runtime.
 */
package com.xiaomi.ai.capability.request.constant

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

/**
 * def: 自定义注解，用于表示请求阶段的枚举值
 */
@IntDef(
    AsrRequestStage.UPLOAD_FILE_START,
    AsrRequestStage.UPLOAD_FILE_END,
    AsrRequestStage.FETCH_TRANSCRIBE_RESULT_START,
    AsrRequestStage.FETCH_TRANSCRIBE_RESULT_END,
    AsrRequestStage.FETCH_POLISH_RESULT_START,
    AsrRequestStage.FETCH_POLISH_RESULT_END
)
@Retention(AnnotationRetention.SOURCE)
annotation class AsrRequestStage {
    companion object {
        /**
         * Each phase's END value is its START plus one, for example 2 and 3 for fetching
         * transcription results.
         */
        const val UPLOAD_FILE_START = 0
        const val UPLOAD_FILE_END = 1
        const val FETCH_TRANSCRIBE_RESULT_START = 2
        const val FETCH_TRANSCRIBE_RESULT_END = 3

        const val FETCH_POLISH_RESULT_START = 4
        const val FETCH_POLISH_RESULT_END = 5
    }
}
