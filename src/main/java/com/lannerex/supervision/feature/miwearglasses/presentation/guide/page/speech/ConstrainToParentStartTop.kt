/*
 * A constraint block that pins a layout's start and top to the parent; its end and bottom stay
 * free, so it keeps its own size.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainToParentStartTop : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start) // 将当前视图的左边与父布局的左边对齐
        scope.top.linkTo(scope.parent.top)
    }

}
