/*
 * Wraps ConstraintLayout's setDesignInfoProvider as a semantics lambda. It registers the Measurer
 * it is given on the semantics node that receives it.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.network

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

/**
 * The Measurer is held from construction, so each invocation registers the same instance.
 */
private class ConfigNewNetworkDesignInfoSemantics(private val measurer: Measurer) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.setDesignInfoProvider(measurer)
    }
}
