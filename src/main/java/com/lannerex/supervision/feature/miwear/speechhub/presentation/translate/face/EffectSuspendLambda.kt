/*
 * A suspend block that collects the fragment's view-model effect flow and hands each effect to
 * EffectCollector; it stays suspended while collection runs.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import kotlinx.coroutines.CoroutineScope

internal class EffectSuspendLambda(private val fragment: Face2fTranslateFragment):suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.mEffect.collect(EffectCollector(fragment))
    }

}
