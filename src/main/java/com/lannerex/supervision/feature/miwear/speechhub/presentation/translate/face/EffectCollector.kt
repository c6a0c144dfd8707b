/*
 * Forwards each TranslateEffect emitted by a flow to the fragment's handelEffect, in emission
 * order, one at a time.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import kotlinx.coroutines.flow.FlowCollector

internal class EffectCollector(val fragment: Face2fTranslateFragment) :
    FlowCollector<TranslateEffect> {
    override suspend fun emit(value: TranslateEffect) {
        fragment.handelEffect(value)
    }

}
