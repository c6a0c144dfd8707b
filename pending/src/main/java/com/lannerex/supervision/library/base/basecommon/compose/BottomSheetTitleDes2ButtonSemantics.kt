/*
 * Semantics lambda that registers the given ConstraintLayout Measurer as the design info provider
 * on whichever semantics receiver it is applied to.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

class BottomSheetTitleDes2ButtonSemantics(private val measurer: Measurer) :
    Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.setDesignInfoProvider(measurer)
    }
}
