/*
 * Constraint lambda that places the avatar below a given reference, with a fixed width and height.
 */
package com.xiaomi.aimiwear_ui.streamDialog.fragment

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.xiaomi.aimiwear_ui.theme.dp_27
import com.xiaomi.aimiwear_ui.theme.dp_28
import com.xiaomi.aimiwear_ui.theme.dp_397

/**
 * 头像条的位置：紧贴标题下方，水平居中。
 * @param title 标题，头像的位置放在标题的下边
 * @param avatarWidth 头像宽度
 */
internal class ConstrainAvatar(
    private val title: ConstrainedLayoutReference, private val avatarWidth: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(title.bottom, dp_27)//紧贴标题下：头像的顶部 <-> 标题的底部
        // Both sides link to the parent with equal dp_28 margins and the width is fixed, so the
        // avatar sits centered between those margins.
        start.linkTo(parent.start, dp_28)//左右边放在中间：头像的左侧 <-> 父布局的左侧，水平居中
        end.linkTo(parent.end, dp_28)
        width = Dimension.value(avatarWidth)
        // The height is fixed, so the list linked to avatar.bottom starts from a known position.
        height = Dimension.value(dp_397)
    }
}
