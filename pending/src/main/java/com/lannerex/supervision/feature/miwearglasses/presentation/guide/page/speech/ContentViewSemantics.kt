/*
 * A semantics block that sets a ConstraintLayout Measurer as the node's designInfoProvider; the
 * file-level suppressions allow access to those library-internal members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class ContentViewSemantics(
    val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit  {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
