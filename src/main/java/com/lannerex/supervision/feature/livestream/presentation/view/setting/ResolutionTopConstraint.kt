/*
 * Constraint block that keeps the resolution panel 54 dp from the parent's end and puts its top at
 * the resolution anchor's window y, minus statusBarHeight, converted to dp, plus 67 dp.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp
import com.lannerex.supervision.library.base.basecommon.tools.AppUtils2
import app.theme.SizeTokens

internal class ResolutionTopConstraint(
    private val fragment: BaseLiveSettingFragment
) : Function1<ConstrainScope, Unit> {
    override fun invoke(parent: ConstrainScope) {
        parent.end.linkTo(
            parent.parent.end,
            margin = SizeTokens.dpSize54
        )
        // The bitrate panel uses 66 dp here instead of 67 dp, and unlike the frame panel this one
        // is never moved up near the bottom of the screen.
        parent.top.linkTo(
            parent.parent.top,
            margin = AppUtils2.pxToDp(
                fragment.context,
                (fragment.resolutionPosition.y - fragment.statusBarHeight).toFloat()
            ).dp + SizeTokens.dpSize67
        )
    }
}
