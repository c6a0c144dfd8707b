package com.lannerex.supervision.library.net.retrofit.upload

/** Upload progress: the bytes written so far out of contentLength (-1 when unknown). */
fun interface ProgressCallback {
    fun onProgress(bytesWritten: Long, contentLength: Long)
}
