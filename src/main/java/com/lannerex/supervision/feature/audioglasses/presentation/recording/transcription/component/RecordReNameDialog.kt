/*
 * Shows the shared bottom-sheet rename dialog for recordings, forwarding the caller's inputs and
 * adding a fixed cancel button and display mode.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetRenameDialog
import com.lannerex.supervision.library.base.basecommon.compose.DisplayMode
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams

/**
 * Callers give only the confirm button; the second button is always a cancel labelled from this
 * feature's strings. onConfirm may stay null, and fixSpeakerName defaults to false.
 */
@Composable
fun RecordRenameDialog(
    titleId: Int,
    inputText: String,
    placeHolder: String,
    maxLength: Int,
    visible: Boolean,
    fixSpeakerName: Boolean = false,
    confirmButton: ButtonParams,
    onDismiss: () -> Unit,
    onConfirm: ((String, Boolean) -> Unit)? = null,
) {
    // The first six arguments are positional, so their order must match the shared dialog's
    // parameters; DisplayMode.View(true) is fixed here.
    BottomSheetRenameDialog(
        titleId,
        inputText,
        placeHolder,
        maxLength,
        visible,
        fixSpeakerName,
        ButtonConfig.TwoButtonConfig(
            confirmButton,
            ButtonParams(
                stringResource(AudioGlassesResources.string.cancel)
            )
        ),
        DisplayMode.View(true),
        onDismiss = onDismiss,
        onConfirm = onConfirm
    )
}
