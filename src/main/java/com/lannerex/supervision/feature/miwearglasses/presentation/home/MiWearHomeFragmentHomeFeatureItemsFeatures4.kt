/*
 * Click handler for the AI history tile. While streaming it shows a toast and returns; otherwise
 * it opens chat history through MiaivsHexaRouter and logs an "ai_history" click.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import androidx.compose.runtime.State
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.statistic.O95Statistic
import com.xiaomi.aivs.router.MiaivsHexaRouter

internal class MiWearHomeFragmentHomeFeatureItemsFeatures4(
    private val isLiveStreaming: State<Boolean>,
    private val fragment: MiWearHomeFragment
) : Function0<Unit> {
    override fun invoke() {
        if (isLiveStreaming.value) {
            fragment.launchToast(
                AppResources.StringIds.deviceALiving
            )
            return
        }
        // The route gets the fragment's Context from requireContext, which throws if the fragment
        // is not attached.
        MiaivsHexaRouter.Selteto.navigateToChatHistory(fragment.requireContext())
        O95Statistic.trackHomeClick("ai_history")
    }
}
