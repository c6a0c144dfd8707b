/*
 * Draws the agent screen inside a ConstraintLayout: a full-screen background, the top bar, a faded
 * avatar below it and the chat list below the avatar, each placed by one constraint object. All
 * four references come from one createRefs call, because the avatar constraint points at topBar
 * and the list constraint points at avatar. The scope's helpersHashCode is read before reset and
 * compared after building, so onHelpersChanged runs only when this pass changed the helpers.
 */
package com.xiaomi.aimiwear_ui.streamDialog.fragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.xiaomi.aimiwear.sdk.base.extension.fadingBottomEdge
import com.xiaomi.aimiwear_ui.R

class AgentScreenContent(
    private val scope: ConstraintLayoutScope,
    /** 布局构造后 helper 发生变化时回调 */
    private val onHelpersChanged: () -> Unit,

    private val fragment: AgentFragment,
    private val titleStr: String,
    private val onExit: () -> Unit,
    private val iconUrl: String,

    private val avatarWidth: Dp,
    private val listOverlapOnAvatar: Dp,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Captured before reset, so the check at the end compares against the previous pass and
        // not against the cleared scope.
        val prevHelpersHashCode = scope.helpersHashCode
        scope.reset()//布局构造前：清理上次的引用
        // The destructuring order decides which reference is which, so adding a child means adding
        // a name here.
        val (background, topBar, avatar, list) = scope.createRefs()
        //全屏背景
        Image(
            painterResource(R.mipmap.ic_standby_bg), contentDescription = "",
            contentScale = ContentScale.Crop,
            modifier = with(scope) { Modifier.constrainAs(background, ConstrainBackground) }
        )
        //顶部栏固定在父布局顶部，左右对齐父布局
        fragment.TopBar(modifier = with(scope) { Modifier
            .constrainAs(topBar, ConstrainTopBar) }
            .statusBarsPadding(), titleStr, onExit)
        //头像可能会变化，重组时需要remember办法，还能缓存对象
        val avatarConstraint = remember(topBar, avatarWidth) {
            ConstrainAvatar(topBar, avatarWidth)
        } //topBar或avatarWidth变化时，重新创建avatarConstraint对象
        fragment.FadedImage(
            iconUrl, with(scope) { Modifier
                .constrainAs(avatar, avatarConstraint) }
                .fadingBottomEdge(0.8F)
        )
        val listConstraint = remember(avatar, listOverlapOnAvatar) {
            ConstrainList(avatar, listOverlapOnAvatar)
        }//avatar或listOverlapOnAvatar变化时，重新创建listConstraint对象
        //对话列表的位置：满屏放、头像下方
        fragment.ListScreen(with(scope) { Modifier.constrainAs(list, listConstraint) })

        if (scope.helpersHashCode != prevHelpersHashCode) {//布局构造后：helper 变化时回调
            onHelpersChanged()
        }

    }
}
