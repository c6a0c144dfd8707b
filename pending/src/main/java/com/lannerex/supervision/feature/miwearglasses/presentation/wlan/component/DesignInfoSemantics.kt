/*
 * Semantics block that publishes the layout's Measurer as the design-info provider, so constraint
 * tooling can read the measured layout.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan.component

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class DesignInfoSemantics(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
