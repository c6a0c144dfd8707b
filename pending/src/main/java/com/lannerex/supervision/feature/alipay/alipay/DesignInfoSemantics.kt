/*
 * Semantics lambda that registers the given ConstraintLayout Measurer as the receiving node's
 * design-info provider each time the block is applied.
 */
package com.lannerex.supervision.feature.alipay.alipay

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

class DesignInfoSemantics(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.setDesignInfoProvider(measurer)
    }
}
