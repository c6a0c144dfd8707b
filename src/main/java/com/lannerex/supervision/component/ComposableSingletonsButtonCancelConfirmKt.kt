/*
 * Holds a composable lambda that renders ButtonCancelConfirm with cancel and confirm labels, which
 * stringResource resolves to localized text during composition.
 */
package com.lannerex.supervision.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

object ComposableSingletonsButtonCancelConfirmKt {
    val `lambda-1`: @Composable () -> Unit = {
        ButtonCancelConfirm(
            Modifier,
            cancelStr = stringResource(R.string.action_cancel),
            confirmStr = stringResource(R.string.action_sure)
        )
    }
}
