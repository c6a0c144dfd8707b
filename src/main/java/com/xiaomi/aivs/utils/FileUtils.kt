/*
 * Reads and writes files in the app cache directory. Icon and large-image files are named prefix +
 * imageId + ".jpeg", and saveFileToCacheDirAsImage writes the same icon_ name that iconPath
 * resolves. The raw-resource reader loads a whole resource into memory, while the save methods
 * either overwrite or append bytes. I/O errors are caught and printed, so callers get null or a
 * missing or short file instead of an exception.
 */
package com.xiaomi.aivs.utils

import android.content.Context
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

object FileUtils {
    private const val FILE_IMAGE_SUFFIX = ".jpeg"

    private const val IMAGE_PREFIX = "image_"
    private const val ICON_PREFIX = "icon_"
    /**
     * 1024 * 1024 shr 10 evaluates as 1048576 shifted right by 10, so the read buffer is 1024
     * bytes.
     */
    private const val BYTE_SIZE = 1024 * 1024 shr 10

    /**
     * Returns the file even when it does not exist yet, so callers must check exists() themselves.
     */
    public fun iconPath(context: Context, imageId: String): File {
        val path = File(context.cacheDir, ICON_PREFIX + imageId + FILE_IMAGE_SUFFIX)
        Timber.d("iconPath:$imageId,${path.exists()},${path.length()},${path.absolutePath}")

        return path
    }

    /**
     * Unlike iconPath, this returns null when the image_ file is absent, and otherwise returns its
     * absolute path.
     */
    public fun largeImagePath(context: Context, imageId: String): String? {
        val path = File(context.cacheDir, IMAGE_PREFIX + imageId + FILE_IMAGE_SUFFIX)
        if (!path.exists()) {
            return null
        }

        return path.absolutePath
    }

    /**
     * Copies the whole raw resource into memory in 1024-byte chunks. Any failure, including an
     * unknown resource id, yields null.
     */
    fun readRawFileToByteArray(context: Context, rawResourceId: Int): ByteArray? {
        return try {
            val inputStream: InputStream = context.resources.openRawResource(rawResourceId)

            inputStream.use {
                ByteArrayOutputStream().use { byteArrayOutputStream ->
                    val buffer = ByteArray(BYTE_SIZE)
                    var bytesRead = 0

                    // The also block stores each read count before comparing it with -1, which
                    // marks the end of the stream.
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        byteArrayOutputStream.write(buffer, 0, bytesRead)
                    }
                    byteArrayOutputStream.toByteArray()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }


    /**
     * Opens the file without append, so an existing file with the same name is replaced.
     */
    fun saveFileToCacheDir(context: Context, fileName: String, data: ByteArray) {
        // 在应用的缓存目录中创建一个文件
        Timber.d("saveFileToCacheDir:$fileName,${data.size}")
        val file = File(context.cacheDir, fileName)
        try {
            FileOutputStream(file).use { outputStream ->
                outputStream.write(data)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private val imageMute = Mutex(false)
    /**
     * Appends rather than overwrites, so repeated calls with one imageId join chunks into the file
     * that iconPath returns. The mutex stops concurrent appends from interleaving.
     */
    suspend fun saveFileToCacheDirAsImage(context: Context, imageId: String, data: ByteArray) {
        imageMute.withLock {
            withContext(Dispatchers.IO) {
                Timber.d("saveFileToCacheDirAsImage:$imageId,${data.size}")
                val file = File(context.cacheDir, ICON_PREFIX + imageId + FILE_IMAGE_SUFFIX)
                try {
                    FileOutputStream(file, true).use { outputStream ->
                        outputStream.write(data)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Appends to fileName.pcm, so successive chunks build one stream. Delete the file before
     * reusing a name, or the old audio stays at its start.
     */
    fun saveFileToCacheDirAsPcm(context: Context, fileName: String, data: ByteArray) {
        // 在应用的缓存目录中创建一个文件
        Timber.d("saveFileToCacheDirAsPcm:$fileName,${data.size}")
        val file = File(context.cacheDir, "$fileName.pcm")
        try {
            FileOutputStream(file, true).use { outputStream ->
                outputStream.write(data)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Same append behaviour as the PCM writer, using a .sbc suffix.
     */
    fun saveFileToCacheDirAsSbc(context: Context, fileName: String, data: ByteArray) {
        // 在应用的缓存目录中创建一个文件
        Timber.d("saveFileToCacheDirAsSbc:$fileName,${data.size}")
        val file = File(context.cacheDir, "$fileName.sbc")
        try {
            FileOutputStream(file, true).use { outputStream ->
                outputStream.write(data)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
