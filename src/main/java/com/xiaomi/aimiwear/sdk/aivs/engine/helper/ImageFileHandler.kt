/*
 * Assembles images that arrive in packets into files in the app cache directory, one file per
 * image id and image type. Each id-type pair gets an unlimited channel, kept in a shared
 * concurrent map under the key "id-TYPE", and its own coroutine on the IO dispatcher that appends
 * each packet from that channel to the file in arrival order. Callers feed packets through
 * onReceiveData and then close the pair with closeFile or closeAll so the writer drains and stops.
 * Around this, backupImage moves finished files aside as .bak copies, new bytes delete that copy,
 * and getImageFile falls back to the copy while no live file exists.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.helper

import android.content.Context
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * 图片文件处理类
 * 这个类提供了接收图片数据包并将其写入文件的功能。
 */
object ImageFileHandler {

    private const val TAG = "=pic= ImageFileHandler"

    /**
     * Selects the file name prefix; UNKNOWN is the type used by the three-argument onReceiveData
     * overload.
     */
    enum class ImageType {
        ORIGINAL,
        THUMBNAIL,
        CROPPED,
        UNKNOWN
    }
    /**
     * 管理写入文件的通道，这是一个线程安全的集合。
     */
    private val writerChannels = ConcurrentHashMap<String, Channel<ByteArray>>()


    fun onReceiveData(context: Context, imageId: String, data: ByteArray?) {
        onReceiveData(context, imageId, ImageType.UNKNOWN, data)
    }

    /**
     * 接收图像数据部分时调用此方法。
     * 这是主要的入口点。
     */
    fun onReceiveData(context: Context, imageId: String, type: ImageType, data: ByteArray?) {
        val mapKey = "$imageId-${type.name}"

        // The completed-file check runs only when no writer is open, so later packets of a
        // transfer in progress are not rejected because of the file they are growing.
        val hasWriterChannel = writerChannels[mapKey] != null
        if (!hasWriterChannel) {
            val file = File(context.cacheDir, getFileName(imageId, type))

            // A non-empty file with no open writer counts as finished; for example, an existing
            // icon_original_42.jpeg of 10 KB with no "42-ORIGINAL" entry makes the packet be
            // dropped.
            if (file.exists() && file.length() > 0) {
                // 最终文件已存在，新数据包不应该到达了。
                aiLogi(TAG, "onReceiveData, skip follow-up bytes, target already exists: imageId = $imageId, type = $type, existing length = ${file.length()}")
                return
            }
        }

        // 如果已有写入通道则复用，否则创建一个新的通道。
        val channel = writerChannels.computeIfAbsent(mapKey) {
            aiLogi(TAG, "onReceiveData, imageId = $imageId, type = $type")
            Channel<ByteArray>(capacity = Channel.UNLIMITED).also { chan ->
                startFileWriter(outputFile(context, imageId, type), chan)
            }
        }

        // 将包含实际文件数据的数据包的数据转发到通道。
        data?.let {
            // With an UNLIMITED channel trySend does not fail for lack of space; it fails once the
            // channel has been closed or cancelled, and the packet is then lost.
            val isSent = channel.trySend(it).isSuccess
            if (isSent) {
                // 数据发送成功后，删除对应的备份文件。
                val file = File(context.cacheDir, getFileName(imageId, type) + ".bak") // 这里是基于最新的imageId和type进行操作的
                // Checked after every accepted packet, but only the first one finds the backup to
                // delete.
                if (file.exists()) {
                    val isDelete = file.delete()
                    aiLogi(TAG, "onReceiveData, removed backup since new bytes written: ${file.name}, deleted = $isDelete")
                }
            } else {
                aiLogW(TAG, "onReceiveData, Dropped image packet for file imageId =  $imageId, type = $type")
            }
        }
    }

    /**
     * 关闭指定图片所有类型的写入通道。
     */
    fun closeFile(imageId: String) {
        // 基于key的遍历
        for (imageType in ImageType.values()) {
            val mapKey = "$imageId-${imageType.name}"
            val channel = writerChannels[mapKey]
            // close lets the writer finish the packets already queued before its loop ends, so the
            // file may still grow briefly after this returns.
            channel?.close()
            writerChannels.remove(mapKey)
        }
    }

    /**
     * 关闭指定图片指定类型的写入通道。
     */
    fun closeFile(imageId: String, type: ImageType) {
        val mapKey = "$imageId-${type.name}"
        val channel = writerChannels[mapKey]
        channel?.close()
        writerChannels.remove(mapKey)
    }


    /**
     * 关闭所有通道并清除所有写入器。
     */
    fun closeAll() {
        // 逐个移除并关闭通道。
        writerChannels.keys.forEach { key -> writerChannels.remove(key)?.close() }
    }

    /**
     * 获取存储图片文件的文件名。
     */
    fun getFileName(imageId: String, type: ImageType): String {
        // For imageId "42" this gives icon_original_42.jpeg, icon_thumbnail_42.jpeg,
        // icon_cropped_42.jpeg or icon_42.jpeg; backup names append ".bak".
        return when (type) {
            ImageType.ORIGINAL -> "icon_original_$imageId.jpeg"
            ImageType.THUMBNAIL -> "icon_thumbnail_$imageId.jpeg"
            ImageType.CROPPED -> "icon_cropped_$imageId.jpeg"
            ImageType.UNKNOWN -> "icon_$imageId.jpeg" // 默认类型使用 icon_$imageId.jpeg
        }
    }

    /**
     * 启动协程，将通道中的数据依次写入文件。
     */
    private fun startFileWriter(file: File, channel: Channel<ByteArray>) {
        // Each writer gets a fresh scope tied to no lifecycle; the coroutine runs until its
        // channel is closed or cancelled.
        CoroutineScope(Dispatchers.IO).launch {
            // Packets are received one at a time, so they are appended in the order they were
            // sent; the loop ends after close once the buffer is empty, or at once on cancel.
            for (data in channel) {
                writeDataToFile(file, data)
            }
            // 频道关闭后，把它移除。
            writerChannels.remove(file.name)
        }
    }

    /**
     * 将图片数据追加写入到指定文件。
     */
    private fun writeDataToFile(file: File, data: ByteArray) {
        // The stream is reopened in append mode for each packet and closed by use; a failed write
        // is logged and skipped, so later packets still append after the gap.
        runCatching {
            FileOutputStream(file, true).use { fos -> fos.write(data) }
        }.onFailure { e ->
            aiLogE(TAG, "writeDataToFile, Failed to write to file: ${file.absolutePath}", e)
        }
    }

    /**
     * 获取图像在缓存目录中的输出文件
     */
    fun outputFile(context: Context, imageId: String, type: ImageType): File {
        // Only builds the path; nothing is created, and existence is just logged.
        val file = File(context.cacheDir, getFileName(imageId, type))
        aiLogi(TAG, "outputFile, $imageId,${file.exists()},${file.absolutePath}")
        return file
    }

    /**
     * 将现有图像重命名为.bak备份
     * 如果备份文件已存在，则先删除备份文件
     */
    fun backupImage(context: Context, imageId: String) {
        for (imageType in ImageType.values()) {
            val outputFile = outputFile(context, imageId, imageType)
            val backupFile = File(outputFile.parentFile, outputFile.name + ".bak")

            // 如果备份文件已经存在，则先删除
            if (backupFile.exists()) {
                val isDelete = backupFile.delete()
                aiLogi(TAG, "backupImage, cleaned stale backup: ${backupFile.name}, cleaned = $isDelete")
            }

            // Empty files are not moved and stay in place under the live name.
            if (outputFile.exists() && outputFile.length() > 0) {
                // 将源文件重命名（移动）到backupFile
                val isMove = outputFile.renameTo(backupFile)
                aiLogi(TAG, "backupImage, $imageId, type:${imageType.name}, ${outputFile.name} -> ${backupFile.name}, renamed = $isMove")
            }
        }
    }

    /**
     * 如果文件存在，则直接删除文件
     */
    fun checkFileExistAndRemove(context: Context, imageId: String, type: ImageType) {
        // Only the live file is removed; its .bak copy and any open writer for the pair are left
        // alone.
        val file = outputFile(context, imageId, type)
        if (file.exists()) {
            val isDelete = file.delete()
            aiLogi(TAG, "checkFileExistAndRemove, imageId = $imageId, type = ${type.name}, deleted = $isDelete")
        } else {
            aiLogi(TAG, "checkFileExistAndRemove, imageId = $imageId, type = ${type.name}, file not exist")
        }
    }

    /**
     * 直接删除imageId相关的所有图像文件（包括.bak）
     */
    fun deleteImage(context: Context, imageId: String) {
        for (imageType in ImageType.values()) {
            // cancel, unlike close, discards packets still queued and ends the writer loop, so
            // they are not written after the file is deleted.
            writerChannels.remove("$imageId-${imageType.name}")?.cancel()
            val file = outputFile(context, imageId, imageType)
            // 删除常规文件
            if (file.exists()) {
                val isDelete = file.delete()
                aiLogi(TAG, "deleteImage, $imageId, type:${imageType.name}, $isDelete")
            }
            // 删除对应的 .bak 文件
            val backupFile = File(file.parentFile, file.name + ".bak")
            if (backupFile.exists()) {
                val isDelete = backupFile.delete()
                aiLogi(TAG, "deleteImage, also cleaned backup: ${backupFile.name}, deleted = $isDelete")
            }
        }
    }

    /**
     * 根据imageId和imageType返回对应的图像文件，如果没有返回null
     * 如果 imageType = null，则遍历所有类型；否则只检查指定的 imageType
     */
    fun getImageFile(context: Context, imageId: String, imageType: ImageType? = null): File? {
        // Only existence is checked, so an empty or still-growing live file is returned ahead of
        // its backup.
        if (imageType != null) {
            // 只检查指定类型
            val file = outputFile(context, imageId, imageType)
            if (file.exists()) return file

            // 再检查对应的 .bak
            val backupFile = File(file.parentFile, file.name + ".bak")
            if (backupFile.exists()) return backupFile

            return null
        } else {
            // 如果imageType为null，则遍历所有可能的类型 (包含 .bak)
            val possibleTypes = listOf(ImageType.CROPPED, ImageType.UNKNOWN, ImageType.ORIGINAL, ImageType.THUMBNAIL)
            for (type in possibleTypes) {
                val file = outputFile(context, imageId, type)
                if (file.exists()) return file

                val backupFile = File(file.parentFile, file.name + ".bak")
                if (backupFile.exists()) return backupFile
            }
            return null
        }
    }

}
