/*
 * Registers a ConstraintLayout Measurer as the design-info provider on a semantics receiver.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

fun SemanticsPropertyReceiver.ContentTwoWayDriverSemantics(measurer: Measurer) {
    designInfoProvider = measurer
}
