/*
 * A semantics block that sets the ConstraintLayout Measurer as the node's designInfoProvider, so
 * the layout's design info can be read from the semantics tree.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.info

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private class ItemContentSemantics(
    private val measurer: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(it: SemanticsPropertyReceiver) {
        it.designInfoProvider = measurer
    }
}
