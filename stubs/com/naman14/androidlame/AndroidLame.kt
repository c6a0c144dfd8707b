/*
 * Stand-in for the LAME MP3 encoder (native): the encoder is not shipped, so encoding and
 * flushing produce no MP3 bytes.
 */
package com.naman14.androidlame

class AndroidLame(val builder: LameBuilder) {
    fun encode(left: ShortArray, right: ShortArray, samples: Int, mp3Buffer: ByteArray): Int = 0

    fun flush(mp3Buffer: ByteArray): Int = 0

    fun close() {
    }
}
