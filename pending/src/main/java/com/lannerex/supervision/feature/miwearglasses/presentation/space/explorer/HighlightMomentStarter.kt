/*
 * Shows the fragment's loading indicator and asks its init helper to start HLM from the host
 * activity. When the helper completes, the callback hides the loading indicator and records a
 * video-cut page statistic.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer

import com.lannerex.supervision.library.statistic.O95Statistic

internal class HighlightMomentStarter(private val fragment: MediaExplorerO95Fragment) :
    () -> Unit {
    override fun invoke() {
        fragment.showLoading()
        fragment.initHelper.startHLM(fragment.requireActivity()) {
            fragment.hideLoading()
            O95Statistic.trackVideoCutPage()
        }
    }
}
