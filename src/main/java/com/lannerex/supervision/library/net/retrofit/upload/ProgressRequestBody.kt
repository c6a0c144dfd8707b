/*
 * Wraps another RequestBody so that upload progress can be reported. writeTo routes the wrapped
 * body's bytes through ProgressSink, which adds up each write and passes the running total and the
 * total length to the listener. The length and media type come from the wrapped body.
 */
package com.lannerex.supervision.library.net.retrofit.upload

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer
import java.io.IOException

/**
 * 上传文件进度
 */
class ProgressRequestBody(private val body: RequestBody, private val listener: ProgressCallback?) :
    RequestBody() {
    private var sink: ForwardingSink? = null

    override fun contentLength(): Long {
        try {
            return body.contentLength()
        } catch (e: IOException) {
            // -1 marks an unknown length, and the listener then receives -1 as the total.
            return -1
        }
    }

    override fun contentType(): MediaType? {
        return body.contentType()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        this.sink = ProgressSink(sink)
        val buffer = this.sink!!.buffer()

        body.writeTo(buffer)
        // The flush pushes the bytes still held in the buffer through ProgressSink, so the last
        // progress event fires before writeTo returns.
        buffer.flush()
    }

    inner class ProgressSink(delegate: Sink) : ForwardingSink(delegate) {
        /**
         * The count belongs to one sink, and writeTo creates a new sink each time, so a repeated
         * write starts again from zero.
         */
        private var bytesWritten: Long = 0

        @Throws(IOException::class)
        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)

            bytesWritten += byteCount
            if (listener != null) {
                listener.onProgress(bytesWritten, this@ProgressRequestBody.contentLength())
            }
        }
    }
}
