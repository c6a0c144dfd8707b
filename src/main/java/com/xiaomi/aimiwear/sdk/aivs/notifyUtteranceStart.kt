/*
 * Sets the TTS state to 1 in the engine state machine, then announces the starting utterance to
 * chat observers and then TTS observers.
 */
package com.xiaomi.aimiwear.sdk.aivs

import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine

internal fun notifyUtteranceStart(engine: AiSpeechEngine, utteranceId: String, isUrl: Boolean, isLocalCorpus: Boolean) {
    // Only this notifier sets 1, and done and stop set it back to 0.
    EngineStateMachine.onTtsStateChange(1)
    engine.chatObserverMaps.forEach { (_, listener) ->
        listener.onUtteranceStart(utteranceId, isUrl, isLocalCorpus)
    }
    engine.ttsObserverMaps.forEach { (_, listener) ->
        listener.onUtteranceStart(utteranceId, isUrl, isLocalCorpus)
    }
}
