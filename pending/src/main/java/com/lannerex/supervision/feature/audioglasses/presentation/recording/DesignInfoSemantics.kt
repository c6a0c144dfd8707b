/*
 * Stores the given ConstraintLayout Measurer as the designInfoProvider semantics property, so this
 * object can be passed wherever a semantics lambda on SemanticsPropertyReceiver is expected.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class DesignInfoSemantics(private val measurer: Measurer) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Called in Semantics block where this is a SemanticsPropertyReceiver
        semantics.designInfoProvider = measurer
    }
}
