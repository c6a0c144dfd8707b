/*
 * Receives streamed agent output: TTS text and TTS queries, each with session, dialog and stream
 * ids, a final flag and an instruction JSON string, plus a boolean content-review verdict for a
 * text. Every method is empty by default.
 */
package com.xiaomi.aivs.engine.listener

interface IAqAgentChatListener {
    /**
     * 智能体tts输出文本
     */
    fun onStreamTts(
        sessionId: String?,
        dialogId: String?,
        result: String?,
        isFinal: Boolean,
        instructionJson: String?,
        streamId: String?
    ) {

    }

    fun onContentReviewResult(text: String?, result: Boolean) {
    }

    fun onTtsQuery(
        sessionId: String?,
        dialogId: String?,
        query: String?,
        isFinal: Boolean,
        instructionJson: String?,
        streamId: String?,
    ) {
    }

}
