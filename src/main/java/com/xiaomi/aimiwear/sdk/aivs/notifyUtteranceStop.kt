/*
 * Sets the TTS state to 0, then tells chat observers and then TTS observers that an utterance was
 * stopped.
 */
package com.xiaomi.aimiwear.sdk.aivs

import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine

internal fun notifyUtteranceStop(engine: AiSpeechEngine, utteranceId: String, isUrl: Boolean) {
    // Unlike done, the listeners here are given no local-corpus flag.
    EngineStateMachine.onTtsStateChange(0)
    engine.chatObserverMaps.forEach { (_, listener) ->
        listener.onUtteranceStop(utteranceId, isUrl)
    }
    engine.ttsObserverMaps.forEach { (_, listener) ->
        listener.onUtteranceStop(utteranceId, isUrl)
    }
}
