/*
 * Declares callbacks for chat results: recognized queries, response text, chat history entries,
 * and several cards and events that carry instruction data. Four methods have no body and must be
 * implemented, and the rest default to doing nothing, so an implementer overrides only what it
 * handles. Most take sessionId and dialogId to tie a callback to a dialog turn. A streamId
 * parameter left out by the caller defaults to EngineStateMachine.streamId(), evaluated at that
 * call.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.listener

import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine
import com.xiaomi.aimiwear.sdk.aivs.player.UtteranceListener

interface ISpeechChatListener : UtteranceListener {

    /**
     * @param instructionJson 协助回传给C端的服务端指令数据
     * @param streamId 客户端生成的唯一标识，默认使用当前的
     */
    fun onTextResponseSynthesizer(
        sessionId: String?,
        dialogId: String?,
        result: String?,
        isFinal: Boolean,
        instructionJson: String? = null,
        streamId: String? = EngineStateMachine.streamId(),
    )

    /**
     * @param instructionJson 协助回传给C端的服务端指令数据
     * @param streamId 客户端生成的唯一标识，默认使用当前的
     */
    fun onAlipayTextResponseSynthesizer(
        sessionId: String?,
        dialogId: String?,
        result: String?,
        isFinal: Boolean,
        instructionJson: String? = null,
        streamId: String? = EngineStateMachine.streamId(),
    )

    /**
     * Unlike the response callbacks, instructionJson has no default here, so callers must pass it,
     * even if only null. The nullable image flag defaults to false.
     */
    fun onQueryRecognize(
        sessionId: String?,
        dialogId: String?,
        query: String?,
        isFinal: Boolean,
        isFromPostImageForLinkImgId: Boolean? = false,
        instructionJson: String?,
        streamId: String? = EngineStateMachine.streamId(),
    )

    /**
     * timestamp defaults to the time of the call, and an entry counts as agent-sent unless isAgent
     * is passed as false.
     */
    fun addToChatHistory(
        sessionId: String?,
        dialogId: String,
        content: String,
        type: Int,
        timestamp: Long = System.currentTimeMillis(),
        isAgent: Boolean = true,
        isAiGenerate: Boolean = false,
    )

    /**
     * Empty default, so implementers that don't handle local memory need not override it.
     */
    fun onLocalMemory(dialogId: String?, sessionId: String?) {}

    fun onImageQuery(dialogId: String?, requestId: String, instructionJson: String? = null) {}

    fun onResponseBottomExplain(
        sessionId: String?,
        dialogId: String?,
        bottomExplain: String?,
        instructionJson: String? = null
    ) {

    }

    /**
     * streamType and streamId are required here rather than defaulted. The card and page configs
     * are nullable triples of strings.
     */
    fun onStreamDialogEnter(
        sessionId: String?,
        dialogId: String?,
        streamType: String,
        streamId: String,
        cardConfig: Triple<String, String, String>?,
        pageConfig: Triple<String, String, String>?,
        instructionJson: String? = null
    ) {

    }

    fun onDialogIllegal(sessionId: String?, dialogId: String?) {
    }

    fun onChatHistoryInstruction(dialogId: String?, sessionId: String?, instructionJson: String?) {

    }

    /**
     * 获取到停车支付卡片
     */
    fun onParkingCard(dialogId: String?, sessionId: String?, title: String, subTitle: String, url: String, instructionJson: String?) {

    }

    /**
     * Receives the instruction object itself rather than its JSON form, unlike the other
     * instruction callbacks.
     */
    fun onImageQAContent(
        dialogId: String?,
        sessionId: String?,
        imgInstruction: Instruction<*>?
    ) {

    }
}
