/*
 * Shows a bottom sheet that asks the user to confirm a record deletion. Its visibility is read
 * from a MutableState that the caller owns. The cancel button calls onDismiss and the confirm
 * button calls onDeleteAllClick. Neither button writes to isShowDelete, so hiding the sheet is
 * left to those callbacks.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

import app.theme.deleteButtonEndColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetDes2Button
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams

import app.theme.ColorPalette

@Composable
fun DeleteDialog(
    isShowDelete: MutableState<Boolean>,
    onDeleteAllClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // Reading isShowDelete.value here makes this composable recompose whenever the flag changes.
    // The confirm button is built with positional arguments: two color lists, then a single color.
    // Their roles follow the parameter order of ButtonParams, so reordering them changes how the
    // button is painted.
    BottomSheetDes2Button(
        des = stringResource(R.string.tips_translate_delete_confirm),
        visible = isShowDelete.value,
        buttonConfig = ButtonConfig.TwoButtonConfig(
            button1 = ButtonParams(
                text = stringResource(R.string.cancel),

                onClick = {
                    onDismiss()
                }
            ),
            button2 = ButtonParams(
                stringResource(R.string.sure),
                listOf(
                    ColorPalette.palette09,
                    ColorPalette.deleteButtonEndColor,
                ),
                listOf(
                    ColorPalette.palette43,
                    ColorPalette.palette41,
                ),
                ColorPalette.palette42,
                onClick = {
                    onDeleteAllClick()

                }
            )
        ),
    )

}
