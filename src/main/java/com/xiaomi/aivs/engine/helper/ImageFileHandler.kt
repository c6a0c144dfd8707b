package com.xiaomi.aivs.engine.helper

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import timber.log.Timber

/**
 * A Kotlin utility for writing received image data into cache files
 * using channel-based concurrency, one writer coroutine per image and type
 */
object ImageFileHandler {
    private const val ICON_PREFIX = "icon_"
    private const val FILE_IMAGE_SUFFIX = ".jpeg"

    // Thread-safe storage of active writer channels
    private val writerChannels = ConcurrentHashMap<String, Channel<ByteArray>>()

    /**
     * Process incoming image data packets
     */
    fun onReceiveData(context: Context, imageId: String, data: ByteArray?) {
        onReceiveData(context, imageId, ImageType.UNKNOWN, data)
    }

    /**
     * Process incoming image data packets with specific type
     */
    fun onReceiveData(context: Context, imageId: String, type: ImageType, data: ByteArray?) {
        // Create a unique key for each file and type combination
        val channelKey = "$imageId-${type.name}"

        // Get or create a channel for this file and type
        val channel = writerChannels.computeIfAbsent(channelKey) {
            // computeIfAbsent runs this block only on the first call for a key, so each image and
            // type gets one writer coroutine.
            Timber.d("onReceiveData:$imageId, type:$type")
            // An unlimited buffer means trySend never fails for capacity. It fails only once the
            // channel is closed.
            val newChannel = Channel<ByteArray>(Channel.UNLIMITED)
            val outputFile = outputFile(context, imageId, type)
            startFileWriter(outputFile, newChannel)
            newChannel
        }

        // If no data provided, just return (useful for initialization)
        if (data == null) {
            // A null packet still registers the channel and starts the writer, but no file is
            // created until data arrives.
            return
        }

        // Send data to the channel
        if (!channel.trySend(data).isSuccess) {
            // This is reached when the channel was closed by closeFile or closeAll but is still in
            // the map.
            Timber.w("Dropped image packet for file: $imageId, type:$type")
        }
    }

    /**
     * Close and finalize a file
     */
    fun closeFile(imageId: String) {
        ImageType.values().forEach { type ->
            val channelKey = "$imageId-${type.name}"
            writerChannels[channelKey]?.run {
                // Closing still lets the writer drain buffered packets before its loop ends. A
                // later packet for the same key starts a new writer that appends to the same file.
                close()
            }
            writerChannels.remove(channelKey)
        }
    }

    /**
     * Close and finalize a file with specific type
     */
    fun closeFile(imageId: String, type: ImageType) {
        val channelKey = "$imageId-${type.name}"
        writerChannels[channelKey]?.run {
            close()
        }
        writerChannels.remove(channelKey)
    }

    /**
     * Clean up all active writers
     */
    fun closeAll() {
        writerChannels.keys.forEach { key ->
            writerChannels.remove(key)?.close()
        }
    }

    /**
     * Create a dedicated coroutine for writing to a file
     */
    private fun startFileWriter(outputFile: File, channel: Channel<ByteArray>) {
        CoroutineScope(Dispatchers.IO).launch {
            for (data in channel) {
                writeDataToFile(outputFile, data)
            }
            writerChannels.remove(outputFile.name)
        }
    }

    /**
     * Write data to file with proper resource management
     */
    private fun writeDataToFile(file: File, data: ByteArray) {
        // Open in append mode so consecutive packets extend the file
        FileOutputStream(file, true).use { outputStream ->
            kotlin.runCatching {
                // A failed write is logged and that packet skipped. Later packets still append, so
                // the file can have gaps.
                outputStream.write(data)
            }.onFailure { e ->
                Timber.e(e, "Failed to write to file: ${file.absolutePath}")
            }
        }
    }

    /**
     * Generate an appropriate filename for the icon
     */
    private fun getFileName(imageId: String, type: ImageType): String {
        return when (type) {
            ImageType.ORIGINAL -> "${ICON_PREFIX}original_$imageId$FILE_IMAGE_SUFFIX"
            ImageType.THUMBNAIL -> "${ICON_PREFIX}thumbnail_$imageId$FILE_IMAGE_SUFFIX"
            ImageType.CROPPED -> "${ICON_PREFIX}cropped_$imageId$FILE_IMAGE_SUFFIX"
            // UNKNOWN has no type segment. For id "42" this gives "icon_42.jpeg", against
            // "icon_original_42.jpeg".
            ImageType.UNKNOWN -> "$ICON_PREFIX$imageId$FILE_IMAGE_SUFFIX"
        }
    }

    /**
     * Get the output file for a given icon
     */
    private fun outputFile(context: Context, imageId: String, type: ImageType): File {
        // Using the application's cache directory for temporary icon storage
        val file = File(context.cacheDir, getFileName(imageId, type))
        Timber.d("outputFile:${imageId},${file.exists()},${file.absolutePath}")
        return file
    }


    /**
     * Delete an image file and clean up associated resources
     */
    fun deleteImage(context: Context, imageId: String) {
        ImageType.values().forEach { type ->
            writerChannels.remove("$imageId-${type.name}")?.cancel()
            val file = outputFile(context, imageId, type)
            if (file.exists()) {
                val result = file.delete()
                Timber.d("deleteImage:$imageId, type:${type.name}, $result")
            }
        }
    }

    /**
     * Get the file for a specific icon
     */
    fun getImageFile(context: Context, imageId: String, type: ImageType? = null): File? {
        // If a specific type is requested, return only that one
        if (type != null) {
            val file = outputFile(context, imageId, type)
            if (file.exists()) {
                return file
            }
            return null
        }

        // Otherwise try each type in priority order
        for (candidate in listOf(ImageType.CROPPED, ImageType.UNKNOWN, ImageType.ORIGINAL, ImageType.THUMBNAIL)) {
            val file = outputFile(context, imageId, candidate)
            if (file.exists()) {
                return file
            }
        }

        return null
    }

    enum class ImageType {
        ORIGINAL,
        THUMBNAIL,
        CROPPED,
        UNKNOWN
    }
}
