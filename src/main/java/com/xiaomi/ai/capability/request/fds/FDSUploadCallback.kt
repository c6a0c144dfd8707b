package com.xiaomi.ai.capability.request.fds

/** The outcome of a file upload: the committed file, or the failure. */
interface FDSUploadCallback {
    fun onUploadSuccess(result: CommitFileChunkResponse)
    fun onUploadFailed(error: Throwable)
}
