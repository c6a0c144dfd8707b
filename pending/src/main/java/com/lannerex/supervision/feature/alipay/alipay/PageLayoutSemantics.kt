/*
 * Publishes the given ConstraintLayout Measurer as the designInfoProvider semantics property
 * whenever this object runs as a semantics block.
 */
package com.lannerex.supervision.feature.alipay.alipay

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class PageLayoutSemantics(
    private val measurer: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
