/*
 * downloadFile returns a cold flow, so nothing is fetched until it is collected, and each
 * collection downloads again. Bytes stream into a ".part" file beside the target. That file is
 * renamed onto the target only after the whole body was read, and then Success carries the
 * absolute path. An HTTP failure, an I/O error or a failed rename ends the flow with one Error
 * instead of throwing. All of this runs on Dispatchers.IO.
 */
package com.volcengine.ck.highlight.ext.utils

import com.volcengine.effectone.utils.EOUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/** Downloads the effect SDK's licence file into its licence directory, reporting progress. */
class EOLicenseDownloadHelper(private val client: OkHttpClient = OkHttpClient()) {

    fun downloadFile(url: String, fileName: String): Flow<Result2> = flow {
        val target = File(EOUtils.pathUtil.getLicenseDir(), fileName)
        // Writing to a side file keeps an unfinished download from sitting under the target name.
        val part = File(target.path + ".part")
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code}")
            val total = body.contentLength()
            var done = 0L
            body.byteStream().use { input ->
                part.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        // Percent of bytes read, e.g. 4096 of 8192 gives 50. It is emitted once
                        // per buffer, so the same value can repeat. Nothing is emitted when the
                        // length is unknown (-1).
                        if (total > 0) emit(Result2.Progress((done * 100 / total).toInt()))
                    }
                }
            }
        }
        // renameTo reports failure by returning false, so that is turned into an exception for the
        // catch to emit.
        if (!part.renameTo(target)) throw IOException("cannot write ${target.path}")
        emit(Result2.Success(target.absolutePath))
    }.catch { emit(Result2.Error(it)) }.flowOn(Dispatchers.IO)
}
