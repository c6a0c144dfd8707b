/*
 * Keeps a list of chat records, a loading flag and an error message as read-only StateFlows that
 * the UI can observe, and changes them only from coroutines in viewModelScope.
 * initializeChatRecordManager must run before the load and delete calls. Until then, loading sets
 * an error, and a delete removes nothing but still triggers a reload. Each delete first removes
 * data through the helper and then calls loadChatRecords, which refreshes the first page.
 */
package com.xiaomi.aimiwear_ui.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.xiaomi.ai.internal.database.ChatRecord
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for managing chat record state and operations
 */
class ChatRecordViewModel : ViewModel() {

    /**
     * Null until initializeChatRecordManager runs, and set back to null in onCleared, so every
     * call through it uses a safe call.
     */
    private var chatRecordManager: ChatHistoryDbHelper? = null

    private val _chatRecords = MutableStateFlow<List<ChatRecord>>(emptyList())
    val chatRecords: StateFlow<List<ChatRecord>> = _chatRecords.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    /**
     * Initialize the chat record manager
     */
    fun initializeChatRecordManager() {
        // Calling this again keeps the existing helper instead of replacing it.
        if (chatRecordManager == null) {
            chatRecordManager = ChatHistoryDbHelper()
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "ChatRecordViewModel", "ChatRecordManager initialized in ViewModel")
            }
        }
    }

    /**
     * Load dialog records
     */
    fun loadChatRecords(
        lastDialogId: String? = null,
        pageSize: Long = 20
    ) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                _errorMessage.value = null

                // The safe call yields null when the helper is not set, and that case is reported
                // as an error below.
                val records = chatRecordManager?.queryUserRecord(lastDialogId, pageSize)
                if (records != null) {
                    // Replaces the whole list rather than appending, so a load with lastDialogId
                    // shows only that page.
                    _chatRecords.value = records
                    if (LOG_DEBUG) {
                        mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "Loaded ${records.size} dialog records")
                    }
                } else {
                    _errorMessage.value = "DialogRecordManager not initialized"
                }
            } catch (e: Exception) {
                aiLogE("Failed to load dialog records", e)
                _errorMessage.value = "加载对话记录失败: ${e.message}"
            } finally {
                // Runs on success and on failure, so the flag never stays true after a load ends.
                _isLoading.value = false
            }
        }
    }

    fun hasMoreRecords(): Boolean {
        // Decides from emptiness alone: a last page of 3 records with pageSize 20 still returns
        // true.
        return _chatRecords.value.isNotEmpty()
    }

    /**
     * Delete a specific dialog record
     */
    fun deleteChatRecord(dialogId: String) {
        viewModelScope.launch {
            try {
                // With no helper this deletes nothing, yet the reload below still runs and sets
                // the not-initialized error.
                chatRecordManager?.removeRecord(dialogId)
                // Reload records after deletion
                loadChatRecords()
                if (LOG_DEBUG) {
                    mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "Deleted chat record: $dialogId")
                }
            } catch (e: Exception) {
                aiLogE("Failed to delete chat record: $dialogId", e)
                _errorMessage.value = "删除聊天记录失败: ${e.message}"
            }
        }
    }

    /**
     * Delete all dialog records for a session
     */
    fun deleteSessionRecords(sessionId: String) {
        viewModelScope.launch {
            try {
                // Removes every record of the session, then reloads the default first page of 20.
                chatRecordManager?.removeStreamRecord(sessionId)
                // Reload records after deletion
                loadChatRecords()
                if (LOG_DEBUG) {
                    mLogHooker?.d(TAG_PREFIX + javaClass.simpleName, "Deleted session records: $sessionId")
                }
            } catch (e: Exception) {
                aiLogE("Failed to delete session records: $sessionId", e)
                _errorMessage.value = "删除会话记录失败: ${e.message}"
            }
        }
    }

    /**
     * Clear error message
     */
    fun clearErrorMessage() {
        _errorMessage.value = null
    }

    /**
     * Get current dialog records count
     */
    fun getDialogRecordsCount(): Int = _chatRecords.value.size

    /**
     * Clean up resources
     */
    override fun onCleared() {
        super.onCleared()
        // Any later load or delete takes the null-helper path.
        chatRecordManager = null
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "ChatRecordViewModel", "ChatRecordViewModel cleared")
        }
    }
}
