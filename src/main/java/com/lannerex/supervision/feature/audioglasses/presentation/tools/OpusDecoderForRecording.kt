/*
 * Decodes Opus audio frames from the recording stream into 16-bit PCM, records a loudness value
 * for each decoded frame, and passes the PCM to RecordToMp3Helper or appends it to PCM files. A
 * caller sets the output paths with setPcmPaths, initialises the shared decoder with initMono or
 * initStereo, feeds packets to decodePacket, and calls release at the end. That frees the decoder
 * and flushes the encoder for the downlink path. Every decode method uses the one lazily created
 * Opus instance.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.tools

import com.fake.jopus.Opus
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordSupportChecker
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.byteToHexString
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.sqrt

class OpusDecoderForRecording {
    private var decoder: Opus? = null
    /**
     * Holds one RMS loudness value per successfully decoded frame, on a scale of 0 to about 100
     * and raised to at least 1. Nothing in this class clears it, so values pile up across packets.
     */
    val levels = mutableListOf<Float>()
    private val lock = Any()
    /**
     * Output path for mono recordings and for the downlink side of calls. It is also the MP3
     * target file and the file that release flushes.
     */
    private var pcmDnPath = ""

    /**
     * 通话上行 PCM 文件的路径
     */
    private var pcmUpPath = ""


    /**
     * Creates the decoder at most once using a double-checked lock. If the constructor throws,
     * null is returned and the field stays null, so the next call tries again.
     */
    private fun ensureDecoder(): Opus? {
        if (decoder == null) {
            synchronized(lock) {
                if (decoder == null) {
                    decoder = try {
                        Opus().also {
                            Timber.tag("Recording_Tag").i("Opus 已成功创建")
                        }
                    } catch (e: Exception) {
                        Timber.tag("Recording_Tag").e(e, "Opus 创建失败")
                        return null
                    }
                }
            }
        }
        return decoder
    }

    /** 解码一帧 opus 数据，成功返回 true */
    private fun decodeFrame(chunk: ByteArray, outBuf: ByteArray): Boolean {
        // A missing decoder (null) or a negative return code both count as failure. On success the
        // whole outBuf is used afterwards, whatever the returned count.
        val ret = ensureDecoder()?.decode(chunk, chunk.size, outBuf, RecordingHelper.frameSize320, 0)
        if (ret != null && ret >= 0) {
            return true
        }
        Timber.tag("Recording_Tag").e("解码失败，数据可能损坏：${toHexStringWithSeparator(chunk)}")
        return false
    }

    private suspend fun writeToTwoPcmFiles(
        outBuf: ByteArray, upLinkFos: FileOutputStream, downLinkFos: FileOutputStream
    ) = withContext(Dispatchers.IO) {
        // Each interleaved stereo frame is 4 bytes: a 16-bit sample for the first channel, then
        // one for the second. For example, a 1280-byte buffer gives 320 frames and 640 bytes to
        // each file.
        if (outBuf.size % 4 != 0) {
            Timber.tag("Recording_Tag").e("outBuf 的长度不是 4 的倍数，数据可能不完整")
            return@withContext
        }
        try {
            for (i in outBuf.indices step 4) {
                upLinkFos.write(outBuf, i, 2)
                downLinkFos.write(outBuf, i + 2, 2)
            }
        } catch (e: IOException) {
            Timber.tag("Recording_Tag").e(e, "写入 PCM 文件时发生错误")
        }
    }

    fun initMono() {
        // If the decoder can't be created, this does nothing, though the log line is still
        // written.
        ensureDecoder()?.initDecoder(
            RecordingHelper.sampleRate16k, RecordingHelper.monoChannels
        )
        Timber.tag("Recording_Tag").e("init sampleRate:16000 frameSize:320")
    }

    /** 双声道解码器初始化 */
    fun initStereo() {
        ensureDecoder()?.initDecoder(
            RecordingHelper.sampleRate16k, RecordingHelper.stereoChannels
        )
        Timber.tag("Recording_Tag").e("init2 sampleRate:16000 frameSize:320")

    }

    /** 单声道转换 */
    private suspend fun decodeOpusDataToMp3(data: ByteArray) {

        // The target file is created first, with its parent directories, so onPcmDataReceived
        // always gets an existing file.
        val mp3File = File(pcmDnPath)
        if (!mp3File.exists()) {
            mp3File.parentFile?.mkdirs()
            mp3File.createNewFile()
        }

        withContext(Dispatchers.IO) {
            RecordToMp3Helper.readOpusDataInChunks(data) { chunk ->
                // 用于存储解码后的 PCM 数据 (分配足够的缓冲区)
                val outBuf = ByteArray(640)
                // The 640-byte buffer fits 320 mono 16-bit samples, matching frameSize320. Frames
                // that fail to decode are skipped and add no level.
                if (decodeFrame(chunk, outBuf)) {
                    val lv = (rmsLevel(outBuf))
                    // Raising the level to at least 1 keeps silent frames from reaching zero.
                    levels.add(maxOf(lv, 1f))
                    RecordToMp3Helper.onPcmDataReceived(mp3File, outBuf)
                }

            }
        }
    }


    /** * 单声道转换 */
    private suspend fun decodeOpusData(data: ByteArray) {
        var count = 0
        val pcmFile = File(pcmDnPath)
        // 创建 FileOutputStream 以写入解码后的数据
        withContext(Dispatchers.IO) {
            // Append mode lets successive packets extend the same PCM file instead of overwriting
            // it.
            FileOutputStream(pcmFile, true).use { fos ->
                RecordToMp3Helper.readOpusDataInChunks(data) { chunk ->
                    count++
                    // 用于存储解码后的 PCM 数据 (分配足够的缓冲区)
                    val outBuf = ByteArray(640)
                    val ret = ensureDecoder()?.decode(
                        chunk,
                        chunk.size,
                        outBuf,
                        RecordingHelper.frameSize320, 0
                    )
                    if (ret != null && ret >= 0) {
                        val lv = (rmsLevel(outBuf))
                        levels.add(maxOf(lv, 1f))
                        fos.write(outBuf)
                    } else {

                        // 错误处理
                        Timber.tag("Recording_Tag").e("解码失败，数据可能损坏：${toHexStringWithSeparator(chunk)}")
                    }

                }
            }
        }


    }


    /** * 通话录音转换 */
    private suspend fun decodeOpusDataCallToMp3(data: ByteArray) {

        val mp3File = File(pcmDnPath)
        if (!mp3File.exists()) {
            mp3File.parentFile?.mkdirs()
            mp3File.createNewFile()
        }

        withContext(Dispatchers.IO) {
            RecordToMp3Helper.readOpusDataInChunks(data) { chunk ->
                // 用于存储解码后的 PCM 数据 (分配足够的缓冲区)
                val outBuf = ByteArray(1280)
                // The 1280-byte buffer fits 320 stereo frames × 2 channels × 2 bytes.
                if (decodeFrame(chunk, outBuf)) {
                    val lv = (rmsLevel(outBuf))
                    levels.add(maxOf(lv, 1f))
                    RecordToMp3Helper.onPcmDataReceived(mp3File, outBuf, isStereo = true)

                }

            }
        }
    }


    /**
     * 对实时流数据进行解码
     *
     * **/
    suspend fun decodePacket(rawData: ByteArray, audioType: Int) {
        // The header is 1 byte for the transfer type plus 4 bytes for the offset. Shorter packets
        // are rejected before any slicing.
        if (rawData.size < 9) {
            Timber.tag("Recording_Tag").e("数据长度不足，无法解析")
            return
        }
        // 字节索引 0
        val transferType = rawData[0].toInt()
        // The transfer type and the offset below are only logged. Neither one changes how the
        // payload is decoded.
        val typeDesc = when (transferType) {
            0x00 -> "文件推送"
            0x01 -> "实时数据传输"
            else -> "未知类型"
        }
        Timber.tag("Recording_Tag").i("传输类型: ${typeDesc} ${byteToHexString(rawData[0])}")

        // 字节索引 1-4
        val offsetValue = with(RecordingHelper) { rawData.readBigEndianInt(1, 4) }

        val offsetBytes = rawData.copyOfRange(1, 5) // 获取字节索引1到4
        Timber.tag("Recording_Tag")
            .i("偏移量: $offsetValue ${toHexStringWithSeparator(offsetBytes)}")
        // The payload starts right after the 5-byte header.
        val dataStartIndex = 1 + 4 // 数据内容的起始索引
        val dataContentLength = rawData.size - 4
        val dataContent = with(RecordingHelper) { rawData.sliceBytes(dataStartIndex, dataContentLength) }
        Timber.tag("Recording_Tag").i("数据内容长度: ${dataContent.size} 字节")
        //如果是普通的录音
        if (RecordSupportChecker.instance.isRecordingSupported(audioType)) {
            Timber.tag("Recording_Tag").i("decodeOpusData -> 都是一路数据")
            decodeOpusDataToMp3(dataContent)
        } else {
            Timber.tag("Recording_Tag").i("decodeOpusData -> CALL_RECORDING")
            decodeOpusDataCallToMp3(dataContent)
        }

    }


    /** 通话录音：解码后按上下行拆分写入两个 PCM 文件 */
    private suspend fun decodeOpusDataForCall(
        data: ByteArray
    ) {
        var count = 0
        val upLinkFile = File(pcmUpPath)
        val downLinkFile = File(pcmDnPath)

        withContext(Dispatchers.IO) {
            // Both streams append and are closed by nested use blocks, even if decoding throws.
            FileOutputStream(upLinkFile, true).use { upLinkFos ->
                FileOutputStream(downLinkFile, true).use { downLinkFos ->
                    RecordToMp3Helper.readOpusDataInChunks(data) { chunk ->
                        count++
                        // 用于存储解码后的 PCM 数据 (分配足够的缓冲区)
                        val outBuf = ByteArray(1280)
                        val ret = ensureDecoder()?.decode(
                            chunk, chunk.size, outBuf, RecordingHelper.frameSize320, 0
                        )
                        if (ret == null || ret < 0) {
                            // 错误处理
                            Timber.tag("Recording_Tag").e("解码失败，数据可能损坏：${toHexStringWithSeparator(chunk)}")
                            // This returns only from the lambda, so the bad frame is skipped and
                            // the next chunk is still processed.
                            return@readOpusDataInChunks
                        }

                        val lv = (rmsLevel(outBuf))
                        levels.add(maxOf(lv, 1f))
                        writeToTwoPcmFiles(outBuf, upLinkFos, downLinkFos)
                    }
                }
            }
        }
    }

    /** 释放 Opus 解码器资源 */
    fun release() {
        // Flushing uses pcmDnPath, so setPcmPaths must have set the same path that decoding wrote
        // to.
        decoder?.releaseDecoder()
        RecordToMp3Helper.flushEncoder(File(pcmDnPath))
    }

    private fun rmsLevel(buf: ByteArray): Float {
        // Rebuilds little-endian signed 16-bit samples. For example, bytes 0x00 and 0x40 give
        // 0x4000 = 16384, which normalises to about 0.5.
        val samples = ShortArray(buf.size / 2)
        for (i in samples.indices) {
            val low = buf[i * 2].toInt() and 0xFF
            val high = buf[i * 2 + 1].toInt() shl 8
            samples[i] = (high or low).toShort()
        }

        var sum = 0.0
        for (s in samples) {
            val normalized = s.toFloat() / Short.MAX_VALUE
            sum += normalized * normalized
        }
        // This is the root mean square of the normalised samples, scaled by 100. A full-scale
        // square wave gives about 100, and silence gives 0.
        return (sqrt(sum / samples.size) * 100).toFloat()
    }

    /**
     * The first argument always replaces pcmDnPath. The optional second one sets pcmUpPath, and
     * when it is null the earlier uplink path is kept.
     */
    fun setPcmPaths(pcm1Name: String, pcmDnName: String? = null) {
        pcmDnPath = pcm1Name
        if (pcmDnName != null) {
            pcmUpPath = pcmDnName
        }
        Timber.tag("Recording_Tag").d("文件路径 REC pcmDnPath:$pcmDnPath pcmUpPath:$pcmUpPath")
    }

}
