/*
 * Constraint block that places an element just above a given reference and centres it horizontally
 * in the parent. InnerContentLayoutLambda applies it to the glass name.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.eyeglassframe

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

internal class InnerContentGlassDescConstrainLambda(private val glassDesc: ConstrainedLayoutReference):
    Function1<ConstrainScope, Unit> {
            override fun invoke(ref: ConstrainScope) {
                // Only the bottom edge is linked, so the element's height comes from its content
                // and it extends upward from that point.
                ref.bottom.linkTo(glassDesc.top, margin = SizeTokens.dpSize10)
                ref.start.linkTo(ref.parent.start)
                ref.end.linkTo(ref.parent.end)
            }
        }
