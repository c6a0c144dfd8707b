/*
 * Hands each RecordInfoEffect emitted by the view model's mEffect flow to the fragment's
 * handelEffect, in emission order.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.info

import kotlinx.coroutines.flow.FlowCollector

internal class EffectCollector(
    private val fragment: RecordTranslateInfoFragment,
): FlowCollector<RecordInfoEffect> {

    override suspend fun emit(value: RecordInfoEffect) {
        fragment.handelEffect(value)
    }
}
