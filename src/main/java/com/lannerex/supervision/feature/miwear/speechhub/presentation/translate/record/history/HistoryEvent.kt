/*
 * User actions sent to the history screen's view model: refresh loads another page, ActiveItem
 * selects a record, and clear or rename then act on that selected record.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.history

import android.content.Context
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent
import com.lannerex.supervision.library.db.bean.RecordTranslateBean

sealed class HistoryEvent : UiEvent {
    object RefreshEvent : HistoryEvent()
    object ClearEvent : HistoryEvent()
    data class ShareItem(val context: Context, val item: RecordTranslateBean) : HistoryEvent()
    data class ActiveItem(val item: RecordTranslateBean?) : HistoryEvent()
    data class RenameItem(val newNickName: String) : HistoryEvent()
    data class ReNameItemImpl(val newNickName: String) : HistoryEvent()
}
