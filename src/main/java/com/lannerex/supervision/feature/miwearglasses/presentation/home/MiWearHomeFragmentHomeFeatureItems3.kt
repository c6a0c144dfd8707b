/*
 * Click handler for the AI agent tile. A running live stream gives a toast and an early return;
 * otherwise it routes to the agent chooser and logs an "ai_agent" home click.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import androidx.compose.runtime.State
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.statistic.O95Statistic

internal class MiWearHomeFragmentHomeFeatureItems3(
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

        // Navigation is requested before tracking, and both run on every click made while not
        // streaming.
        HexaRouter.Alipay.navigateToAgentChoose(fragment)
        O95Statistic.trackHomeClick("ai_agent")

    }
}
