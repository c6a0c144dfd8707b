/*
 * Defines ConstraintLayout rules that inset an element from the parent start by
 * SizeTokens.dpSize28 and center it vertically.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens

private val OtherItemConstraints: ConstrainScope.() -> Unit =
    {
        start.linkTo(parent.start, SizeTokens.dpSize28)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
    }
