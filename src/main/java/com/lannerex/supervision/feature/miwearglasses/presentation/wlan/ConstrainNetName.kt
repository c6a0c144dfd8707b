/*
 * Constraint block that puts an element a fixed token distance below netName and insets it by
 * equal token margins from both parent edges.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

class ConstrainNetName(private val netName: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(netName.bottom, SizeTokens.dpSize122)
        it.start.linkTo(it.parent.start, SizeTokens.dpSize20)
        it.end.linkTo(it.parent.end, SizeTokens.dpSize20)
        // Preferred wrap content keeps the element at its content width while the start and end
        // links still bound it.
        it.width = Dimension.preferredWrapContent
    }
}
