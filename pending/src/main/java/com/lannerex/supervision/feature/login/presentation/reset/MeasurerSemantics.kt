/*
 * Semantics lambda that registers the held Measurer as the node's design info provider, so the
 * ConstraintLayout measurements are exposed through semantics.
 */
package com.lannerex.supervision.feature.login.presentation.reset

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

class MeasurerSemantics(private val measurer: Measurer) : Function1<SemanticsPropertyReceiver, Unit> {
  override fun invoke(semantics: SemanticsPropertyReceiver) {
    semantics.setDesignInfoProvider(measurer)
  }
}
