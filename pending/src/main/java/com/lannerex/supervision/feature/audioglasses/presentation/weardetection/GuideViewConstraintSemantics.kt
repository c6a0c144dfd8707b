package com.lannerex.supervision.feature.audioglasses.presentation.weardetection

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

/**
 * A semantics block that gives the given Measurer to the node as its ConstraintLayout design info
 * provider.
 */
class GuideViewConstraintSemantics(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.setDesignInfoProvider(measurer)
    }
}
