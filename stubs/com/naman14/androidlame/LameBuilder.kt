/*
 * Stand-in for the LAME MP3 encoder wrapper (native): only the builder settings the app uses.
 */
package com.naman14.androidlame

class LameBuilder {
    enum class Mode { STEREO, JSTEREO, MONO, DEFAULT }

    var inSampleRate = 44100
    var outChannels = 2
    var outBitrate = 128
    var outSampleRate = 0
    var mode = Mode.DEFAULT

    fun setInSampleRate(value: Int) = apply { inSampleRate = value }
    fun setOutChannels(value: Int) = apply { outChannels = value }
    fun setOutBitrate(value: Int) = apply { outBitrate = value }
    fun setOutSampleRate(value: Int) = apply { outSampleRate = value }
    fun setMode(value: Mode) = apply { mode = value }
    fun build() = AndroidLame(this)
}
