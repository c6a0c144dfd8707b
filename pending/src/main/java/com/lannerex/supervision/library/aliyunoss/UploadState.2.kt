package com.lannerex.supervision.library.aliyunoss

/**
 * 上传状态
 */
sealed class UploadState {

    /**
     * 上传中
     */
    data class Transferring(
        val progress: Int,
    ) : UploadState()

    /**
     * 上传成功
     */
    data class Completed(
        val location: String,
    ) : UploadState()

    /**
     * 上传失败
     */
    data class Failed(
        val clientException: String? = null,
        val serviceException: String? = null,
    ) : UploadState()
}
