/*
 * Copies a stream in 32 KiB chunks until end of input, then flushes the output. Neither stream is
 * closed.
 */
package com.bytedance.jalvivel.internal

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

@Throws(IOException::class)
internal fun copy(`in`: InputStream, out: OutputStream) {
    val buffer = ByteArray(32 * 1024)
    var read: Int
    while (`in`.read(buffer).also { read = it } != -1) {
        out.write(buffer, 0, read)
    }
    out.flush()
}
