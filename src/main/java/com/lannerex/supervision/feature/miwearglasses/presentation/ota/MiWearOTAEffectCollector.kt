/*
 * Forwards every MiWearOTAEffect emitted to it to the fragment's handelEffect, one at a time, in
 * emission order.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import kotlinx.coroutines.flow.FlowCollector

internal class MiWearOTAEffectCollector(
    private val fragment: MiWearOTAFragment
) :
    FlowCollector<MiWearOTAEffect> {
    override suspend fun emit(value: MiWearOTAEffect) {
        fragment.handelEffect(value)
    }
}
