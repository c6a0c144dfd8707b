/*
 * Wraps a ConstraintLayout Measurer as a semantics block, so applying it to a
 * SemanticsPropertyReceiver registers that measurer as the node's design-info provider.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

internal class NotifyItemDesignInfo(
    private val measurer: Measurer,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(
        semantics: SemanticsPropertyReceiver,
    ) {
        semantics.setDesignInfoProvider(measurer)
    }

}
