/*
 * Puts a child directly under the content reference and centres it between the parent's edges. No
 * height is set, so the child takes whatever height its own content needs.
 */
package com.lannerex.supervision.feature.alipay.streamDialog.fragment

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class TextResponseBelowContentNoHeight(private val content: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    @Override
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(content.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
