/*
 * Builds one RecordItem row per recording file, then a trailing spacer. Each row's subtitle and
 * action label come from the file's progress, export and failure flags. Its callbacks are action
 * objects that hold the fragment, plus the list state for a long press and the row index for
 * selection.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.feature.audioglasses.presentation.tools.RecordingHelper
import com.lannerex.supervision.library.base.basecommon.compose.component.RecordItem

/**
 * The glasses' files, one row each (by position: row state follows the index), then the footer,
 * which comes even when the list is empty.
 */
internal fun LazyListScope.glassesListContent(
    allFiles: List<RecordingFile>,
    isEditModeGlasses: Boolean,
    fragment: RecordListFragment,
    state: State<RecordListUiState>,
) {
    // ItemTypeFunction is given the whole list and serves as the content type lambda for each
    // index.
    items(allFiles.size, null, ItemTypeFunction(allFiles)) { index ->
        val file = allFiles[index]
        // Any progress shows the in-progress text; at none, a failed export wins over waiting.
        val subtitle = if (file.progress == 0f) {
            if (file.isExported && file.isFailed) {
                stringResource(AudioGlassesResources.StringIds.ss2RecordExportFailed)
            } else if (file.isExported) {
                stringResource(AudioGlassesResources.StringIds.ss2RecordExportWait)
            } else {
                RecordingHelper.getTypeLabel(file.recordingType) + " " + RecordingHelper.formatFileNameDate(file.fileName)
            }
        } else {
            stringResource(AudioGlassesResources.StringIds.ss2RecordExportDoing)
        }
        // The action label reads retry for failed files and cancel otherwise, whatever the
        // progress.
        val actionText = stringResource(
            if (file.isFailed) AudioGlassesResources.StringIds.libs_retry else AudioGlassesResources.StringIds.cancel
        )
        RecordItem(
            isEditMode = isEditModeGlasses,
            isSelected = file.isSelected,
            title = RecordingHelper.formatFileNameWithTime(file.fileName),
            description = subtitle,
            arrowDescription = RecordingHelper.formatSecondsHms(file.duration),
            arrowDescriptionErr = actionText,
            isExported = file.isExported,
            isExportedFailed = file.isFailed,
            progress = file.progress,
            onClick = FileListTipAction(fragment),
            onLongPress = SwitchToEditModeAction(fragment, state),
            onCancelClick = FileItemAction(file, fragment),
            onSelectChange = FileSelectAction(fragment, index),
        )
    }
    item(content = ComposableSingletonsRecordListFragmentKt.spacerLambda1)
}
