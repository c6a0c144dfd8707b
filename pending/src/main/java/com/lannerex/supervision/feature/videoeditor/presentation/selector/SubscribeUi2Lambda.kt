/*
 * Acts as an Int callback that asks the fragment's view model for device info only when given 2.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import timber.log.Timber

class SubscribeUi2Lambda(private val fragment: MediaExplorerFragment) : (Int) -> Unit {
    override fun invoke(it: Int) {
        if (it == 2) {
            Timber.d("step 1 getDeviceInfo 01")
            fragment.viewModel.getDeviceInfo()
        }
    }
}
