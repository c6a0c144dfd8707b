/*
 * Handles 16-bit little-endian mono PCM at 16 kHz: it measures loudness, flags voice against a dB
 * threshold, summarizes stats, wraps raw samples in a 44-byte WAV header and writes PCM or WAV
 * files. calculateVolume feeds both detectVoiceActivity and getAudioStats, and saveWavToFile
 * passes data through pcmToWav before writing. AudioBuffer collects chunks up to a byte cap and
 * joins them on demand.
 */
package com.xiaomi.ai.internal.audio.tools

import com.xiaomi.aimiwear.sdk.base.config.LogLevel
import com.xiaomi.aimiwear.sdk.base.log.aiLogLimit
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.log10
import kotlin.math.sqrt

/**
 * 音频处理工具类
 * 提供音频数据处理相关功能
 */
object AudioProcessor {

    /**
     * 音频缓冲区管理类
     */
    class AudioBuffer(
        private val maxSize: Int = 1048576
    ) {
        /**
         * Chunks are kept in arrival order, and totalSize tracks their summed length so capacity
         * checks and getAllData need no rescan.
         */
        private val buffer = mutableListOf<ByteArray>()
        private var totalSize = 0

        fun add(audioData: ByteArray) : Boolean {
            // A chunk that would exceed maxSize is refused whole, so callers must check for false;
            // with the default cap and 1048000 bytes held, a 1000-byte chunk is rejected.
            if (totalSize + audioData.size > maxSize) {
                aiLogi("音频缓冲区已满")
                return false
            }
            buffer.add(audioData)
            totalSize += audioData.size
            return true
        }

        fun clear() {
            buffer.clear()
            totalSize = 0
        }

        fun getAllData(): ByteArray {
            // The array is sized from totalSize, then filled by copying each chunk at a running
            // offset.
            val result = ByteArray(totalSize)
            var position = 0
            buffer.forEach { chunk ->
                System.arraycopy(chunk, 0, result, position, chunk.size)
                position += chunk.size
            }
            return result
        }

        fun isEmpty(): Boolean {
            // Counts chunks, not bytes, so a buffer holding only empty arrays is not empty while
            // size() returns 0.
            return buffer.isEmpty()
        }

        fun size(): Int {
            return totalSize
        }
    }

    /**
     * 计算音频数据的音量（dB）
     * @param audioData PCM音频数据
     * @return 音量分贝值，范围通常在-90到0之间
     */
    fun calculateVolume(audioData: ByteArray): Double {
        // Empty input returns negative infinity, the same as an all-zero signal.
        if (audioData.isEmpty()) return Double.NEGATIVE_INFINITY
        
        var sum = 0.0
        for (i in audioData.indices step 2) {
            if (i + 1 < audioData.size) {
                // Byte i is the low byte, masked to unsigned, and byte i+1 is the signed high
                // byte, giving a sample in -32768..32767; a trailing odd byte is skipped.
                val sample = (audioData[i + 1].toInt() shl 8) or (audioData[i].toInt() and 0xFF)
                sum += sample * sample
            }
        }
        
        val rms = sqrt(sum / (audioData.size / 2))
        // Decibels relative to full scale: an RMS of 32768 gives 0 dB, 3277 gives about -20 dB,
        // and silence gives negative infinity.
        return 20 * log10(rms / 32768.0)
    }

    /**
     * 检测音频数据是否包含语音活动
     * @param audioData PCM音频数据
     * @param threshold 音量阈值，默认为-30dB
     * @return 是否检测到语音活动
     */
    fun detectVoiceActivity(
        audioData: ByteArray, 
        threshold: Double = -30.0
    ): Boolean {
        val volume = calculateVolume(audioData)
        // The comparison is strict, so a volume exactly at the threshold counts as no voice.
        return volume > threshold
    }

    /**
     * 音频数据统计信息
     */
    data class AudioStats(
        val volume: Double,
        val hasVoiceActivity: Boolean,
        val dataSize: Int,
        val durationMs: Long
    )

    /**
     * 获取音频数据的统计信息
     * @param audioData PCM音频数据
     * @param threshold 语音活动检测阈值
     * @return 音频统计信息
     */
    fun getAudioStats(
        audioData: ByteArray,
        threshold: Double = -30.0
    ): AudioStats {
        val volume = calculateVolume(audioData)
        val hasVoiceActivity = detectVoiceActivity(audioData, threshold)
        /**
         * 32000 bytes per second is 16000 samples of 2 bytes each, so 3200 bytes give 100 ms;
         * integer division truncates.
         */
        val durationMs = (audioData.size * 1000L) / 32000
        
        val stats = AudioStats(
            volume = volume,
            hasVoiceActivity = hasVoiceActivity,
            dataSize = audioData.size,
            durationMs = durationMs
        )
        
        aiLogLimit(LogLevel.DEBUG, "音频数据统计", 
            "音量=${stats.volume}dB, 有语音活动=${stats.hasVoiceActivity}, " +
            "大小=${stats.dataSize}字节, 时长=${stats.durationMs}ms", 100)
        
        return stats
    }

    /**
     * 将PCM数据转换为WAV格式
     * @param pcmData 原始PCM数据
     * @return WAV格式的音频数据
     */
    fun pcmToWav(pcmData: ByteArray): ByteArray {
        // The RIFF size counts everything after its own tag and length field: 36 header bytes plus
        // the samples.
        val totalDataLen = pcmData.size + 36
        val audioLen = pcmData.size
        val channels: Short = 1
        val sampleRate = 16000
        val bitsPerSample = 16

        val header = ByteArray(44)
        val buffer = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN)

        // RIFF头
        buffer.put("RIFF".toByteArray())
        buffer.putInt(totalDataLen)
        buffer.put("WAVE".toByteArray())

        // fmt子块
        buffer.put("fmt ".toByteArray())
        buffer.putInt(16) // Subchunk1Size for PCM
        buffer.putShort(1) // AudioFormat (PCM = 1)
        buffer.putShort(channels)
        buffer.putInt(sampleRate)
        // 16000 × 1 × 16 / 8 = 32000 bytes per second, and BlockAlign is 2; the input's real
        // format is never inspected.
        buffer.putInt(sampleRate * channels * bitsPerSample / 8) // ByteRate
        buffer.putShort((channels * bitsPerSample / 8).toShort()) // BlockAlign
        buffer.putShort(bitsPerSample.toShort())

        // data子块
        buffer.put("data".toByteArray())
        buffer.putInt(audioLen)

        return header + pcmData
    }

    fun savePcmToFile(audioData: ByteArray, filePath: String): Boolean {
        return try {
            val file = File(filePath)
            // Missing parent directories are created, and the result of mkdirs is ignored.
            file.parentFile?.mkdirs()
            
            // Any existing file is overwritten; only IOException becomes false, and other
            // exceptions propagate.
            FileOutputStream(file).use { fos ->
                fos.write(audioData)
                fos.flush()
            }
            
            aiLogi("PCM文件保存成功: $filePath")
            true
        } catch (e: IOException) {
            aiLogi("保存PCM文件失败: ${e.message}")
            false
        }
    }

    fun saveWavToFile(audioData: ByteArray, filePath: String): Boolean {
        return try {
            val file = File(filePath)
            file.parentFile?.mkdirs()
            
            val wavData = pcmToWav(audioData)
            
            FileOutputStream(file).use { fos ->
                fos.write(wavData)
                fos.flush()
            }
            
            aiLogi("WAV文件保存成功: $filePath")
            true
        } catch (e: IOException) {
            aiLogi("保存WAV文件失败: ${e.message}")
            false
        }
    }
}
