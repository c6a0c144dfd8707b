/*
 * A flow collector that posts a DiscardChanges effect through its held view model for every
 * emitted Unit.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import kotlinx.coroutines.flow.FlowCollector

internal class DiscardChangesCollector(
    private val model: BaseLiveSettingViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        BaseLiveSettingViewModel.postEffect(model, BaseLiveSettingEffect.DiscardChanges)
    }
}
