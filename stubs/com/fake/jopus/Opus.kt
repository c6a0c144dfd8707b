/*
 * Stand-in for the native Opus decoder (JNI, not served): it decodes with Concentus
 * (io.github.jaredmdobson:concentus, served), a pure-Java Opus codec, at the rate and channel
 * count initDecoder gives.
 */
package com.fake.jopus

import io.github.jaredmdobson.concentus.OpusDecoder

class Opus {
    private var decoder: OpusDecoder? = null

    /** Returns 0, or -1 where the codec takes no such rate or channel count. */
    fun initDecoder(sampleRate: Int, channels: Int): Int =
        runCatching { decoder = OpusDecoder(sampleRate, channels) }.fold({ 0 }, { -1 })

    /**
     * Decodes one Opus packet into out as 16-bit little-endian PCM, at most frameSize samples per
     * channel; returns the samples decoded per channel, or -1 for a packet it can't decode (or before
     * initDecoder).
     */
    fun decode(input: ByteArray, inputLength: Int, out: ByteArray, frameSize: Int, decodeFec: Int): Int =
        decoder?.let { runCatching { it.decode(input, 0, inputLength, out, 0, frameSize, decodeFec != 0) }.getOrDefault(-1) } ?: -1

    fun releaseDecoder() {
        decoder = null
    }
}
