/*
 * A semantics lambda that sets the ConstraintLayout Measurer it holds as the node's
 * designInfoProvider.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class ConstraintLayoutSemantics(private val measurer: Measurer) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
