/*
 * Lays out the glasses tab inside a ConstraintLayout from one RecordListUiState snapshot taken
 * from the given State. Each block is gated by its own flag, so several can appear together, and
 * the empty and not-connected views share one constraint reference. User actions go back to the
 * fragment, either as RecordListUiEvent values or through action objects such as
 * ShowExportFileAction. The list builder gets the fragment and the State itself so its rows can do
 * the same.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss2.PhoneStatusStore
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.compose.component.EmptyScreen
import com.lannerex.supervision.library.base.basecommon.compose.component.FileActionsRow
import com.lannerex.supervision.library.base.basecommon.compose.component.HighlightText

/**
 * The glasses tab: the storage tip, the empty or not-connected view, the glasses' files, the export
 * and delete row in edit mode, and the cancel button while exporting.
 */
@Composable
internal fun ConstraintLayoutScope.GlassesScreenContent(fragment: RecordListFragment, state: State<RecordListUiState>) {
    // Reading state.value during composition subscribes this function to the State, so every new
    // UiState recomposes the whole tab.
    val uiState = state.value
    val isShowNoConnectScreen = uiState.isShowNoConnectScreen
    val allFiles = uiState.allFileList
    // The list's top still links to tip even when the tip block below is skipped.
    val (tip, recordList, emptyPic, editActions, submitButton) = createRefs()
    val usedPercentage = uiState.usedPercentage
    val availablePercentage = uiState.availablePercentage
    // The usage tip needs both percentages and a connection.
    if (usedPercentage != null && availablePercentage != null && !isShowNoConnectScreen) {
        // Below 10 the available share is highlighted, e.g. "9%".
        HighlightText(
            modifier = Modifier.constrainAs(tip, PhoneScreenTipConstraint),
            text = stringResource(AudioGlassesResources.StringIds.ss2RecordGlassesFileTip, usedPercentage, availablePercentage),
            highlight = if (availablePercentage < 10) "$availablePercentage%" else null,
        )
    }
    // This flag is checked independently of the not-connected flag below, and both views use
    // emptyPic with the same constraint.
    if (uiState.isShowEmptyScreen) {
        EmptyScreen(
            modifier = Modifier.constrainAs(emptyPic, PhoneScreenEmptyConstraint),
            messageResId = AudioGlassesResources.StringIds.ss2RecordEmptyTip,
            imageResId = AudioGlassesResources.DrawableIds.ic_empty_folder,
        )
    }
    if (isShowNoConnectScreen) {
        // While the phone records, the list can't be fetched: another tip says so.
        EmptyScreen(
            modifier = Modifier.constrainAs(emptyPic, PhoneScreenEmptyConstraint),
            messageResId = if (PhoneStatusStore.isRecording()) {
                AudioGlassesResources.StringIds.ss2RecordNoGetListTip
            } else {
                AudioGlassesResources.StringIds.ss2RecordNoConnectTip
            },
            imageResId = AudioGlassesResources.DrawableIds.ic_service_error,
        )
    }
    // The list is gated only by allFileList being non-empty, not by the connection or empty flags.
    if (allFiles.isNotEmpty()) {
        LazyColumn(
            modifier = Modifier.constrainAs(recordList) {
                // The list hangs from the tip's bottom and scrolls down to the parent's.
                top.linkTo(tip.bottom, SizeTokens.dpSize20)
                start.linkTo(parent.start, SizeTokens.dpSize14)
                end.linkTo(parent.end, SizeTokens.dpSize14)
                bottom.linkTo(parent.bottom)
                // The list's height is the gap between the tip link and the parent's bottom, so
                // rows beyond that gap scroll.
                height = Dimension.fillToConstraints
            },
        ) {
            // The edit flag, the fragment and the State are passed on to the item builder.
            glassesListContent(allFiles, uiState.isEditGlasses, fragment, state)
        }
    }
    // Export and delete stay disabled until a glasses file is selected.
    if (uiState.isEditGlasses) {
        FileActionsRow(
            modifier = Modifier.constrainAs(editActions, GlassesBottomFillConstraint),
            exportText = stringResource(AudioGlassesResources.StringIds.ss2RecordExport),
            exportIcon = AudioGlassesResources.DrawableIds.ic_recording_white_exp,
            deleteText = stringResource(AudioGlassesResources.StringIds.ss2RecordDelete),
            deleteIcon = AudioGlassesResources.DrawableIds.ic_recording_white_delete,
            enabled = uiState.isSelectedGlassesFile,
            onExportClick = ShowExportFileAction(fragment),
            onDeleteClick = ShowDeleteFileAction(fragment),
        )
    }
    if (uiState.isExporting) {
        SubmitButton(
            text = stringResource(AudioGlassesResources.StringIds.ss2RecordExportCancel),
            modifier = Modifier.constrainAs(submitButton, GlassesBottomFillConstraintAlt),
            onClick = { fragment.sendEvent(RecordListUiEvent.CancelExportDialog(true)) },
        )
    }
}
