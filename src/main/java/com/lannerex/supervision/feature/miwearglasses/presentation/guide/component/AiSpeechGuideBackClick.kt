package com.lannerex.supervision.feature.miwearglasses.presentation.guide.component

import androidx.compose.runtime.MutableState

/**
 * Back click handler: disables further clicks, then calls onBack.
 */
internal class AiSpeechGuideBackClick(
    private val isClickEnabled: MutableState<Boolean>,
    private val onBack: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        // Clicks are disabled before onBack runs, so the flag is already false when onBack
        // executes.
        isClickEnabled.value = false
        onBack()
    }
}
