/*
 * Sets the TTS state to 0 in the engine state machine, then reports a finished utterance to chat
 * observers first and TTS observers second.
 */
package com.xiaomi.aimiwear.sdk.aivs

import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine

internal fun notifyUtteranceDone(engine: AiSpeechEngine, utteranceId: String, isUrl: Boolean, isLocalCorpus: Boolean) {
    // Stop also sets 0, while start sets 1, and the state changes before any listener is told.
    EngineStateMachine.onTtsStateChange(0)
    engine.chatObserverMaps.forEach { (_, listener) ->
        listener.onUtteranceDone(utteranceId, isUrl, isLocalCorpus)
    }
    engine.ttsObserverMaps.forEach { (_, listener) ->
        listener.onUtteranceDone(utteranceId, isUrl, isLocalCorpus)
    }
}
