/*
 * Publishes the given ConstraintLayout Measurer as the designInfoProvider of a
 * SemanticsPropertyReceiver, so layout design information can be reached through the semantics
 * tree.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.onLiving

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private class OnLivingStatusBoxSemantics(
    private val measurer: Measurer,
) : Function1<SemanticsPropertyReceiver,Unit> {
    override operator fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.designInfoProvider = this.measurer
    }
}
