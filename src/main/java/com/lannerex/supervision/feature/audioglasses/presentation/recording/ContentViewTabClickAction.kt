/*
 * Tab click handler that sends the constructor's index, not the position argument, as the new tab
 * index, unless the tab's string resource resolves to empty text.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.annotation.StringRes
import timber.log.Timber

internal class ContentViewTabClickAction(
    private val index: Int,
    private val fragment: RecordListFragment,
    @param:StringRes private val title: Int
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        Timber.e("HexaTabItem $index")
        if (fragment.getString(title).isEmpty()) {
            Timber.d("title is empty")
            return
        }
        fragment.sendEvent(RecordListUiEvent.UpdateTabIndex(index))
    }
}
