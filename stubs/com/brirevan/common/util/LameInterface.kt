/*
 * Stand-in for the vendor's native PCM-to-MP3 converter (LAME over JNI): the library is not
 * shipped, so a conversion writes nothing and reports failure (-1).
 */
package com.brirevan.common.util

class LameInterface {
    fun pcmToMp3(pcmPath: String, mp3Path: String, sampleRate: Int, channels: Int, bitrate: Int, quality: Int): Int = -1
}
