/*
 * Collects the view model's navigationFlow and, on each emission, logs a debug message and has the
 * fragment open the live-settings screen.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.onLiving

import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

internal class OnLivingNavigationCollector(
    private val fragment: OnLivingFragment,
) {
    suspend operator fun invoke() {
        // This call suspends until the flow completes or the calling coroutine is cancelled.
        fragment.viewModel.navigationFlow.collectLatest {
            Timber.d("将跳转到直播设置界面")
            fragment.navigateToLiveSettings()
        }
    }
}
