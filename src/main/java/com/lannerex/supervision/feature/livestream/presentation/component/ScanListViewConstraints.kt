/*
 * Defines ConstraintLayout rules that span the parent's full width and height, inset by
 * SizeTokens.dpSize20 at top and bottom.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

private val ScanListViewConstraints: ConstrainScope.() -> Unit =
    {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(parent.top, SizeTokens.dpSize20)
        bottom.linkTo(parent.bottom, SizeTokens.dpSize20)
        width = Dimension.fillToConstraints
        height = Dimension.fillToConstraints
    }
