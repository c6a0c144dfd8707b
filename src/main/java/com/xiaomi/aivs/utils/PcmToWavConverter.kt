/*
 * Wraps raw PCM audio in a WAV file. It checks the format arguments, reads the whole PCM file into
 * memory, and builds a 44-byte little-endian RIFF header from the format and the PCM byte count.
 * It then writes the header followed by the unchanged samples. createWavHeader is called only from
 * convert.
 */
package com.xiaomi.aivs.utils

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * PCM转WAV转换器
 */
object PcmToWavConverter {

    /**
     * 将PCM文件转换为WAV文件
     * @param pcmPath PCM源文件路径
     * @param wavPath WAV目标文件路径
     * @param sampleRate 采样率(Hz)
     * @param channels 声道数(1=单声道, 2=立体声)
     * @param bitDepth 位深度(8, 16, 24, 32)
     */
    fun convert(
        pcmPath: String,
        wavPath: String,
        sampleRate: Int = 16000,
        channels: Int = 1, //单声道
        bitDepth: Int = 16
    ) {
        require(sampleRate > 0) { "采样率必须大于0" }
        require(channels == 1 || channels == 2) { "声道数必须是1(单声道)或2(立体声)" }
        require(bitDepth == 8 || bitDepth == 16 || bitDepth == 24 || bitDepth == 32) {
            "位深度必须是8, 16, 24或32"
        }

        val pcmFile = File(pcmPath)
        val wavFile = File(wavPath)

        // The file length serves as both the buffer size and the header's data size, so the whole
        // file is held in memory.
        val pcmSize = pcmFile.length().toInt()
        val pcmData = ByteArray(pcmSize)

        // 读取PCM数据
        BufferedInputStream(FileInputStream(pcmFile)).use { input ->
            input.read(pcmData)
        }

        // 创建WAV头部
        val wavHeader = createWavHeader(
            dataSize = pcmSize,
            sampleRate = sampleRate,
            channels = channels,
            bitDepth = bitDepth
        )

        // Creates or overwrites the target; the header must precede the samples.
        BufferedOutputStream(FileOutputStream(wavFile)).use { output ->
            output.write(wavHeader)


            // 写入PCM数据
            output.write(pcmData)
        }
    }

    /**
     * 创建WAV文件头 (44字节标准格式)
     */
    private fun createWavHeader(
        dataSize: Int,
        sampleRate: Int,
        channels: Int,
        bitDepth: Int
    ): ByteArray {
        // 36 is the 44-byte header minus the 8 bytes of "RIFF" and this field. For example, 32000
        // data bytes give 32036.
        val totalSize = dataSize + 36 // 文件总大小 - 8
        // With the defaults (16000 Hz, mono, 16-bit), byteRate is 16000*1*16/8 = 32000 bytes per
        // second and blockAlign is 2 bytes per frame.
        val byteRate = sampleRate * channels * bitDepth / 8
        val blockAlign = channels * bitDepth / 8

        val header = ByteArray(44)
        // wrap writes straight into header, so the returned array is the filled buffer.
        val buffer = ByteBuffer.wrap(header)
        buffer.order(ByteOrder.LITTLE_ENDIAN)

        // RIFF chunk descriptor
        buffer.put("RIFF".toByteArray())
        buffer.putInt(totalSize)
        buffer.put("WAVE".toByteArray())

        // fmt sub-chunk
        buffer.put("fmt ".toByteArray())
        buffer.putInt(16) // Subchunk1Size (16 for PCM)
        buffer.putShort(1) // AudioFormat (1 = PCM)
        buffer.putShort(channels.toShort())
        buffer.putInt(sampleRate)
        buffer.putInt(byteRate)
        buffer.putShort(blockAlign.toShort())
        buffer.putShort(bitDepth.toShort())

        // data sub-chunk
        buffer.put("data".toByteArray())
        // Equals the raw PCM byte count, since the samples are copied unchanged.
        buffer.putInt(dataSize)

        return header
    }

}
