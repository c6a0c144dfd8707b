/*
 * Shows a bottom sheet with a confirmation message and two buttons, forwarding each click to the
 * caller's callback. The sheet's visibility comes from a state the caller owns, and this
 * composable never writes to it.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.lannerex.supervision.feature.miwear.speechhub.R2
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetDes2Button
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import app.theme.ColorPalette

/**
 * Reading isShowDelete.value during composition makes the sheet recompose when the caller flips
 * that state.
 */
@Composable
fun DeleteDialog(
    isShowDelete: MutableState<Boolean>,
    onDeleteAllClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // The first button sends its click to onDismiss and the second to onDeleteAllClick; neither
    // closes the sheet, so the caller's callbacks must reset isShowDelete.
    BottomSheetDes2Button(
        des = stringResource(R2.string.tips_translate_delete_confirm),
        visible = isShowDelete.value,
        buttonConfig = ButtonConfig.TwoButtonConfig(
            ButtonParams(
                text = stringResource(R2.string.cancel),
                onClick = { onDismiss() }
            ),
            ButtonParams(
                text = stringResource(R2.string.sure),

                enableColors = listOf(ColorPalette.palette42, ColorPalette.palette40),
                onClick = { onDeleteAllClick() }
            )
        )
    )
}
