/*
 * Wraps a ConstraintLayout Measurer as a semantics block; invoking it registers that measurer as
 * the receiver's design-info provider.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

class MeasurerDesignInfo(val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.setDesignInfoProvider(measurer)
    }
}
