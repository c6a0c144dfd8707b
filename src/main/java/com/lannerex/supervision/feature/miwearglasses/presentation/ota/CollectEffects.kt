/*
 * Suspends while it collects the view model's mEffect flow, passing each effect to the fragment
 * through MiWearOTAEffectCollector.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

internal suspend fun MiWearOTAFragment.collectEffects() {
    viewModel.mEffect.collect(
        MiWearOTAEffectCollector(this)
    )
}
