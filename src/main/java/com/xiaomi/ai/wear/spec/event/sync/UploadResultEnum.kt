package com.xiaomi.ai.wear.spec.event.sync

/**
 * Outcome of a multi-modal upload.
 */
enum class UploadResultEnum {
    UPLOAD_SUCCESS,
    UPLOAD_FAIL,
    UPLOAD_ERROR
}
