/*
 * Constraint block that keeps the panel anchored at framePosition 54 dp from the parent's end. It
 * places the panel's top from the anchor's window y. It moves the panel up when a 200 dp panel
 * starting at that y would extend below the screen height.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import android.content.res.Configuration
import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp
import com.lannerex.supervision.library.base.basecommon.tools.AppUtils2
import app.theme.SizeTokens

internal class FrameTopConstraint(
    private val fragment: BaseLiveSettingFragment,
    private val configuration: Configuration,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(parent: ConstrainScope) {
        parent.end.linkTo(
            parent.parent.end,
            margin = SizeTokens.dpSize54
        )
        // y is a window pixel coordinate, and both sides of the height check below are converted
        // to pixels before they are compared.
        val y = fragment.framePosition.y

        // The panel is moved up when it would reach past the bottom of the screen
        val exceedsScreenHeight = (y + AppUtils2.dpToPx(
            fragment.context,
            SizeTokens.dpSize200.value
        )).toInt() > AppUtils2.dpToPx(
            fragment.context,
            configuration.screenHeightDp.toFloat()
        )

        // Both branches convert y minus statusBarHeight to dp and add 67 dp, and the overflow
        // branch also subtracts 210 dp; if the offset converts to 200 dp, the top margin is 267 dp
        // normally or 57 dp when the panel is moved up.
        parent.top.linkTo(
            parent.parent.top,
            margin = if (exceedsScreenHeight) {
                AppUtils2.pxToDp(
                    fragment.context,
                    (y - fragment.statusBarHeight).toFloat()
                ).dp - SizeTokens.dpSize210 + SizeTokens.dpSize67
            } else {
                AppUtils2.pxToDp(
                    fragment.context,
                    (y - fragment.statusBarHeight).toFloat()
                ).dp + SizeTokens.dpSize67
            }
        )
    }
}
