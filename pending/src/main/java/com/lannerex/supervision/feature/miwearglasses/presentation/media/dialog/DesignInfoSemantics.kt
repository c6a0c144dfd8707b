/*
 * Attaches a Measurer as the design-info provider in a semantics block; the file-level suppression
 * lets it reference ConstraintLayout members not normally visible outside that library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lannerex.supervision.feature.miwearglasses.presentation.media.dialog

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private class DesignInfoSemantics(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(p: SemanticsPropertyReceiver) {
    p.designInfoProvider = measurer
  }
}
