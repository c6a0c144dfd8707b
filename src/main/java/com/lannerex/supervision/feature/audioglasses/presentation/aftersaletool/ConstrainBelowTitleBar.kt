/*
 * Constraint block that puts a composable's top edge below the given title bar's bottom, separated
 * by SizeTokens.dpSize66; horizontal placement is left to other constraints.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

internal class ConstrainBelowTitleBar(
    private val titleBar: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(titleBar.bottom, margin = SizeTokens.dpSize66)
    }
}
