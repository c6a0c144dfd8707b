/*
 * Used where a semantics lambda is expected, it sets the given Measurer as the receiver's
 * ConstraintLayout design info provider.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class GlassesScreenSemantics(
    private val measurer: Measurer
): (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
