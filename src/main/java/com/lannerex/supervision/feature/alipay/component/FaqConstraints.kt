/*
 * Builds constraints placing an element before title's start; with top and bottom both linked, it
 * sits centred between the parent top and itemFir's top.
 */
package com.lannerex.supervision.feature.alipay.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.theme.SizeTokens

internal fun FaqConstraints(title: ConstrainedLayoutReference,itemFir: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
        end.linkTo(title.start, margin = SizeTokens.dpSize792)
        top.linkTo(parent.top, margin = SizeTokens.dpSize122)
        bottom.linkTo(itemFir.top, margin = SizeTokens.dpSize122)
    }
