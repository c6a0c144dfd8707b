package com.lannerex.supervision.feature.miwearglasses.presentation.setting.subpages.gestureControl

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Exposes the [Measurer] through the semantics as the design info provider.
 */
private class TitleBoxDesignInfo(private val measurer: Measurer) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Called as a semantics block, handing the measurer to ConstraintLayout's design tooling
        // through designInfoProvider.
        semantics.designInfoProvider = measurer
    }
}
