/*
 * Flow collector that logs each effect from the view model and passes it to the fragment's
 * handleEffect, one at a time in the order emitted.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class EffectCollector(
    private val fragment: BaseLiveSettingFragment
) : FlowCollector<BaseLiveSettingEffect> {
    override suspend fun emit(effect: BaseLiveSettingEffect) {
        Timber.d("onUIEffectChanged effect -> $effect")
        fragment.handleEffect(effect)
    }
}
