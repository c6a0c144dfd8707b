/*
 * Constraint block that centres an element horizontally and sets its top SizeTokens.dpSize70 below
 * the parent's top. InnerContentLayoutLambda uses it for the product image.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.eyeglassframe

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens

internal object InnerContentTopConstrainLambda: Function1<ConstrainScope, Unit> {
            override fun invoke(ref: ConstrainScope) {
                ref.top.linkTo(ref.parent.top, margin = SizeTokens.dpSize70)
                ref.start.linkTo(ref.parent.start)
                ref.end.linkTo(ref.parent.end)
            }
        }
