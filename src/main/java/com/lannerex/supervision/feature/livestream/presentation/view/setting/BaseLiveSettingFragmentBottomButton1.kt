/*
 * Constraint block that pins a composable to its parent's bottom and links its start and end to
 * the parent's, centring it horizontally.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.constraintlayout.compose.ConstrainScope

internal object BaseLiveSettingFragmentBottomButton1 : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
