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
import com.lannerex.supervision.library.base.basecommon.compose.component.EmptyScreen
import com.lannerex.supervision.library.base.basecommon.compose.component.FileActionsRow
import com.lannerex.supervision.library.base.basecommon.compose.component.HighlightText
import timber.log.Timber

/**
 * The phone tab: the tip, then the phone's recordings or the empty view, and the share and delete
 * row in edit mode.
 */
@Composable
internal fun ConstraintLayoutScope.PhoneScreenConstraintContent(fragment: RecordListFragment, state: State<RecordListUiState>) {
    val uiState = state.value
    val phoneFiles = uiState.phoneFileList
    val (tipRef, listRef, emptyRef, actionsRef) = createRefs()
    Timber.d("phoneFiles 页面重绘制:$phoneFiles ")
    // The empty view and the list hang on the same check, so they never show together.
    if (phoneFiles.isEmpty()) {
        EmptyScreen(Modifier.constrainAs(emptyRef, PhoneScreenEmptyConstraint), AudioGlassesResources.StringIds.ss2RecordEmptyTip)
    }
    // The tip shows whether or not there are files.
    HighlightText(Modifier.constrainAs(tipRef, PhoneScreenTipConstraint), stringResource(AudioGlassesResources.StringIds.ss2RecordPhoneFileTip))
    if (phoneFiles.isNotEmpty()) {
        LazyColumn(
            modifier = Modifier.constrainAs(listRef) {
                top.linkTo(tipRef.bottom, margin = SizeTokens.dpSize20)
                start.linkTo(parent.start, margin = SizeTokens.dpSize14)
                end.linkTo(parent.end, margin = SizeTokens.dpSize14)
                bottom.linkTo(parent.bottom)
                height = Dimension.fillToConstraints
            },
        ) {
            phoneScreenLazyList(phoneFiles, uiState.isEditPhone, fragment, state)
        }
    }
    // Share and delete stay disabled until a phone file is selected.
    if (uiState.isEditPhone) {
        FileActionsRow(
            modifier = Modifier.constrainAs(actionsRef, PhoneScreenWidthConstraint),
            exportText = stringResource(AudioGlassesResources.StringIds.ss2RecordShareAudio),
            exportIcon = AudioGlassesResources.DrawableIds.ic_recording_white_share,
            deleteText = stringResource(AudioGlassesResources.StringIds.ss2RecordDelete),
            deleteIcon = AudioGlassesResources.DrawableIds.ic_recording_white_delete,
            enabled = uiState.isSelectedPhoneFile,
            onExportClick = PhoneScreenShareAction(fragment),
            onDeleteClick = PhoneScreenShowDeleteAction(fragment),
        )
    }
}
