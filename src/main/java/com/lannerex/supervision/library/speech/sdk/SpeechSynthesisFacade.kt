/*
 * Holds a single shared HexaSpeechSynthesisAndroidImpl and forwards each call to it unchanged.
 * speak and play rebuild the engine on demand if its connection is missing, and release leaves the
 * shared instance in place.
 */
package com.lannerex.supervision.library.speech.sdk

import android.content.Context
import com.lannerex.supervision.library.speech.model.SpeechParams

object SpeechSynthesisFacade {

    private var impl: HexaSpeechSynthesisAndroidImpl

    init {
        impl = HexaSpeechSynthesisAndroidImpl()
    }

    fun initialize(context: Context) {
        impl.init(context)
    }

    fun isSpeaking(): Boolean {
        return impl.isPlaying()
    }

    fun speak(params: SpeechParams) {
        impl.setParams(params)
    }

    fun play(text: String) {
        impl.play(text)
    }

    fun release() {
        impl.release()
    }

    fun stop() {
        impl.stop()
    }
}
