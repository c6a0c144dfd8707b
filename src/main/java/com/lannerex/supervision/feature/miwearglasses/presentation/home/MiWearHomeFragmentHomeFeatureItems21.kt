/*
 * Callback passed to startHLM: it hides the fragment's loading indicator, then logs the video-cut
 * page statistic.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import com.lannerex.supervision.library.statistic.O95Statistic

internal class MiWearHomeFragmentHomeFeatureItems21(private val fragment: MiWearHomeFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.hideLoading()
        O95Statistic.trackVideoCutPage()
    }
}
