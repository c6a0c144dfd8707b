/*
 * Turns a bitmap into one cached PNG in the app cache directory, then copies that file into the
 * shared Pictures collection through MediaStore or passes it to ShareHelper for sharing. All
 * methods share the single cachedFile, and each new save deletes the previous file first.
 * saveToGallery and shareCachedImage therefore act on the last saved bitmap: the first reports
 * Idle when no file exists, and the second reports false when none was saved. Work runs under a
 * SupervisorJob on the IO dispatcher, so one failing launch does not cancel the others. Gallery
 * results arrive on Main, while share callbacks run on IO.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.provider.MediaStore
import com.lannerex.supervision.library.base.basecommon.tools.ShareHelper
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

object ImageShare: CoroutineScope {
    /**
     * As a SupervisorJob, a failing child coroutine does not cancel the scope or its sibling
     * launches.
     */
    private val scope = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.IO

    /**
     * 缓存的图片文件
     */
    internal var cachedFile: File? = null

    /**
     * Keeps at most one cached image on disk by removing the old file before a new one is
     * assigned.
     */
    private fun deleteCachedFile() {
        cachedFile?.delete()
        cachedFile = null
    }

    fun saveBitmapToFile(
        context: Context,
        bitmap: Bitmap,
        fileName: String? = "test.png"
    ): File? {
        try {
            // 删除之前缓存的图片
            deleteCachedFile()
            // ".png" is always appended, so the default "test.png" becomes "test.png.png" and a
            // null name becomes "null.png".
            val file = File(context.cacheDir, "$fileName.png")
            // This is assigned before writing, so a later failure leaves cachedFile pointing at a
            // path that may not exist; saveToGallery's exists check handles that case.
            cachedFile = file
            // When the file already exists this returns false, and the stream below still
            // overwrites its contents.
            file.createNewFile()
            val bos = ByteArrayOutputStream()
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)
            val bitmapData: ByteArray = bos.toByteArray()

            file.outputStream().use {
                it.write(bitmapData)
                it.flush()
            }
            return cachedFile
        } catch (e: Exception) {
            Timber.e("bitmapToFile, error -> $e")
        }
        return null
    }

    val lastSavedFile: File? get() = cachedFile

    /**
     * Callers get an empty string rather than null when nothing has been saved.
     */
    val cachedFilePath: String get() = cachedFile?.absolutePath ?: ""


    fun saveToGallery(
        context: Context,
        fileName: String? = "test.png",
        onCompleted: (SaveResult)->Unit
    ) {
        launch(Dispatchers.IO) {
            val file = cachedFile
            // 若图片文件不存在，返回空闲
            if (file == null || !file.exists()) {
                withContext(Dispatchers.Main) {
                    onCompleted(SaveResult.Idle)
                }
                return@launch
            }

            try {
                val contentResolver = context.contentResolver
                val contentValues = ContentValues().apply {
                    // The gallery name comes from this parameter, not from the cached file's name.
                    put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                    // A pending entry stays hidden from other apps until IS_PENDING is reset to 0
                    // after the copy.
                    put(MediaStore.Images.Media.IS_PENDING, 1)
                }

                val imageUri = contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )
                // A null insert is reported as an exception.
                if (imageUri == null) {
                    withContext(Dispatchers.Main) {
                        onCompleted(SaveResult.ExceptionOccurred(IllegalStateException("MediaStore insert returned null")))
                    }
                    return@launch
                }

                contentResolver.openOutputStream(imageUri)?.use { output ->
                    file.inputStream().use { input ->
                        input.copyTo(output)
                    }
                }

                // The values are cleared so that the update changes only the pending flag.
                contentValues.clear()
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                contentResolver.update(imageUri, contentValues, null, null)

                withContext(Dispatchers.Main) {
                    onCompleted(SaveResult.Saved)
                }
            } catch (e: Exception) {
                Timber.e("saveToGallery, error -> $e")
                withContext(Dispatchers.Main) {
                    onCompleted(SaveResult.ExceptionOccurred(e))
                }
            }
        }
    }

    /**
     * 分享图片
     */
    fun shareBitmap(
        context: Context,
        bitmap: Bitmap,
        fileName: String,
        onCompleted: (Boolean)->Unit
    ) {
        launch(Dispatchers.IO) {
            val file = saveBitmapToFile(context, bitmap, fileName)
            if (file != null) {
                // This runs on the IO thread before sharing starts, so true only means the file
                // was written.
                onCompleted(true)
                ShareHelper.shareImage(context, file, fileName)
            } else {
                onCompleted(false)
            }
        }
    }

    /**
     * 分享最近的图片
     */
    fun shareCachedImage(
        context: Context,
        onCompleted: (Boolean)->Unit
    ) {
        launch(Dispatchers.IO) {
            val file = cachedFile
            if (file != null) {
                onCompleted(true)
                // The cached file's own name is reused, which already includes the appended
                // ".png".
                ShareHelper.shareImage(context, file, file.name)
            } else {
                onCompleted(false)
            }
        }
    }
}
