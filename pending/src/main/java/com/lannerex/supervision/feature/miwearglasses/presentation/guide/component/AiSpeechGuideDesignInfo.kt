package com.lannerex.supervision.feature.miwearglasses.presentation.guide.component

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Semantics block that exposes the layout's measurer to tooling as design info provider.
 */
internal class AiSpeechGuideDesignInfo(
    private val measurer: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(
        semantics: SemanticsPropertyReceiver,
    ) {
        // Lets layout tooling read this ConstraintLayout's solved constraints through the
        // measurer, without changing how the layout measures.
        semantics.designInfoProvider = measurer
    }
}
