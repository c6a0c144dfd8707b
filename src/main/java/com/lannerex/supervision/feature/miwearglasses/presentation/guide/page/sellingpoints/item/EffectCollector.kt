/*
 * Forwards each UpdateGuideItemEffect from a Flow to fragment.handleEffect after logging it. Since
 * Flow calls emit one value at a time, effects are handled in the order they are emitted.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints.item

import com.lannerex.supervision.feature.miwearglasses.presentation.ota.UpdateGuideItemEffect
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class EffectCollector(
    private val fragment: UpdateGuideItemFragment
) : FlowCollector<UpdateGuideItemEffect> {
    override suspend fun emit(value: UpdateGuideItemEffect) {
        Timber.d("onUIEffectChanged effect -> $value")
        fragment.handleEffect(value)
    }
}
