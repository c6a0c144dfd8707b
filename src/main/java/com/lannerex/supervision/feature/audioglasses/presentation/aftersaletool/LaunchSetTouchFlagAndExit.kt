/*
 * Click callback that launches setTouchFlagAndExit on the fragment's lifecycle scope and returns
 * at once while the suspend work continues.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.launch

internal class LaunchSetTouchFlagAndExit(
    private val fragment: AfterSaleTestTouchFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.lifecycle.coroutineScope.launch {
            fragment.setTouchFlagAndExit()
        }
    }
}
