package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.statistic.O95Statistic

/**
 * Opens the edit-media action handler.
 *
 * @param fragment Owning fragment.
 */
private fun EditMediaAction(fragment: NormalRecordingListFragment): (MediaBean) -> Unit = { media: MediaBean ->
    fragment.viewModel.sendEvent(
        RecordListEvent.ShowRenameDialog(media)
    )
    O95Statistic.trackRecordListClick("edit_button")
}
