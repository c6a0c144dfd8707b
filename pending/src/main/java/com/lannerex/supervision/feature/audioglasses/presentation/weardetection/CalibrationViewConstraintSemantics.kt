/*
 * A semantics block that registers the given Measurer as the ConstraintLayout design info provider
 * of the node it is applied to.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.weardetection

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

class CalibrationViewConstraintSemantics(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.setDesignInfoProvider(measurer)
    }
}
