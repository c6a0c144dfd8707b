/*
 * Keeps two composable lambdas as single shared instances, so every caller reuses the same values
 * instead of creating new ones.
 */
package com.xiaomi.aimiwear_ui.streamDialog.fragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.xiaomi.aimiwear_ui.R
import com.xiaomi.aimiwear_ui.theme.dp_40

/**
 * Shared composable lambdas used by the agent fragment.
 */
object ComposableSingletonsAgentFragment {
    /**
     * Draws the exit icon from the mipmap resources, with the app name string as its content
     * description.
     */
    @JvmField
    val `lambda-1`: @Composable () -> Unit = { Image(painterResource(id = R.mipmap.ic_standby_exit), stringResource(id = R.string.app_name)) }
    /**
     * Runs inside a lazy list item and emits only an empty box of height dp_40, so it acts as a
     * spacer.
     */
    @JvmField
    val `lambda-2`: @Composable LazyItemScope.() -> Unit = { Box(Modifier.height(dp_40)) }
}
