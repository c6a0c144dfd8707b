/*
 * Sets a ConstraintLayout Measurer as a semantics node's designInfoProvider; the file-level
 * suppression of invisible-member and invisible-reference errors is what lets this file refer to
 * those library members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * 将 [measurer] 设为语义节点的 designInfoProvider。
 */
private class DesignInfoSetter(private val measurer: Measurer) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
