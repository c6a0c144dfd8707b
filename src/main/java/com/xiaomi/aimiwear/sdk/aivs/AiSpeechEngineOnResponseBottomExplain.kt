package com.xiaomi.aimiwear.sdk.aivs

internal fun AiSpeechEngine.notifyResponseBottomExplain(dialogId: String?,sessionId: String?,bottomExplain: String?,instructionJson: String?) {
    // Listeners get the dialog id of the image query this explanation belongs to
    val reqId = imageEventProcess.imageQueryDialogId(dialogId)
    // The id is resolved once, before the loop, so every observer sees the same value.
    for ((_, voiceAgentChatObserver) in chatObserverMaps) {
        // Argument order differs from this function: sessionId goes first, then the resolved id.
        voiceAgentChatObserver.onResponseBottomExplain(sessionId, reqId, bottomExplain, instructionJson)
    }
}
