/*
 * Open base class for TtsCallback that subclasses extend to handle speech playback events; it
 * overrides all four callbacks, including onSpeak, which the interface leaves empty by default.
 */
package com.xiaomi.ai.capability.callback

open class EmptyTtsCallbackImpl : TtsCallback {
    override fun onSpeak(id: String, text: String, lang: String) {
        TODO("Not yet implemented")
    }

    override fun onPlayStart(id: String, sampleRate: Int) {
        TODO("Not yet implemented")
    }

    override fun onReceiveData(id: String, data: ByteArray) {
        TODO("Not yet implemented")
    }

    override fun onPlayFinish(id: String) {
        TODO("Not yet implemented")
    }
}
