/*
 * Sets the semantics node's designInfoProvider to the given ConstraintLayout Measurer, making its
 * layout information available through semantics.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.item

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class ChatDialogViewMeasurerSemantics(
    private val measurer: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
