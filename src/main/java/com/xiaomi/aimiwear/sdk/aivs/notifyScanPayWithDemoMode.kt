/*
 * Does the same fan-out over alipayObserverMaps as notifyScanPay, but calls each listener's
 * scanPayWithDemoMode instead of scanPay.
 */
package com.xiaomi.aimiwear.sdk.aivs

internal fun notifyScanPayWithDemoMode(engine: AiSpeechEngine, sessionId: String, dialogId: String, asrResult: String, asrFinalTime: Long) {
    engine.alipayObserverMaps.forEach { (_, listener) ->
        listener.scanPayWithDemoMode(sessionId, dialogId, asrResult, asrFinalTime)
    }
}
