/*
 * Constraint block that centres an element horizontally in the parent and vertically on the bottom
 * edge of a given image reference.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.eyeglassframe

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class InnerContentImageConstrainLambda(private val image: ConstrainedLayoutReference):
    Function1<ConstrainScope, Unit> {
            override fun invoke(ref: ConstrainScope) {
                // With top and bottom both linked to the same edge and the default bias, the
                // element straddles that edge, half above it and half below.
                ref.top.linkTo(image.bottom)
                ref.bottom.linkTo(image.bottom)
                ref.start.linkTo(ref.parent.start)
                ref.end.linkTo(ref.parent.end)
            }
        }
