/*
 * Delivers an event to every engine observer, with its transaction and request ids, payload and
 * optional fragment. When debug logging is on, each delivery is logged with the observer's map key
 * and the event code.
 */
package com.xiaomi.aimiwear.sdk.aivs

import androidx.fragment.app.Fragment
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

internal fun notifySendEventToApp(
        engine: AiSpeechEngine,
        transactionId: String?,
        requestId: String?,
        payload: String?,
        event: Int,
        fragment: Fragment?
) {
    // A null transactionId is replaced by engine.requestId(), which is called again for each
    // listener. requestId, payload and fragment are passed through even when null.
    engine.engineObserverMaps.forEach { (key, listener) ->
        listener.sendEventToApp(transactionId ?: engine.requestId(), requestId, payload, event, fragment)
        if (LOG_DEBUG)
            mLogHooker?.d(TAG_PREFIX + "AiSpeechEngine", "sendEventToApp:$key, $event")
    }
}
