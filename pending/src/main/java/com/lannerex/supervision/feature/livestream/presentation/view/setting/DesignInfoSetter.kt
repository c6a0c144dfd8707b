/*
 * Semantics block that exposes a ConstraintLayout Measurer as the design-info provider, so tooling
 * reading the node's semantics can query the measured layout.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class DesignInfoSetter(
    private val measurer: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
