/*
 * Places an item a fixed distance below its parent's top and in from its end edge, using size
 * tokens for both margins.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.constraintlayout.compose.ConstrainScope
import app.theme.SizeTokens

/** 保存按钮约束：顶部下方 [SizeTokens.dpSize122]、右侧 [SizeTokens.dpSize20]。 */
private object TitleBarTopEndConstraints : Function1<ConstrainScope, kotlin.Unit> {
    /**
     * End follows layout direction, so in right-to-left layouts this margin sits on the left.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top, margin = SizeTokens.dpSize122)
            end.linkTo(parent.end, margin = SizeTokens.dpSize20)
        }
    }
}
