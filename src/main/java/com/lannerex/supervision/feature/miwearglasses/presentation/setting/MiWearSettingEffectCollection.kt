/*
 * Suspending block that collects the view model's mEffect flow and passes each emitted effect, in
 * order, to the fragment's handelEffect.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect

class MiWearSettingEffectCollection(
    private val fragment: MiWearSettingFragment
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.mEffect.collect {
            fragment.handelEffect(it)
        }
    }
}
