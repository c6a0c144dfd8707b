/*
 * Wraps a ConstraintLayout Measurer as a semantics block that registers it as the design info
 * provider, so it fits anywhere a (SemanticsPropertyReceiver) -> Unit is expected.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting.subpages.gestureControl

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

class DesignInfoSemantics(private val measurer: Measurer) : ((SemanticsPropertyReceiver) -> Unit) {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.setDesignInfoProvider(measurer)
    }
}
