/*
 * Relays a parking card's text, url and instruction JSON, plus dialog and session ids, to each
 * chat observer.
 */
package com.xiaomi.aimiwear.sdk.aivs

internal fun AiSpeechEngine.notifyParkingCard(dialogId: String,sessionId: String,title: String,subTitle: String,url: String,instructionJson: String) {
    for ((_, voiceAgentChatObserver) in chatObserverMaps) {
        voiceAgentChatObserver.onParkingCard(dialogId,sessionId,title,subTitle,url,instructionJson)
    }
}
