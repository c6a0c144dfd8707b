/*
 * Places an item a fixed distance below its parent's top and in from its start edge, using size
 * tokens for both margins.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens

/** 返回按钮约束：顶部下方 [SizeTokens.dpSize134]、左侧 [SizeTokens.dpSize20]。 */
private object TitleBarTopStartConstraints : Function1<ConstrainScope, kotlin.Unit> {
    /**
     * Start follows layout direction, so in right-to-left layouts this margin sits on the right.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top, margin = SizeTokens.dpSize134)
            start.linkTo(parent.start, margin = SizeTokens.dpSize20)
        }
    }
}
