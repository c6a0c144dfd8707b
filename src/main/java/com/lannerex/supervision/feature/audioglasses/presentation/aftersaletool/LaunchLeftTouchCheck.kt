/*
 * Callback that runs checkLeftTouchResult on the fragment's lifecycle scope, passing it the
 * caller's Compose state so results show on recomposition.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import androidx.compose.runtime.MutableState
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.launch

internal class LaunchLeftTouchCheck(
    private val fragment: AfterSaleTestTouchFragment,
    private val leftText: MutableState<String>,
    private val leftDoneVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Each invoke launches a new coroutine, so repeated taps can run several checks at once.
        fragment.lifecycle.coroutineScope.launch {
            fragment.checkLeftTouchResult(
                leftText = leftText,
                leftDoneVisible = leftDoneVisible,
            )
        }
    }
}
