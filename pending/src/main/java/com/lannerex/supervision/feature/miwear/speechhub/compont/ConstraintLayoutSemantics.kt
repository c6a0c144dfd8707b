/*
 * Wraps a Measurer as a semantics lambda that, when applied to a semantics receiver, registers
 * that measurer as the node's design info provider.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

class ConstraintLayoutSemantics(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.setDesignInfoProvider(measurer)
    }
}
