/*
 * Constraint lambda that stretches the chat list edge to edge, from just above the avatar's bottom
 * down to the parent's bottom.
 */
package com.xiaomi.aimiwear_ui.streamDialog.fragment

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * 对话列表的位置：列表是满屏放的，顶部被头像压住，是被头像压住，而不是被设定padding
 * @param avatar 头像，列表的位置放在头像的下边
 * @param listOverlapOnAvatar 列表映像在头像上压住的高度
 */
internal class ConstrainList(
    private val avatar: ConstrainedLayoutReference, private val listOverlapOnAvatar: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        // The negated margin moves the list top upward: with listOverlapOnAvatar = 40dp, the top
        // sits 40dp above the avatar's bottom.
        top.linkTo(avatar.bottom, -listOverlapOnAvatar)//列表和头像：头像的底部、列表的顶部
        start.linkTo(parent.start)//紧贴屏幕：列表的左右 <-> 父布局的左右
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)//顶部被头像压住；底部linkTo到父布局的底部
        width = Dimension.fillToConstraints
        height = Dimension.fillToConstraints
    }
}
