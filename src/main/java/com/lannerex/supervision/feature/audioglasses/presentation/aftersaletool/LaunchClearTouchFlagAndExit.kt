/*
 * Click callback that starts clearTouchFlagAndExit in the fragment's lifecycle coroutine scope, so
 * the work is cancelled if that lifecycle is destroyed.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.launch

internal class LaunchClearTouchFlagAndExit(
    private val fragment: AfterSaleTestTouchFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.lifecycle.coroutineScope.launch {
            fragment.clearTouchFlagAndExit()
        }
    }
}
