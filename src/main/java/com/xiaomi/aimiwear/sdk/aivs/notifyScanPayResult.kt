/*
 * Broadcasts a scan-to-pay result code and message to each listener in alipayResultsObserverMaps.
 */
package com.xiaomi.aimiwear.sdk.aivs

internal fun notifyScanPayResult(engine: AiSpeechEngine, code: Int, msg: String) {
    engine.alipayResultsObserverMaps.forEach { (_, listener) ->
        listener.scanPayResult(code, msg)
    }
}
