package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.library.base.basecommon.compose.component.EmptyScreen
import com.lannerex.supervision.library.base.basecommon.compose.component.FileActionsRow
import com.lannerex.supervision.library.base.basecommon.compose.component.HighlightText
import timber.log.Timber

/**
 * Phone-file screen inside a ConstraintLayout scope: a tip, then either the file list or the empty
 * view, plus an action row in edit mode.
 */
class PhoneScreenConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val phoneFiles: List<RecordingFile>,
    private val isEditModePhone: Boolean,
    private val isSelectedPhoneFile: Boolean,
    private val fragment: RecordListFragment,
    private val state: State<RecordListUiState>,
) {
    @Composable
    operator fun invoke() {
        // Snapshot taken before reset so that helper changes made during this composition can be
        // detected at the end.
        val helpersHashCode = scope.helpersHashCode
        // Clears refs and helpers left from the previous composition before new refs are created.
        scope.reset()
        // Four refs are destructured in the order tip, list, empty, actions.
        val pair = scope.createRefs()
        val tipRef = pair.component1()
        val listRef = pair.component2()
        val emptyRef = pair.component3()
        val actionsRef = pair.component4()
        Timber.d("phoneFiles 页面重绘制:" + phoneFiles + " ")
        // The empty view and the list depend on the same check, so they never appear together.
        if (phoneFiles.isEmpty()) {
            val modifier = with(scope) { Modifier.constrainAs(emptyRef, PhoneScreenEmptyConstraint) }
            val ss2RecordEmptyTip = AudioGlassesResources.StringIds.ss2RecordEmptyTip
            EmptyScreen(modifier, ss2RecordEmptyTip)
        }
        val modifier2 = with(scope) { Modifier.constrainAs(tipRef, PhoneScreenTipConstraint) }
        val ss2RecordPhoneFileTip = AudioGlassesResources.StringIds.ss2RecordPhoneFileTip
        // The tip is shown whether or not there are files.
        HighlightText(modifier2, stringResource(ss2RecordPhoneFileTip))
        if (phoneFiles.isNotEmpty()) {
            // Keyed on tipRef, so the list constraint is rebuilt only when the tip ref changes.
            val listConstraint = remember(tipRef) { PhoneListConstraint(tipRef) }
            val listModifier = with(scope) { Modifier.constrainAs(listRef, listConstraint) }
            LazyColumn(
                modifier = listModifier,
                content = PhoneListContent(phoneFiles, isEditModePhone, fragment, state),
            )
        }
        // The share and delete row exists only in edit mode and stays disabled until a phone file
        // is selected.
        if (isEditModePhone) {
            val modifier3 = with(scope) { Modifier.constrainAs(actionsRef, PhoneScreenActionsConstraint) }
            val ss2RecordShareAudio = AudioGlassesResources.StringIds.ss2RecordShareAudio
            val ic_recording_white_share = AudioGlassesResources.DrawableIds.ic_recording_white_share
            val stringResource2 = stringResource(ss2RecordShareAudio)
            val ss2RecordDelete = AudioGlassesResources.StringIds.ss2RecordDelete
            val ic_recording_white_delete = AudioGlassesResources.DrawableIds.ic_recording_white_delete
            val stringResource3 = stringResource(ss2RecordDelete)
            FileActionsRow(
                modifier = modifier3,
                firstText = stringResource2,
                firstIcon = ic_recording_white_share,
                secondText = stringResource3,
                secondIcon = ic_recording_white_delete,
                isEnabled = isSelectedPhoneFile,
                onFirstClick = PhoneShareFileAction(fragment),
                onSecondClick = PhoneDeleteFileAction(fragment),
            )
        }
        // Let the layout know when helper constraints changed while composing
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged.invoke()
        }
    }
}
