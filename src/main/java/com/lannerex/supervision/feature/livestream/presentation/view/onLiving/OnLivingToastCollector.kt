/*
 * Shows a ShowToast event's message with launchToast. requireActivity throws if the fragment is
 * not attached to an activity.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.onLiving

internal class OnLivingToastCollector(
    private val fragment: OnLivingFragment,
) {
    suspend operator fun invoke(event: OnLivingEvent2.ShowToast) {
        com.lannerex.supervision.library.base.basecommon.extension.launchToast(fragment.requireActivity(), event.toastMsg)
    }
}
