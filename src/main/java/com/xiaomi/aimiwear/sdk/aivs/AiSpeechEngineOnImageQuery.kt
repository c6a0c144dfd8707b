package com.xiaomi.aimiwear.sdk.aivs

/**
 * Only dialogId and requestId are forwarded; observers never get a session id here.
 */
internal fun AiSpeechEngine.notifyImageQuery(dialogId: String, requestId: String) {
    for ((_, voiceAgentChatObserver) in chatObserverMaps) {
        // The third argument keeps its default value
        voiceAgentChatObserver.onImageQuery(dialogId, requestId)
    }
}
