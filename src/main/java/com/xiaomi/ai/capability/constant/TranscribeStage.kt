/*
 * Source-retained integer codes for the stages of recording transcription, numbered 0 to 3 in the
 * listed order: connecting, uploading, transcribing and fetching results.
 */
package com.xiaomi.ai.capability.constant

/**
 * 录音转写阶段
 */
@Retention(AnnotationRetention.SOURCE)
annotation class TranscribeStage {
    companion object {


        const val CONNECTING = 0                                     // 连接中

        const val UPLOADING = 1                                      // 上传文件

        const val TRANSCRIBING = 2                                   // 转写

        const val FETCH_RESULT = 3                                   // 获取结果
    }
}
