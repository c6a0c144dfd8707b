package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.statistic.O95Statistic

/**
 * Opens the delete-media action handler.
 *
 * @param fragment Owning fragment.
 */
private fun DeleteMediaAction(fragment: NormalRecordingListFragment): (MediaBean) -> Unit = {
    fragment.viewModel.sendEvent(RecordListEvent.Empty)
    O95Statistic.trackRecordListClick("delete_button")
}
