/*
 * Stand-in for the native Opus decoder (JNI): the codec library is not shipped, so a decoded
 * frame is silence of the requested frame size.
 */
package com.fake.jopus

class Opus {
    private var channels = 1

    fun initDecoder(sampleRate: Int, channels: Int): Int {
        this.channels = channels
        return 0
    }

    /** Writes frameSize samples per channel of silence (16-bit) into out; returns the samples decoded. */
    fun decode(input: ByteArray, inputLength: Int, out: ByteArray, frameSize: Int, decodeFec: Int): Int {
        val bytes = minOf(out.size, frameSize * channels * 2)
        out.fill(0, 0, bytes)
        return bytes / (channels * 2)
    }

    fun releaseDecoder() {
    }
}
