/*
 * A flow collector that posts a ShowLoading effect through its held view model for every Unit it
 * receives.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import kotlinx.coroutines.flow.FlowCollector

internal class ShowLoadingCollector(
    private val model: BaseLiveSettingViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        BaseLiveSettingViewModel.postEffect(model, BaseLiveSettingEffect.ShowLoading)
    }
}
