/*
 * Wraps the shared bottom-sheet rename dialog for this feature. It passes its inputs straight
 * through and adds a cancel button after the caller's confirm button.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetRenameDialog
import com.lannerex.supervision.library.base.basecommon.compose.DisplayMode
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams

/**
 * fixSpeakerName defaults to false and onConfirm to null, so callers must supply only the title,
 * text, placeholder, limit, visibility, confirm button and onDismiss.
 */
@Composable
fun RenameDialog(
    titleId: Int,
    inputText: String,
    placeHolder: String,
    maxLength: Int,
    visible: Boolean,
    fixSpeakerName: Boolean = false,
    confirmButton: ButtonParams,
    onDismiss: () -> Unit,
    onConfirm: ((inputText: String, updateAllFixSpeaker: Boolean) -> Unit)? = null,
) {
    BottomSheetRenameDialog(
        titleId = titleId,
        inputText = inputText,
        placeholder = placeHolder,
        maxLength = maxLength,
        visible = visible,
        fixSpeakerName = fixSpeakerName,
        buttonConfig = ButtonConfig.TwoButtonConfig(confirmButton, ButtonParams(
            text = stringResource(R.string.cancel),
        )),
        displayMode = DisplayMode.View(true),
        onDismiss = onDismiss,
        onConfirm = onConfirm
    )
}
