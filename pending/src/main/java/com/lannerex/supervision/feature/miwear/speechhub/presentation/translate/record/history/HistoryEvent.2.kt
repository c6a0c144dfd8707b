package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.history

import android.content.Context

import com.lannerex.supervision.library.base.presentation.mvi.UiEvent
import com.lannerex.supervision.library.db.bean.RecordTranslateBean

sealed class HistoryEvent : UiEvent {
    object ClearEvent : HistoryEvent()
    object RefreshEvent : HistoryEvent()

    data class ShareItem(
        val context: Context,
        val item: RecordTranslateBean
    ) : HistoryEvent()

    /**
     * Holds only the new name, with no item, so the handler must already know which record gets
     * renamed.
     */
    data class ReNameItemImpl(
        val newNickName: String
    ) : HistoryEvent()

    data class ActiveItem(val item: RecordTranslateBean) : HistoryEvent()
}
