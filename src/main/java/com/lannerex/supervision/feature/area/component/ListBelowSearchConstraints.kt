/*
 * Constraint block that places the list below the search field and spans the parent's full width.
 */
package com.lannerex.supervision.feature.area.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens

internal class ListBelowSearchConstraints(
    private val searchRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            top.linkTo(searchRef.bottom, margin = SizeTokens.dpSize20)
            bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize20)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // The height stretches between the two vertical links, so the list fills from 20dp
            // below the search field to 20dp above the parent's bottom.
            height = Dimension.fillToConstraints
        }
    }
}
