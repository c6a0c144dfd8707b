/*
 * Builds the live chat transcript for an agent dialog from speech callbacks and from stored
 * history. After observerAiSpeechChat registers the view model, onTtsQuery and onStreamTts update
 * or append ChatRecord entries, matching only the newest entry by dialog id. reduce turns events
 * into IO coroutines that prepend a session's stored records or delete them. Content review
 * outcomes are published through reviewResult.
 */
package com.lannerex.supervision.feature.alipay.streamDialog.fragment

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.lannerex.supervision.feature.selteto.presentation.chat.ChatHistoryDbHelper
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.db.bean.ChatRecord
import com.xiaomi.aivs.AiMiWearObserverImpl
import com.xiaomi.aivs.engine.listener.IAqAgentChatListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

class AgentViewModel : BaseMVIViewModel<AgentState, AgentEffect, AgentEvent>(),
    IAqAgentChatListener {
    companion object {
        private const val TAG = "AgentViewModel"
        const val DELAY_MS = 260L
    }


    private var chatHistoryDbHelper: ChatHistoryDbHelper = ChatHistoryDbHelper()

    /**
     * The record whose response is streaming. onStreamTts checks it before the list.
     */
    private var currentRecord: ChatRecord? = null

    /**
     * Snapshot list so Compose readers see entries as they are added or inserted. records exposes
     * it read-only.
     */
    private val _records = mutableStateListOf<ChatRecord>()
    val records: List<ChatRecord> get() = _records

    /**
     * Latest content review outcome, false until the first review callback.
     */
    private val _reviewResult = MutableLiveData<Boolean>(false)
    val reviewResult: LiveData<Boolean> = _reviewResult

    override fun createInitialState(): AgentState = AgentState()

    /**
     * Compares only against the newest record, so an id seen earlier but not last counts as new.
     * On an empty list only a null id matches.
     */
    private fun isCurrentDialog(dialogId: String?): Boolean {
        val last = _records.lastOrNull()
        return last?.dialogId == dialogId
    }

    fun observerAiSpeechChat(lifecycle: Lifecycle) {
        Timber.d("observerAiSpeechChat")
        AiMiWearObserverImpl.INSTANCE.addAqAgentObserver(TAG, lifecycle, this)
    }

   /**
    * Both branches launch coroutines and return at once, leaving the state unchanged.
    */
   override fun reduce(oldState: AgentState, event: AgentEvent) {
        Timber.d("reduce:$event")
        when (event) {
            is AgentEvent.InsertWelcome -> {
                loadOldStreamRecord(event.sessionId)
            }

            is AgentEvent.ClearStreamRecord -> {
                clearStreamRecord(event.sessionId)
            }
        }
    }

    override fun onContentReviewResult(text: String?, result: Boolean) {
        Timber.d("onContentReviewResult text:$text, result:$result")
        _reviewResult.value = result
    }

    override fun onTtsQuery(
        sessionId: String?,
        dialogId: String?,
        query: String?,
        isFinal: Boolean,
        instructionJson: String?,
        streamId: String?
    ) {
        Timber.d("onRequestRecognize:$sessionId,${dialogId},$query,$isFinal,${streamId}")
        // Skips empty queries and missing dialog ids. Example: the newest record is d1, so a query
        // for d1 overwrites its text and a query for d2 appends a record.
        if (query?.isNotEmpty() == true && dialogId.isNotNullOrEmpty()) {
            if (isCurrentDialog(dialogId)) {
                _records.lastOrNull()?.query = query
            } else {
                _records.add(
                    ChatRecord(
                        sessionId = sessionId,
                        dialogId = dialogId ?: "",
                        query = query
                    )
                )
            }
        }
    }

    override fun onStreamTts(
        sessionId: String?,
        dialogId: String?,
        result: String?,
        isFinal: Boolean,
        instructionJson: String?,
        streamId: String?
    ) {
        Timber.d("onResponseSynthesizer:$dialogId,$result,$isFinal,$streamId")
        // Same guard as onTtsQuery. Routing order: cached record, then newest list entry, else a
        // new record.
        if (true == result?.isNotEmpty() && dialogId.isNotNullOrEmpty()) {
            // 更新当前记录
            if (currentRecord != null && dialogId.equals(currentRecord?.dialogId)) {
                (currentRecord?.responseContent)?.value = result
            } else if (isCurrentDialog(dialogId)) {
                (_records.lastOrNull()?.responseContent)?.value = result
                // The record is cached only here, so a new dialog's first chunk appends a record
                // and its second chunk caches it. Each chunk replaces responseContent's value
                // instead of appending to it.
                currentRecord = _records.lastOrNull()
            } else {
                // 创建新记录
                _records.add(
                    ChatRecord(
                        sessionId = sessionId,
                        dialogId = dialogId ?: "",
                        response = result
                    )
                )
            }
        }
    }

    /*加载历史*/
    private fun loadOldStreamRecord(sessionId: String): Job {
        // Runs on the IO dispatcher, and reduce does not wait on the returned Job.
        return viewModelScope.launch(Dispatchers.IO) {
            val list = chatHistoryDbHelper.getRecordsBySessionId(sessionId)
            Timber.d("loadOldStreamRecord list:${list.size} , _records: ${_records.size}")
            if (list.isEmpty()) return@launch
            val insertIndex = 0
            // Index 0 puts stored history ahead of records already received live.
            _records.addAll(insertIndex, chatHistoryDbHelper.getRecordsBySessionId(sessionId))
            Timber.d("loadOldStreamRecord:${sessionId}，${_records.size}")
            delay(DELAY_MS)
        }
    }

    /*清除记录*/
    private fun clearStreamRecord(sessionId: String): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // Deletes stored rows only, so entries already in records remain in memory.
            chatHistoryDbHelper.deleteRecordsBySessionId(sessionId)
        }
    }
}
