/*
 * Wraps a file as an OkHttp request body of type application/zip that reports upload percentage to
 * a callback while the file is copied into the sink in chunks of up to 2048 bytes.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.buffer
import okio.source

class ProgressRequestBody(
    private val file: File,
    private val listener: (Int) -> Unit
) : RequestBody() {

    /**
     * Starting at -1 means the first computed value, even 0, is reported. The field is not reset,
     * so it carries over if writeTo runs again.
     */
    private var lastProgress = -1

    override fun contentLength() = file.length()

    override fun contentType() = "application/zip".toMediaType()

    override fun writeTo(sink: BufferedSink) {
        file.source().buffer().use { source ->
            val buffer = Buffer()
            var uploaded = 0L
            var read = 0L
            while (source.read(buffer, 2048L).also { read = it } != -1L) {
                sink.write(buffer, read)
                uploaded += read
                // This is integer division, so 3000 of 10000 bytes gives 30. The listener fires
                // only when this whole number changes.
                val progress = (100 * uploaded / contentLength()).toInt()
                if (lastProgress != progress) {
                    listener(progress)
                    lastProgress = progress
                }
            }
        }
    }
}
