/*
 * Starts AI speech: startSpeechChat writes a debug log line, then passes the application instance
 * to AiSpeechManager.startAiSpeech.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech

import com.lannerex.supervision.feature.selteto.AiSpeechManager
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import timber.log.Timber

class AiSpeechHandler {
    companion object {
        private const val TAG = "AiSpeechHandler"
    }

    fun startSpeechChat() {
        Timber.d("startSpeechChat")
        AiSpeechManager.startAiSpeech(LibBaseApplication.instance)
    }
}
