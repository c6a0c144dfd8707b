package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss2.PhoneStatusStore
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.compose.component.EmptyScreen
import com.lannerex.supervision.library.base.basecommon.compose.component.FileActionsRow
import com.lannerex.supervision.library.base.basecommon.compose.component.HighlightText

/**
 * Body of a ConstraintLayout: each flag decides whether its child is composed and constrained.
 */
class GlassesScreenContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val state: State<RecordListUiState>,
    private val isShowNoConnectScreen: Boolean,
    private val isShowEmptyScreen: Boolean,
    private val allFiles: List<RecordingFile>,
    private val isEditModeGlasses: Boolean,
    private val isSelectedGlassesFile: Boolean,
    private val isExporting: Boolean,
    private val fragment: RecordListFragment,
) {

    @Composable
    operator fun invoke() {
        // The helpers hash is taken before reset, so the end of invoke can tell whether
        // constraints changed.
        val hashCode = scope.helpersHashCode
        scope.reset()
        // All five references are always created, even when their children are skipped.
        val (tip, recordList, emptyPic, editActions, submitButton) = scope.createRefs()

        val percentage = state.value.usedPercentage
        val percentage2 = state.value.availablePercentage
        // The usage tip needs both percentages and a connection. A null percentage hides it.
        if (percentage != null && percentage2 != null && !isShowNoConnectScreen) {
            // Below 10 the available share is highlighted, e.g. 9 becomes "9%". At 10 or more
            // nothing is.
            HighlightText(
                modifier = with(scope) {
                    Modifier.constrainAs(tip) {
                        top.linkTo(parent.top, SizeTokens.topMargin)
                        start.linkTo(parent.start, SizeTokens.tipHorizontalMargin)
                        end.linkTo(parent.end, SizeTokens.tipHorizontalMargin)
                        width = Dimension.fillToConstraints
                    }
                },
                text = stringResource(
                    AudioGlassesResources.StringIds.ss2RecordGlassesFileTip,
                    percentage, percentage2
                ),
                highLightText = if (percentage2 < 10) "$percentage2%" else null
            )
        }

        // Shares the emptyPic reference with the no-connection screen below.
        if (isShowEmptyScreen) {
            EmptyScreen(
                modifier = with(scope){
                    Modifier.constrainAs(emptyPic) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top, SizeTokens.emptyTopMargin)
                    }
                },
                tipId = AudioGlassesResources.StringIds.ss2RecordEmptyTip,
                imageId = AudioGlassesResources.DrawableIds.ic_empty_folder
            )
        }
        if (isShowNoConnectScreen) {
            // While the phone is recording, the list cannot be fetched, so a different tip is
            // shown.
            EmptyScreen(
                modifier = with(scope){
                    Modifier.constrainAs(emptyPic) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top, SizeTokens.emptyTopMargin)
                    }
                },
                tipId = if (PhoneStatusStore.isRecording) {
                    AudioGlassesResources.StringIds.ss2RecordNoGetListTip
                } else {
                    AudioGlassesResources.StringIds.ss2RecordNoConnectTip
                },
                imageId = AudioGlassesResources.DrawableIds.ic_service_error
            )
        }
        if (allFiles.isNotEmpty()) {
            LazyColumn(
                modifier =  with(scope) {
                    Modifier.constrainAs(recordList) {
                        // The list hangs from the tip's bottom edge.
                        top.linkTo(tip.bottom, SizeTokens.topMargin)
                        start.linkTo(parent.start, SizeTokens.listHorizontalMargin)
                        end.linkTo(parent.end, SizeTokens.listHorizontalMargin)
                        bottom.linkTo(parent.bottom)
                        // Fills the space down to the parent bottom, so the list scrolls inside
                        // it.
                        height = Dimension.fillToConstraints
                    }},
                content = fileListContent(
                    allFiles = allFiles,
                    isEditModeGlasses = isEditModeGlasses,
                    fragment = fragment,
                    state = state,
                )
            )
        }

        // Delete stays disabled until at least one glasses file is selected.
        if (isEditModeGlasses) {
            FileActionsRow(
                modifier = with(scope) {
                    Modifier.constrainAs(editActions, editRowConstraints)
                },
                modeText = stringResource(AudioGlassesResources.StringIds.ss2RecordExport),
                modeIcon = AudioGlassesResources.DrawableIds.ic_recording_white_exp,
                recorderText = stringResource(AudioGlassesResources.StringIds.ss2RecordDelete),
                recorderIcon = AudioGlassesResources.DrawableIds.ic_recording_white_delete,
                deleteEnabled = isSelectedGlassesFile,
                onModeClick = exportFilesAction(fragment = fragment),
                onRecorderClick = deleteFilesAction(fragment = fragment),
            )
        }
        // Shown only while exporting. Its click sends CancelExportDialog(true) to the fragment.
        if(isExporting) {
            SubmitButton(
                modifier = with(scope) {
                    Modifier.constrainAs(submitButton, exportCancelConstraints)
                },
                text = stringResource(AudioGlassesResources.StringIds.ss2RecordExportCancel),
                enable = true,
                startColors = listOf(ColorPalette.cancelButtonStart, ColorPalette.cancelButtonStart),
                endColors = listOf(ColorPalette.cancelButtonEnd, ColorPalette.cancelButtonEnd),
                onClick = { fragment.sendEvent(
                    RecordListUiEvent.CancelExportDialog(
                        true
                    )
                ) },
            )
        }
        // A changed hash tells the caller to re-measure with the new constraints.
        if (scope.helpersHashCode != hashCode) onHelpersChanged()
    }

}
