/*
 * Keeps byte data in the app's cache directory: images that arrive in chunks, PCM and SBC audio
 * streams, and whole files, and also reads a raw resource into memory. Images are keyed by an id:
 * saveFileToCacheDirAsImage appends to icon_<id>.jpeg, which iconPath returns, while
 * largeImagePath looks for image_<id>.jpeg. The append writers grow a file across calls, so
 * starting a stream over means deleting the old file first. Write errors are printed and
 * swallowed, so callers get no failure signal.
 */
package com.xiaomi.aimiwear.sdk.aivs.utils

import android.content.Context
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex

object FileUtils {

    // Serializes image writes so chunks of one image are appended in order
    private val imageMute = Mutex()
    /**
     * Returns the File whether or not it exists yet, so callers must check exists() or length()
     * themselves.
     */
    fun iconPath(context: Context, imageId: String): File {
        val file = File(context.cacheDir, "icon_$imageId.jpeg")
        if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}FileUtils", "iconPath:$imageId,${file.exists()},${file.length()},${file.absolutePath}")
        return file
    }

    /**
     * Gives null when no file is cached under this id, so a null result means "not downloaded"
     * rather than an error.
     */
    fun largeImagePath(context: Context, imageId: String): String? {
        val file = File(context.cacheDir, "image_$imageId.jpeg")
        return if (file.exists()) {
            file.absolutePath
        } else {
            null
        }
    }

    /**
     * Copies the resource in 1024-byte blocks until read returns -1, and closes both streams
     * through use. Any Throwable, such as an unknown resource id, yields null.
     */
    fun readRawFileToByteArray(context: Context, rawResourceId: Int): ByteArray? {
        return try {
            context.resources.openRawResource(rawResourceId).use { inputStream ->
                ByteArrayOutputStream().use { outputStream ->
                    val buffer = ByteArray(1024)
                    var bytesRead: Int
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                    outputStream.toByteArray()
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    /**
     * Opens the stream without append, so an existing file of the same name is truncated and
     * replaced.
     */
    fun saveFileToCacheDir(context: Context, fileName: String, data: ByteArray) {
        if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}FileUtils", "saveFileToCacheDir:$fileName,${data.size}")
        try {
            val file = File(context.cacheDir, fileName)
            FileOutputStream(file).use { fos ->
                fos.write(data)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    suspend fun saveFileToCacheDirAsImage(context: Context, imageId: String, data: ByteArray) {
        // Suspends until the mutex is free. Because unlock sits in finally, a failed or cancelled
        // write still releases it; otherwise every later image write would wait forever.
        imageMute.lock(null)
        try {
            withContext(Dispatchers.IO) {
                if (LOG_DEBUG) mLogHooker?.d("$TAG_PREFIX${this.javaClass.simpleName}", "saveFileToCacheDirAsImage:$imageId,${data.size}")
                try {
                    val file = File(context.cacheDir, "icon_$imageId.jpeg")
                    // Append mode: chunks of 500 and then 300 bytes leave an 800-byte file. A
                    // leftover file for the same id keeps its old bytes, and new chunks are added
                    // after them.
                    FileOutputStream(file, true).use { fos ->
                        fos.write(data)
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        } finally {
            imageMute.unlock(null)
        }
    }

    /**
     * Appends to fileName.pcm without the image mutex, so callers must keep chunks for one name in
     * order.
     */
    fun saveFileToCacheDirAsPcm(context: Context, fileName: String, data: ByteArray) {
        if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}FileUtils", "saveFileToCacheDirAsPcm:$fileName,${data.size}")
        try {
            val file = File(context.cacheDir, fileName + ".pcm")
            FileOutputStream(file, true).use { fos ->
                fos.write(data)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Same as the PCM writer but with the .sbc suffix; repeated calls with one name keep extending
     * a single file.
     */
    fun saveFileToCacheDirAsSbc(context: Context, fileName: String, data: ByteArray) {
        if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}FileUtils", "saveFileToCacheDirAsSbc:$fileName,${data.size}")
        try {
            val file = File(context.cacheDir, fileName + ".sbc")
            FileOutputStream(file, true).use { fos ->
                fos.write(data)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }


}
