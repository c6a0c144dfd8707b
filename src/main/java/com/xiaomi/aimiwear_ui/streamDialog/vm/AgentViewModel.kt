/*
 * Keeps an observable list of chat records for a streamed dialog screen and fills it from two
 * sources. Stored history is loaded when an InsertWelcome event arrives. Live speech-engine
 * callbacks arrive once observerAiSpeechChat registers this instance as a chat listener. A
 * recognized query or synthesized response is matched by dialogId against the list's last record:
 * a matching record is updated in place, otherwise a new record is appended. Most other listener
 * callbacks either forward to the interface defaults or do nothing.
 */
package com.xiaomi.aimiwear_ui.streamDialog.vm

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope

import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.internal.database.ChatRecord
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.engine.listener.ISpeechChatListener
import com.xiaomi.aimiwear.sdk.base.extension.isNotNullOrEmpty
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear_ui.chat.ChatHistoryDbHelper
import com.xiaomi.aimiwear_ui.mvi.BaseMVIViewModel
import com.xiaomi.aimiwear_ui.streamDialog.domain.AgentEffect
import com.xiaomi.aimiwear_ui.streamDialog.domain.AgentEvent
import com.xiaomi.aimiwear_ui.streamDialog.domain.AgentState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AgentViewModel:BaseMVIViewModel<AgentState,AgentEffect,AgentEvent>(),ISpeechChatListener {


    private val historyDbHelper = ChatHistoryDbHelper()

    /**
     * Read-only view of _records for the UI. Because the backing list is a Compose snapshot state
     * list, composables that read it recompose when records are added or inserted.
     */
    val records: List<ChatRecord> get() = _records

    private val _records = mutableStateListOf<ChatRecord>()

    override fun initUiState(): AgentState {
        return AgentState()
    }

    /**
     * Only InsertWelcome does any work. Every other event falls into the empty else branch, and
     * oldState is neither read nor replaced here.
     */
    override fun reduce(oldState: AgentState,event: AgentEvent){
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "AgentViewModel", "reduce, event = $event")
        when(event){
            is AgentEvent.InsertWelcome->{
                val dialogId=event.dialogId
                // The database read runs on the IO dispatcher, and _records is mutated from inside
                // this same coroutine.
                viewModelScope.launch(Dispatchers.IO){

                    // A null query result is treated as an empty list, and an empty list ends the
                    // coroutine before the record list is touched.
                    val list=historyDbHelper.queryAllStreamRecord(dialogId).orEmpty()
                    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + this.javaClass.simpleName, "loadOldStreamRecord list:${list.size} , _records: ${_records.size}")

                    if (list.isEmpty()){
                        return@launch
                    }

                    // Inserting at index 0 keeps loaded history ahead of records already added by
                    // live callbacks. For example, with 2 live records and 3 stored ones, the
                    // stored records take indices 0–2 and the live ones shift to 3–4.
                    _records.addAll(0,historyDbHelper.queryAllStreamRecord(dialogId).orEmpty())

                    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + this.javaClass.simpleName, "loadOldStreamRecord:${dialogId}，${_records.size}")


                    delay(260L)
                }
            }
            else->{

            }
        }
    }


    /**
     * Registers this instance under TAG, tied to the given lifecycle. The live updates handled by
     * the callbacks below depend on this registration.
     */
    fun observerAiSpeechChat(lifecycle: Lifecycle) {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "AgentViewModel", "observerAiSpeechChat")

        AiSpeechEngine.INSTANCE.addChatDataObserver(TAG, lifecycle, this)
    }

    override fun onAlipayTextResponseSynthesizer(
        sessionId: String?,
        dialogId: String?,
        result: String?,
        isFinal: Boolean,
        instructionJson: String?,
        streamId: String?
    ) {
    }

    override fun onChatHistoryInstruction(
        dialogId: String?,
        sessionId: String?,
        instructionJson: String?,
    ) {
    }

    override fun onQueryRecognize(
        sessionId: String?,
        dialogId: String?,
        query: String?,
        isFinal: Boolean,
        isFromPostImageForLinkImgId: Boolean?,
        instructionJson: String?,
        streamId: String?
    ) {

        this.aiLogi("AgentViewModel",
            "onRequestRecognize, sessionId = $sessionId, dialogId = $dialogId, isFinal = $isFinal, streamId = $streamId")

        // A recognition without a streamId is dropped before any other check, so it never creates
        // or updates a record.
        if (streamId.isNullOrEmpty()) return

        // Only final, non-empty queries that carry a dialogId are recorded, so partial
        // recognitions with isFinal false are ignored.
        if (isFinal && !query.isNullOrEmpty() && query.isNotEmpty() && dialogId.isNotNullOrEmpty()
        ) {
            // Only the last record is compared. If the last record has dialogId d1 and a query for
            // d1 arrives, that record's query is overwritten. If the last record has d0, a
            // query-only record for d1 is appended, and a later response for d1 fills that same
            // record.
            if (_records.lastOrNull()?.dialogId == dialogId) {
                _records.lastOrNull()?.query = query
            }else{
                _records.add(
                    ChatRecord(
                        sessionId = sessionId,
                        dialogId = dialogId ?: "",
                        query = query,
                    )
                )
            }
        }

    }

    override fun onImageQuery(
        dialogId: String?,
        requestId: String,
        instructionJson: String?
    ) {
        super.onImageQuery(dialogId, requestId, instructionJson)
    }

    override fun onLocalMemory(
        dialogId: String?,
        sessionId: String?
    ) {
        super.onLocalMemory(dialogId, sessionId)
    }

    override fun onDialogIllegal(
        sessionId: String?,
        dialogId: String?
    ) {
        super.onDialogIllegal(sessionId, dialogId)
    }

    override fun onImageQAContent(
        dialogId: String?,
        sessionId: String?,
        imgInstruction: Instruction<*>?
    ) {
        super.onImageQAContent(dialogId, sessionId, imgInstruction)
    }

    override fun onParkingCard(
        dialogId: String?,
        sessionId: String?,
        title: String,
        subTitle: String,
        url: String,
        instructionJson: String?
    ) {
        super.onParkingCard(dialogId, sessionId, title, subTitle, url, instructionJson)
    }

    override fun onUtteranceDone(
        utteranceId: String?,
        isUrl: Boolean,
        isLocalCorpus: Boolean
    ) {
        super.onUtteranceDone(utteranceId, isUrl, isLocalCorpus)
    }

    override fun onUtteranceStart(
        utteranceId: String?,
        isUrl: Boolean,
        isLocalCorpus: Boolean
    ) {
        super.onUtteranceStart(utteranceId, isUrl, isLocalCorpus)
    }

    override fun onUtteranceStop(
        utteranceId: String?,
        isUrl: Boolean
    ) {
        super.onUtteranceStop(utteranceId, isUrl)
    }


    override fun onStreamDialogEnter(
        sessionId: String?,
        dialogId: String?,
        streamType: String,
        streamId: String,
        cardConfig: Triple<String, String, String>?,
        pageConfig: Triple<String, String, String>?,
        instructionJson: String?
    ) {
        super.onStreamDialogEnter(sessionId, dialogId, streamType, streamId, cardConfig, pageConfig, instructionJson)
    }


    override fun onResponseBottomExplain(
        sessionId: String?, dialogId: String?, bottomExplain: String?, instructionJson: String?
    ) {
        this@AgentViewModel.aiLogi("AgentViewModel",
            "onResponseBottomExplain, dialogId = $dialogId, bottomExplain = $bottomExplain"
        )

        // Unlike the query and response paths, a bottom explanation never creates a record. It is
        // dropped whenever the last record belongs to a different dialogId or the list is empty.
        if (bottomExplain?.isNotEmpty() == true && dialogId.isNotNullOrEmpty()
        ) {
            if (_records.lastOrNull()?.dialogId == dialogId) {
                _records.lastOrNull()?.bottomExplain = bottomExplain
            }
        }
    }

    override fun onTextResponseSynthesizer(
        sessionId: String?,
        dialogId: String?,
        result: String?,
        isFinal: Boolean,
        instructionJson: String?,
        streamId: String?
    ) {
        aiLogi(
            "AgentViewModel", "onResponseSynthesizer, dialogId = $dialogId, result = $result, isFinal = $isFinal, streamId = $streamId")

        // 最后一条记录属于当前会话则更新回答内容，否则在有streamId时新增一条记录

        if (result?.isNotEmpty() == true && dialogId.isNotNullOrEmpty()
        ) {
            if (_records.lastOrNull()?.dialogId == dialogId) {
                // The response value is replaced rather than appended to, so the shown text is
                // whatever the latest call passed. If responseContent is null, the update is
                // skipped.
                _records.lastOrNull()?.responseContent?.value = result
            }else{
                // streamId is required only when creating a new record. Updating an existing
                // record for the same dialogId happens whether or not a streamId is present.
                if (streamId.isNotNullOrEmpty()) {
                    _records.add(
                        ChatRecord(
                            sessionId = sessionId,
                            dialogId = dialogId ?: "",
                            response = result,
                        )
                    )
                }
            }
        }
    }

    override fun addToChatHistory(
        sessionId: String?,
        dialogId: String,
        content: String,
        type: Int,
        timestamp: Long,
        isAgent: Boolean,
        isAiGenerate: Boolean
    ) {
    }

    companion object{
        /**
         * Used as the observer key when registering with the speech engine.
         */
        private const val TAG = "AgentViewModel"
    }

}
