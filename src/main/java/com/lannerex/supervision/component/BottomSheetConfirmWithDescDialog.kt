/*
 * Shows a bottom-sheet confirmation dialog whose body is one description text, by filling the
 * content slot of BaseDialogWithTitleAndBtn. The caller's MutableState both drives visibility and
 * is set to false when either button is pressed.
 */
package com.lannerex.supervision.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import style.AppStyles
import app.theme.SizeTokens

/**
 * The default button labels are read from string resources when the function is called, so they
 * come from the current locale.
 */
@Composable
fun BottomSheetConfirmWithDescDialog(
    titleResStr: String,
    descRes: String,
    confirmResStr: String = stringResource(R.string.action_sure),
    cancelResStr: String = stringResource(R.string.action_cancel),
    gradient: AppStyles = AppStyles.Default,
    visible: MutableState<Boolean>,
    onConfirm: () -> Unit = {},
    onCancel: () -> Unit = {},
) {
    // Reading visible.value here makes this composable recompose when the caller changes it. Both
    // handlers hide the dialog before calling the caller's callback, so a callback that sets
    // visible back to true leaves the dialog shown.
    BaseDialogWithTitleAndBtn(
        titleResStr = titleResStr,
        confirmResStr = confirmResStr,
        cancelResStr = cancelResStr,
        visible = visible.value,
        gradient = gradient,
        content = {
            Column(
                modifier = Modifier.padding(
                    start = SizeTokens.dpSize20,
                    top = SizeTokens.dpSize28,
                    end = SizeTokens.dpSize28,
                    bottom = SizeTokens.dpSize60,
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The description spans the column's full width, inside asymmetric padding of
                // start 20, top 28, end 28, bottom 60.
                DialogDesc(
                    descRes,
                    Modifier.fillMaxWidth()
                )
            }
        },
        onConfirm = {
            visible.value = false
            onConfirm()
        },
        onCancel = {
            visible.value = false
            onCancel()
        }
    )
}
