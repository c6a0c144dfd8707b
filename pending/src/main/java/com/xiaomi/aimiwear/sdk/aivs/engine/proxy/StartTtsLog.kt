/*
 * Posts an event to the TTS engine and logs the text, params, post result and event; the result is
 * null when ttsEngine is null.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.proxy

import com.xiaomi.ai.api.common.Event
import com.xiaomi.aimiwear.sdk.base.log.aiLogd
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.startTtsLog(impl: SpeechEngineProxyImpl, event: Event, text: String, params: Map<*, *>) {
    val success = impl.ttsEngine?.postEvent(event)
    aiLogd("startTts:$text,$params,$success,$event")
}
