/*
 * Sends each recognized query, partial or final per isFinal, to every chat observer along with
 * instruction JSON and stream id.
 */
package com.xiaomi.aimiwear.sdk.aivs

internal fun AiSpeechEngine.notifyQueryRecognize(
    sessionId: String,
    dialogId: String,
    query: String,
    isFinal: Boolean,
    isFromPostImageForLinkImgId: Boolean?,
    instructionJson: String,
    streamId: String
) {
    for ((_, voiceAgentChatObserver) in chatObserverMaps) {
        voiceAgentChatObserver.onQueryRecognize(sessionId,dialogId,query,isFinal,isFromPostImageForLinkImgId,instructionJson,streamId)
    }
}
