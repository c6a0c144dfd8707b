/*
 * Downloads an image over HTTP on the IO dispatcher and publishes it to the Pictures/Supervision
 * album through MediaStore. It returns true only when the steps complete. The bytes go first to a
 * temporary file, then into a MediaStore entry that is inserted as pending and marked not pending
 * once written. Any exception is logged and turns into false.
 */
package com.lannerex.supervision.feature.calorie.presentation.util

import android.content.ContentResolver
import android.content.ContentValues
import android.provider.MediaStore
import androidx.compose.runtime.internal.StabilityInferred
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

@StabilityInferred(parameters = 0)
object ImageUtil {
    suspend fun downloadAndSaveImageToAlbum(imageUrl: String): Boolean = withContext(
        Dispatchers.IO
    ) {
        try {
            // A new client is created on each call, and because execute blocks, the whole body
            // runs on Dispatchers.IO.
            val client = OkHttpClient()
            val request = Request.Builder().url(imageUrl).build()
            val response = client.newCall(request).execute()
            if (!response.isSuccessful) {
                response.close()
                return@withContext false
            }

            val inputStream = response.body?.byteStream() ?: return@withContext false

            // Keeps the last path segment and drops the query, so a URL ending in /photo.png?w=2
            // gives photo.png as the display name.
            val fileName = imageUrl.substringAfterLast("/").substringBefore("?")
            // createTempFile rejects prefixes shorter than three characters, so the prefix is
            // padded to that length.
            val tempFile = response.use {
                File.createTempFile(fileName.substringBeforeLast(".").padEnd(3, '_'), ".jpg").also { file ->
                    file.outputStream().use { output -> inputStream.copyTo(output) }
                }
            }

            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                // A pending entry stays hidden from other apps until IS_PENDING is reset below, so
                // a half-written image is never shown.
                put(MediaStore.MediaColumns.IS_PENDING, 1)
                // 保存到 Pictures 子目录
                put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/Supervision")
            }

            val resolver: ContentResolver = LibBaseApplication.instance.contentResolver
            val uri =
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                    ?: return@withContext false

            resolver.openOutputStream(uri)?.use { out ->
                tempFile.inputStream().use { it.copyTo(out) }
            }
            tempFile.delete()

            // Clearing first means the update changes only IS_PENDING, which publishes the
            // finished image.
            contentValues.clear()
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
            resolver.update(uri, contentValues, null, null)

            true
        } catch (e: Exception) {
            Timber.e(e, "保存图片到相册失败")
            false
        }
    }
}
