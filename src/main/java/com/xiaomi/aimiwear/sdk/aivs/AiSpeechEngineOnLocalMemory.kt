/*
 * Notifies each chat observer of local memory for a dialog and session.
 */
package com.xiaomi.aimiwear.sdk.aivs

internal fun AiSpeechEngine.notifyLocalMemory(dialogId: String, sessionId: String) {
    for ((_, voiceAgentChatObserver) in chatObserverMaps) {
        voiceAgentChatObserver.onLocalMemory(dialogId, sessionId)
    }
}
