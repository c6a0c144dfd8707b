/*
 * Sets the designInfoProvider semantics property to the given ConstraintLayout Measurer, so an
 * instance can be passed wherever a semantics lambda is expected.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.onLiving

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class StatusRowSemantics(
    private val measurer: Measurer,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
