/*
 * User actions that the translate hub view model reduces: the first load, loading more, and
 * sharing, removing or renaming a record.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.hub

import android.content.Context
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent
import com.lannerex.supervision.library.db.bean.RecordTranslateBean

sealed class TranslateHubEvent : UiEvent {
    object InitRecordEvent : TranslateHubEvent()

    object LoadMoreEvent : TranslateHubEvent()

    data class ShareItem(val context: Context, val item: RecordTranslateBean) :
        TranslateHubEvent()

    data class RemoveItem(val item: RecordTranslateBean) : TranslateHubEvent()

    /**
     * Renaming takes two events in order: this one stores the bean as the active item, and
     * ReNameItemImpl then renames whatever bean is stored.
     */
    data class ReNameItemPrepare(val item: RecordTranslateBean) : TranslateHubEvent()

    data class ReNameItemImpl(val newNickName: String) : TranslateHubEvent()

}
