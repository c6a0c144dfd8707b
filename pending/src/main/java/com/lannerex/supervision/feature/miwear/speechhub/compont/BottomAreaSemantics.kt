/*
 * Installs a ConstraintLayout Measurer as the design-info provider on a semantics receiver, so
 * layout tooling can query this layout's constraint data through semantics.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

class BottomAreaSemantics(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.setDesignInfoProvider(measurer)
    }
}
