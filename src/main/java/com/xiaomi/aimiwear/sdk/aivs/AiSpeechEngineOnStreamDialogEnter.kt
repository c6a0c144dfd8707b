/*
 * Announces a streaming dialog's start to each chat observer, with stream type, id and optional
 * card and page config triples.
 */
package com.xiaomi.aimiwear.sdk.aivs

internal fun AiSpeechEngine.notifyStreamDialogEnter(
    sessionId: String?,
    dialogId: String?,
    streamType: String,
    streamId: String,
    cardConfig: Triple<String, String, String>?,
    pageConfig: Triple<String, String, String>?,
    instructionJson: String?
) {
    // Without stream dialog support in timeOutPolicy, no observer is notified.
    if (timeOutPolicy.isStreamDialogSupport()) {
        for ((_, voiceAgentChatObserver) in chatObserverMaps) {
            voiceAgentChatObserver.onStreamDialogEnter(
                sessionId,
                dialogId,
                streamType,
                streamId,
                cardConfig,
                pageConfig,
                instructionJson
            )
        }
    }
}
