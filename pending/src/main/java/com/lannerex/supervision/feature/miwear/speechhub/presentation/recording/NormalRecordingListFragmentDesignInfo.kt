/*
 * Semantics callback that sets the ConstraintLayout Measurer as the node's designInfoProvider, so
 * design tooling can query layout information from that measurer.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class NormalRecordingListFragmentDesignInfo (
    private val measurer: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {

    override operator fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.designInfoProvider = measurer
        
    }
    
}
