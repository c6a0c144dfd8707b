/*
 * Keeps one shared composable lambda whose content matches the role play one: the same close icon
 * and label.
 */
package com.xiaomi.aimiwear_ui.streamDialog.fragment

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.xiaomi.aimiwear_ui.R

/**
 * Shared composable lambdas used by the standby fragment.
 */
object ComposableSingletonsStandbyFragment {
    /**
     * Draws the close icon from the drawable resources, labelled with the app name string for
     * accessibility.
     */
    @JvmField
    val `lambda-1`: @Composable () -> Unit = { Image(painterResource(id = R.drawable.ic_standby_close), stringResource(id = R.string.app_name)) }
}
