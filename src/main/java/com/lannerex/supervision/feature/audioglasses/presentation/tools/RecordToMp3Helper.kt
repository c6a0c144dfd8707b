/*
 * Turns a stream of little-endian 16-bit PCM chunks into an MP3 file, using one lazily built LAME
 * encoder set to 16 kHz mono at 32 kbps. onPcmDataReceived passes data to encodeAndAppend, which
 * adds the new bytes to pendingPcm, encodes every whole 1152-byte chunk, appends the output to the
 * file and keeps the remainder for the next call. flushEncoder is needed at the end to encode that
 * remainder, drain the encoder and clear the buffers. readOpusDataInChunks cuts byte streams into
 * fixed-size chunks and carries a partial tail in pendingBuffer between calls. All of this state
 * lives in the singleton and is shared by every caller.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.tools

import com.naman14.androidlame.AndroidLame
import com.naman14.androidlame.LameBuilder
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

object RecordToMp3Helper {
    private val androidLambda: AndroidLame by lazy {
        LameBuilder().run {
            setInSampleRate(16000)
            setOutChannels(1)
            setOutBitrate(32)
            setOutSampleRate(16000)
            setMode(LameBuilder.Mode.MONO)
            build()
        }
    }
    /**
     * Holds a partial chunk between readOpusDataInChunks calls; flushEncoder also resets it.
     */
    private var pendingBuffer: ByteBuffer? = null
    /**
     * Holds bytes received but not yet encoded; after encodeAndAppend returns normally, fewer than
     * 1152 bytes remain.
     */
    private var pendingPcm = ByteArray(0)
    /**
     * Records the channel layout of the latest input, so flushEncoder can decide whether the tail
     * needs downmixing.
     */
    private var pendingIsStereo = false

    /**
     * Chunk length in bytes: mono input gives 576 samples per encode call, and stereo input gives
     * 288 after downmixing.
     */
    private const val MP3_FRAME_SAMPLES = 1152 // 每次送入编码器的PCM字节数

    // 立体声转单声道（立体声PCM格式为交错存储：左声道(2字节) + 右声道(2字节)）
    private fun downmixStereoToMono(pcm: ByteArray): ByteArray {
        val buffer = ByteBuffer.wrap(pcm).apply { order(ByteOrder.LITTLE_ENDIAN) }
        val shortBuffer = buffer.asShortBuffer()
        // This counts shorts, so an odd trailing byte of pcm is ignored.
        val totalSamples = shortBuffer.remaining()

        val stereo = ShortArray(totalSamples)
        shortBuffer.get(stereo)

        // 转单声道：左右声道平均
        val monoSamples = totalSamples / 2
        // Floor division drops an odd leftover short, which would be a lone left sample.
        val mono = ShortArray(monoSamples)
        for (i in 0 until monoSamples) {
            val left = stereo[i * 2].toInt()
            val right = stereo[i * 2 + 1].toInt()
            // Adding as Int avoids 16-bit overflow, and the division truncates toward zero, so 3
            // and -4 give 0.
            mono[i] = ((left + right) / 2).toShort()
        }

        // 转回ByteArray
        return ByteBuffer.allocate(monoSamples * 2).apply {
            order(ByteOrder.LITTLE_ENDIAN)
            asShortBuffer().put(mono)
        }.array()
    }

    // 核心编码逻辑：将PCM数据按帧大小分块编码
    private fun encodeAndAppend(file: File, pcmData: ByteArray, isStereo: Boolean) {
        // 将新数据追加到待处理缓冲区
        pendingPcm = if (pendingPcm.isNotEmpty()) pendingPcm + pcmData else pcmData
        // This is overwritten on every call, so the flag applies to the whole pending buffer,
        // including bytes carried over from earlier calls.
        pendingIsStereo = isStereo

        // 计算可处理的帧数量
        val framesToProcess = pendingPcm.size / MP3_FRAME_SAMPLES
        // With fewer than 1152 bytes, nothing is encoded and the bytes stay pending.
        if (framesToProcess == 0) return // 数据不足一帧，等待后续数据

        // 按帧处理数据
        for (i in 0 until framesToProcess) {
            // Example: 500 pending bytes plus 2000 new bytes make 2500, so two chunks (2304 bytes)
            // are encoded and 196 bytes are kept.
            val startIndex = i * MP3_FRAME_SAMPLES
            val currentFrame = pendingPcm.copyOfRange(startIndex, startIndex + MP3_FRAME_SAMPLES)

            // 转换为单声道（如需要）
            val frameToEncode = if (isStereo) {
                downmixStereoToMono(currentFrame)
            } else {
                currentFrame
            }

            // 转换PCM数据格式（将ByteArray转为ShortArray，适配16位PCM），左右声道使用同一数据
            val leftShorts = frameToEncode.toShortArray()
            // The same array is passed for both channels, and the encoder is built for mono
            // output.
            val rightShorts = leftShorts

            val mp3Buffer = ByteArray(1441)

            // 编码当前帧
            val encodedBytes = androidLambda.encode(
                leftShorts,
                rightShorts,
                leftShorts.size,
                mp3Buffer
            )
            Timber.w("encode return bytesEncoded:$encodedBytes, ${file.exists()}")
            // 写入有效数据
            if (encodedBytes > 0) {
                // Only the number of bytes the encoder reports is written; a zero result writes
                // nothing.
                appendToFile(file, mp3Buffer.copyOfRange(0, encodedBytes))
            }
            // Negative results are LAME error codes; the chunk is logged and skipped, and the loop
            // continues.
            if (encodedBytes < 0) {
                Timber.e("LAME编码错误: $encodedBytes")
            }
        }

        // 保留未处理的数据（不足一帧的部分）
        pendingPcm = pendingPcm.copyOfRange(framesToProcess * MP3_FRAME_SAMPLES, pendingPcm.size)
    }

    // 辅助函数：ByteArray转ShortArray（处理16位PCM，小端序）
    private fun ByteArray.toShortArray(): ShortArray {
        // An odd trailing byte is ignored.
        val size = this.size / 2  // 16位PCM：每个样本占2字节
        return ShortArray(size) { i ->
            val lowByte = this[i * 2].toInt() and 0xFF  // 低字节（小端序）
            // The low byte is masked to 0..255 to prevent sign extension, while the high byte
            // stays signed to carry the sign; bytes 0x00, 0x80 give -32768.
            val highByte = this[i * 2 + 1].toInt()         // 高字节（小端序）
            ((highByte shl 8) or lowByte).toShort()     // 组合成16位样本（有符号）
        }
    }

    private fun appendToFile(file: File, data: ByteArray) {
        // The file is opened in append mode on each call; write errors are logged and swallowed,
        // but an error while opening the file is thrown to the caller.
        FileOutputStream(file, true).use { fos ->
            runCatching {
                fos.write(data)
                fos.flush()
            }.onFailure {
                Timber.e(it, "Failed to write to file: ${file.absolutePath}")
            }
        }
    }

    // 刷新编码器，完成MP3收尾
    fun flushEncoder(file: File) {
        // Every Throwable is logged here, so callers never see a failure.
        try {
            // 首先处理剩余的pendingPcm数据
            if (pendingPcm.isNotEmpty()) {
                Timber.d("RecordToMp3Helper: 处理finalizing剩余数据 ${pendingPcm.size} bytes")
                // The tail is shorter than one chunk and is encoded in a single call.
                val tail = if (pendingIsStereo) downmixStereoToMono(pendingPcm) else pendingPcm
                val tailShorts = tail.toShortArray()
                val tailBuffer = ByteArray(1441)
                val tailBytes = androidLambda.encode(tailShorts, tailShorts, tailShorts.size, tailBuffer)
                if (tailBytes > 0) {
                    appendToFile(file, tailBuffer.copyOfRange(0, tailBytes))
                }
                if (tailBytes < 0) {
                    Timber.e("LAME编码错误: $tailBytes")
                }
            }

            // 接收LAME编码器刷新出的剩余数据
            val finalBuffer = ByteArray(1441)
            // Drains the samples LAME still holds into the final MP3 frames.
            val bytesFlushed = androidLambda.flush(finalBuffer)
            if (bytesFlushed > 0) {
                Timber.d("RecordToMp3Helper: LAME刷新 $bytesFlushed bytes to file")
                appendToFile(file, finalBuffer.copyOfRange(0, bytesFlushed))
            }
            // 清理状态
            pendingBuffer = null
            pendingPcm = ByteArray(0)
            Timber.d("RecordToMp3Helper: MP3编码最终化完成")
        } catch (e: Throwable) {
            Timber.e(e, "最终刷新MP3失败")
        }
    }

    fun onPcmDataReceived(file: File, pcmData: ByteArray, isStereo: Boolean = false) {
        // Exceptions are logged at debug level and dropped, and bytes already pending are kept.
        try {
            // 调用分块编码函数
            encodeAndAppend(file, pcmData, isStereo)
        } catch (e: Exception) {
            Timber.d("onPcmDataReceived e >>> ${e.message}")
        }
    }

    suspend fun readOpusDataInChunks(
        readBuffer: ByteArray,
        chunkSize: Int = 60,
        onChunkRead: suspend (ByteArray) -> Unit,
    ) {
        // Leftover bytes from the previous call go in front of readBuffer; with chunkSize 60, 20
        // leftover bytes plus 130 new ones make 150, so two chunks are emitted and 30 bytes are
        // kept.
        val buffer = pendingBuffer?.let {
            if (it.hasRemaining()) {
                val newArray = ByteArray(it.remaining() + readBuffer.size)
                val newBuffer = ByteBuffer.wrap(newArray).apply {
                    put(it)
                    put(readBuffer)
                    flip()
                }
                pendingBuffer = null
                newBuffer
            } else {
                ByteBuffer.wrap(readBuffer)
            }
        } ?: ByteBuffer.wrap(readBuffer)

        val numFullChunks = buffer.remaining() / chunkSize
        for (i in 0 until numFullChunks) {
            val chunk = ByteArray(chunkSize)
            buffer.get(chunk)
            // onChunkRead gets a new array each time and may suspend between chunks.
            onChunkRead(chunk)
        }

        // The partial tail is copied, so if the caller later reuses readBuffer, the tail is not
        // changed.
        if (buffer.remaining() > 0) {
            val remaining = ByteArray(buffer.remaining())
            buffer.get(remaining)
            pendingBuffer = ByteBuffer.wrap(remaining)
        } else {
            Timber.tag("Recording_Tag").v("No remaining data to buffer")
        }
    }
}
