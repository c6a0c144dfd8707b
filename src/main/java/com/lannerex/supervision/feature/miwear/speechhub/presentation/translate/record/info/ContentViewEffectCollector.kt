package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.info

internal class ContentViewEffectCollector(
    private val fragment: RecordTranslateInfoFragment,
) {

    // Forwards every view model effect to the fragment; never returns normally.
    suspend fun collectEffects() {
        // Each call creates a new collector; cancelling the calling coroutine ends collection.
        fragment.viewModel.mEffect
            .collect(EffectCollector(fragment))
    }
}
