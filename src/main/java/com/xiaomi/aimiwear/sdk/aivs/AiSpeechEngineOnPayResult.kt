/*
 * Delivers a payment code and message to each alipayResultsObserverMaps observer.
 */
package com.xiaomi.aimiwear.sdk.aivs

internal fun AiSpeechEngine.notifyPayResult(code: String, msg: String) {
    for ((_, voiceAgentEngineObserver) in alipayResultsObserverMaps) {
        voiceAgentEngineObserver.onPayResult(code, msg)
    }
}
