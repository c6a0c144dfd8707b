/*
 * Lays out the memory screen inside a caller-supplied ConstraintLayout scope: a title bar pinned
 * to the top and a content box filling the space below it. The content box shows the web page when
 * connected or the no-network view otherwise, and may add a loading mask over it. The scope is
 * reset and refilled on each composition, and the caller is told when its helpers changed.
 */
package com.xiaomi.aimiwear_ui.memory

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.xiaomi.aimiwear_ui.R
import com.xiaomi.aimiwear_ui.components.CommonTitleBar
import com.xiaomi.aimiwear_ui.theme.colorChatPageBg

@Composable
private fun ContentViewConstraintContent(
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    fragment: BaseMemoryFragment,
    onCloseClick: () -> Unit,
) {
    // Captured before reset so the check at the end can tell whether this pass changed the scope's
    // helpers.
    val helpersHashCode = scope.helpersHashCode
    scope.reset()
    val (titleBar, contentArea) = scope.createRefs()

    // 标题栏
    CommonTitleBar(
        title = fragment.getString(R.string.libs_selteto_memory),
        modifier = scope.constrainAs(Modifier, titleBar) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }.background(colorChatPageBg).zIndex(1f),
        showBackButton = true,
        onBackClick = { onCloseClick() }
    )

    // 内容区域
    Box(
        modifier = scope.constrainAs(
            Modifier,
            contentArea
        ) {
            // The content starts 12dp below the title bar, and fillToConstraints stretches its
            // height down to the parent's bottom.
            top.linkTo(titleBar.bottom, 12.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            height = Dimension.fillToConstraints
        },
    ) {
        fragment.NetworkAwareComponent(
            onConnected = {
                fragment.WebViewScreen(modifier = Modifier.fillMaxSize())
            },
            onDisconnected = {
                fragment.NoNetWorkView()
            }
        )
        // 加载状态指示器
        if (
            !fragment.forceOffline.value &&
            (!fragment.isWebViewLoaded.value || fragment.keepLoadingForReload.value)
        ) {
            // The mask shows only when not forced offline and either the page has not loaded or a
            // reload is holding it. For example, with forceOffline false, loaded true and
            // keepLoading true, it still shows. It comes after the network content, so it draws on
            // top in the Box.
            fragment.MemoryContentLoadingMask()
        }
    }

    // Fires the callback only when the helpers hash differs from the one taken before reset.
    if (scope.helpersHashCode != helpersHashCode) {
        onHelpersChanged()
    }
}
