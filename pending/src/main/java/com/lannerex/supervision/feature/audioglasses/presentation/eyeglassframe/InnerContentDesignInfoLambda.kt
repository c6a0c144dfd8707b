/*
 * Semantics block that registers the ConstraintLayout measurer as the design info provider for the
 * node it is applied to.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.eyeglassframe

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

class InnerContentDesignInfoLambda(private val measurer: Measurer):
    Function1<SemanticsPropertyReceiver, Unit> {

            override fun invoke(it: SemanticsPropertyReceiver) {
                it.setDesignInfoProvider(measurer)
            }
        }
