/*
 * Constraint block that keeps the bitrate panel 54 dp from the parent's end and puts its top at
 * the bitrate anchor's window y, minus statusBarHeight, converted to dp, plus 66 dp.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp
import com.lannerex.supervision.library.base.basecommon.tools.AppUtils2
import app.theme.SizeTokens

internal class BitrateTopConstraint(
    private val fragment: BaseLiveSettingFragment
) : Function1<ConstrainScope, Unit> {
    override fun invoke(parent: ConstrainScope) {
        parent.end.linkTo(
            parent.parent.end,
            margin = SizeTokens.dpSize54
        )
        // Subtracting statusBarHeight turns a window coordinate into one measured from this
        // layout's top; for example, an anchor at 500 px with an offset of 100 px gives 400 px
        // before conversion.
        parent.top.linkTo(
            parent.parent.top,
            margin = AppUtils2.pxToDp(
                fragment.context,
                (fragment.bitratePosition.y - fragment.statusBarHeight).toFloat()
            ).dp + SizeTokens.dpSize66
        )
    }
}
