/*
 * Exposes the ConstraintLayout measurer as the design info provider on whatever semantics receiver
 * this block is applied to.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class SemanticsDesignInfo(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(
        semanticsPropertyReceiver: SemanticsPropertyReceiver
    ) {
        // Assigns the same measurer instance given at construction; nothing is copied or
        // transformed.
        semanticsPropertyReceiver.designInfoProvider = measurer
    }
}
