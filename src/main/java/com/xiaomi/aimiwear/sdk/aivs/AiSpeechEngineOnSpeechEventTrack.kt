/*
 * Forwards a tracking event and optional params to each engine observer, with isNeedToJson passed
 * unchanged.
 */
package com.xiaomi.aimiwear.sdk.aivs

internal fun AiSpeechEngine.notifySpeechEventTrack(eventName: String, params: Map<String, Any>?, isNeedToJson: Boolean) {
    for ((_, voiceAgentEngineObserver) in engineObserverMaps) {
        voiceAgentEngineObserver.onSpeechEventTrack(eventName, params, isNeedToJson)
    }
}
