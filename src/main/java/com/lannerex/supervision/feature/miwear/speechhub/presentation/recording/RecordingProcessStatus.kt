package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

/**
 * 录音在前端的处理状态
 *
 */
enum class RecordingProcessStatus {
    /** 未开始 - 从未处理 */
    NOT_STARTED,

    /** 上传中 */
    UPLOADING,

    /** 上传失败 */
    UPLOAD_FAILED,

    /** 转写中 */
    TRANSCRIBING,

    /** 转写完成 */
    TRANSCRIPTION_COMPLETED,

    /** 转写失败 */
    TRANSCRIPTION_FAILED,

    /** 总结中 */
    SUMMARIZING,

    /** 总结完成 */
    SUMMARY_COMPLETED,

    /** 总结失败 */
    SUMMARY_FAILED
}
