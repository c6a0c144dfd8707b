/*
 * Fans a scan-to-pay request, with its session, dialog, ASR text and final time, out to every
 * listener in alipayObserverMaps.
 */
package com.xiaomi.aimiwear.sdk.aivs

internal fun notifyScanPay(engine: AiSpeechEngine, sessionId: String, dialogId: String, asrResult: String, asrFinalTime: Long) {
    engine.alipayObserverMaps.forEach { (_, listener) ->
        listener.scanPay(sessionId, dialogId, asrResult, asrFinalTime)
    }
}
