/*
 * Adapts a ConstraintLayout Measurer into a semantics block that registers the Measurer as the
 * design-info provider, so it can be passed wherever a SemanticsPropertyReceiver function is
 * expected.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

class AccountItemCardDesignInfo(private val measurer: Measurer): Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.setDesignInfoProvider(measurer)
    }
}
