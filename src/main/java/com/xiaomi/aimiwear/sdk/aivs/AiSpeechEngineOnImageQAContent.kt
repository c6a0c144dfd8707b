/*
 * Hands an image QA instruction and its ids to each chat observer; nulls pass through unchanged.
 */
package com.xiaomi.aimiwear.sdk.aivs

import com.xiaomi.ai.api.common.Instruction

internal fun AiSpeechEngine.notifyImageQAContent(dialogId: String?, sessionId: String?, imgInstruction: Instruction<*>?) {
    for ((_, voiceAgentChatObserver) in chatObserverMaps) {
        voiceAgentChatObserver.onImageQAContent(dialogId, sessionId, imgInstruction)
    }
}
