/*
 * Carries out a confirmed stop of the live stream: writes a Timber debug log, then sends
 * OnLivingEvent.StopLive to the fragment's view model.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.onLiving

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class ConfirmExitCoroutine(
    private val fragment: OnLivingFragment,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        Timber.d("点击关闭直播按钮")
        fragment.viewModel.sendEvent(OnLivingEvent.StopLive)
    }
}
