package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

/**
 * Usable wherever a semantics lambda is expected; each invocation registers the measurer as the
 * design-info provider.
 */
class ContentViewSemantics(
    val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit  {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.setDesignInfoProvider(measurer)
    }
}
