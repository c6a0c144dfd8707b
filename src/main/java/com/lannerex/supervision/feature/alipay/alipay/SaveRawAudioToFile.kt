/*
 * Joins cached raw audio chunks into one buffer and writes it to a timestamped .sbc file in a
 * row_audio folder under the app's external files directory. After that, it empties the manager's
 * cache and resets its size counter on both success and failure.
 */
package com.lannerex.supervision.feature.alipay.alipay

import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

/**
 * 将音频缓存保存为文件
 * @param audioDataList 音频数据列表
 */
internal suspend fun saveRawAudioToFile(
    sdkManager: AlipaySDKManager,
    audioDataList: List<ByteArray>
) {
    try {
        // 计算总音频大小
        val totalSize = audioDataList.sumOf { it.size }
        // An empty list, or one of only empty chunks, writes nothing and leaves the cache
        // untouched.
        if (totalSize == 0) return

        // 创建音频文件目录
        val audioDir = File(LibBaseApplication.instance.getExternalFilesDir(null), "row_audio")
        if (!audioDir.exists()) {
            audioDir.mkdirs()
        }

        // 组合所有音频数据
        val outputStream = ByteArrayOutputStream(totalSize)
        audioDataList.forEach { data ->
            outputStream.write(data)
        }

        // 生成文件名
        val fileName = "raw_audio_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())}.sbc"
        val audioFile = File(audioDir, fileName)

        // 保存到文件
        FileOutputStream(audioFile).use { fos ->
            fos.write(outputStream.toByteArray())
        }

        

        // 清空缓存
        sdkManager.audioCache.clear()
        sdkManager.audioCacheSize = 0

        Timber.d("原始音频已保存到: ${audioFile.absolutePath}")
    } catch (e: Exception) {
        // 确保在异常情况下也清空缓存
        sdkManager.audioCache.clear()
        sdkManager.audioCacheSize = 0
        Timber.e("保存原始音频失败 $e")
    }
}
