package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.feature.audioglasses.presentation.tools.RecordingHelper
import com.lannerex.supervision.library.base.basecommon.compose.component.RecordItem

/**
 * Row content for the glasses recording list, with one footer item appended after the rows; passed
 * as LazyColumn content.
 */
internal class GlassesListContent(
    private val allFiles: List<RecordingFile>,
    private val isEditModeGlasses: Boolean,
    private val fragment: RecordListFragment,
    private val state: State<RecordListUiState>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        val allFilesSize = allFiles.size
        val allFilesContentType = GlassesItemContentType(allFiles)
        // A null key means rows are identified by position, so row state follows the index and not
        // the file.
        lazyColumn.items(
            allFilesSize,
            null,
            allFilesContentType,
        ) { index ->
            val file = allFiles[index]
            // Any nonzero progress shows the in-progress text and overrides the exported and
            // failed flags; at zero progress, a failed export wins over waiting.
            val subtitle: String =
                if (file.progress == 0f) {
                    if (file.isExported && file.isFailed) {
                        stringResource(AudioGlassesResources.StringIds.ss2RecordExportFailed)
                    } else if (file.isExported) {
                        stringResource(AudioGlassesResources.StringIds.ss2RecordExportWait)
                    } else {
                        RecordingHelper.getRecordingTypeLabel(file.recordingType) + " " +
                            RecordingHelper.formatFileSubtitle(file.fileName)
                    }
                } else {
                    stringResource(AudioGlassesResources.StringIds.ss2RecordExportDoing)
                }
            val title = RecordingHelper.formatFileTitle(file.fileName)
            val duration = RecordingHelper.formatDuration(file.duration)
            val libsRetry = AudioGlassesResources.StringIds.libs_retry
            val cancel = AudioGlassesResources.StringIds.cancel
            // Failed files offer retry; every other row offers cancel.
            val actionText =
                stringResource(
                    if (file.isFailed) {
                        libsRetry
                    } else {
                        cancel
                    },
                )
            RecordItem(
                isEditMode = isEditModeGlasses,
                isSelected = file.isSelected,
                title = title,
                subtitle = subtitle,
                duration = duration,
                actionText = actionText,
                isClickable = true,
                isExported = file.isExported,
                isFailed = file.isFailed,
                progress = file.progress,
                onClick = GlassesItemClick(fragment),
                onLongClick = GlassesItemLongClick(fragment, state),
                onAction = GlassesItemAction(file, fragment),
                onSelect = GlassesItemSelect(fragment, index),
            )
        }
        // The footer is added even when allFiles is empty.
        lazyColumn.item(content = recordListFooter)
    }
}
