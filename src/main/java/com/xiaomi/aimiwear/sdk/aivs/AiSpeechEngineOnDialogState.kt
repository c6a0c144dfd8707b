/*
 * Forwards a dialog state to every observer in engineObserverMaps.
 */
package com.xiaomi.aimiwear.sdk.aivs

internal fun AiSpeechEngine.notifyDialogState(state: Int) {
    for ((_, voiceAgentEngineObserver) in engineObserverMaps) {
        voiceAgentEngineObserver.onDialogState(state)
    }
}
