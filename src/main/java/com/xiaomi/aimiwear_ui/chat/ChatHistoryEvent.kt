/*
 * Events the chat history screen sends: load the records, remove one record with an optional
 * toast, or load a stream by session id.
 */
package com.xiaomi.aimiwear_ui.chat

import androidx.annotation.Keep
import com.xiaomi.ai.internal.database.ChatRecord
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

@Keep
sealed class ChatHistoryEvent : UiEvent {
    object LoadChatRecord : ChatHistoryEvent()

    class Remove(val record: ChatRecord?, var needToast: Boolean? = true) : ChatHistoryEvent()

    data class LoadStreamRecord(val sessionId: String) : ChatHistoryEvent()

}
