/*
 * Keeps one composable lambda as a single shared instance for reuse.
 */
package com.xiaomi.aimiwear_ui.streamDialog.fragment

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.xiaomi.aimiwear_ui.R

/**
 * Shared composable lambdas used by the role play fragment.
 */
object ComposableSingletonsRolePlayFragment {
    @JvmField
    val `lambda-1`: @Composable () -> Unit = { Image(painterResource(id = R.drawable.ic_standby_close), stringResource(id = R.string.app_name)) }
}
