/*
 * Adapts a ConstraintLayout Measurer into a semantics lambda, so a layout's semantics block can
 * register that measurer as its design info provider.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

class ConstraintLayoutSemantics(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(properties: SemanticsPropertyReceiver) {
        with(properties) {
            setDesignInfoProvider(measurer)
        }
    }
}
