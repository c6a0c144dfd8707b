/*
 * Serves as a semantics block that sets the given Measurer as the receiver's ConstraintLayout
 * design-info provider.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class TranscriptionSettingsDesignInfo(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
