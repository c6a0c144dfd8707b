package com.lannerex.supervision.feature.miwearglasses.presentation.home

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Exposes the constraint layout measurer as design info for tooling.
 */
class MiWearHomeContentSemantics(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Setting designInfoProvider lets layout tooling query the measurer for constraint
        // information.
        receiver.designInfoProvider = measurer
    }
}
