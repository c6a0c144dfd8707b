/*
 * Holds a composable lambda that renders ButtonCancelWarn, passing the cancel and confirm string
 * resource IDs rather than resolved strings.
 */
package com.lannerex.supervision.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ComposableSingletonsButtonCancelWarnKt {
    val lambda: @Composable () -> Unit = {
        val modifier = Modifier
        val cancelRes = R.string.action_cancel
        val confirmRes = R.string.action_sure
        ButtonCancelWarn(modifier, cancelRes, confirmRes)
    }
}
