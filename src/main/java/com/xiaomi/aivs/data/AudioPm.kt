/*
 * Fixed audio format values. With 16 kHz, one channel and 16 bits per sample, BYTES_PER_SECOND
 * works out to 16000 × 1 × 16 / 8 = 32000 bytes each second.
 */
package com.xiaomi.aivs.data

/**
 * 描述：音频信息
 */
object AudioPm {
    //wav录音最大时长
    const val WAV_HEADER_LENGTH = 10602800L

    //录音采样率
    const val SAMPLE_RATE = 16000
    const val CHANNELS = 1
    const val MP3_BITRATE = 32
    private const val BITS_PER_SAMPLE = 16
    private const val BITS_PER_BYTE = 8

    //每秒发送字节数
    const val BYTES_PER_SECOND = SAMPLE_RATE * CHANNELS * BITS_PER_SAMPLE / BITS_PER_BYTE

    //最大输入大小
    const val MAX_INPUT_SIZE: Int = 32767 + 1 //MAX_INT16 + 1

    //默认音频播放缓冲区大小
    const val AUDIO_TRACK_BUFFER_DEFAULT = 1380
}
