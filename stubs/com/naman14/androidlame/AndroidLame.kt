/*
 * Stand-in for the LAME MP3 encoder (native, not served): it encodes with jump3r (de.sciss:jump3r,
 * served), the pure-Java port of LAME, at the builder's input rate, output channels and bit rate
 * (the output rate is the input's). A flush ends the stream; the next encode begins a new one.
 */
package com.naman14.androidlame

import de.sciss.jump3r.lowlevel.LameEncoder
import javax.sound.sampled.AudioFormat

class AndroidLame(val builder: LameBuilder) {
    private var encoder: LameEncoder? = null

    private fun encoder() = encoder ?: LameEncoder(
        AudioFormat(builder.inSampleRate.toFloat(), 16, builder.outChannels, true, false), builder.outBitrate,
        if (builder.outChannels == 1) LameEncoder.CHANNEL_MODE_MONO else LameEncoder.CHANNEL_MODE_JOINT_STEREO,
        LameEncoder.QUALITY_MIDDLE, false,
    ).also { encoder = it }

    /** Encodes [samples] 16-bit samples of each channel (left only for one output channel); returns the MP3 bytes written. */
    fun encode(left: ShortArray, right: ShortArray, samples: Int, mp3Buffer: ByteArray): Int {
        val channels = builder.outChannels
        val pcm = ByteArray(samples * channels * 2)
        for (i in 0 until samples) for (c in 0 until channels) {
            val sample = (if (c == 0) left else right)[i].toInt()
            pcm[(i * channels + c) * 2] = sample.toByte()
            pcm[(i * channels + c) * 2 + 1] = (sample shr 8).toByte()
        }
        return encoder().encodeBuffer(pcm, 0, pcm.size, mp3Buffer)
    }

    /** Writes the stream's last frames; returns their bytes. */
    fun flush(mp3Buffer: ByteArray): Int = encoder?.let {
        encoder = null
        it.encodeFinish(mp3Buffer).also { _ -> it.close() }
    } ?: 0

    fun close() {
        encoder?.close()
        encoder = null
    }
}
