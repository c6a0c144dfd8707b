/*
 * Composes one guide screen in a ConstraintLayout. The fragment's pages get the current item list
 * from state and the content reference as their top anchor. A title bar, pinned to the top-start
 * corner, pops the back stack.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints.item

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.lannerex.supervision.feature.miwearglasses.presentation.ota.UpdateGuideItemState

import kotlinx.coroutines.CoroutineScope

// Lays out the guide pages and the title bar inside the constraint layout.
class GuideContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: Function0<Unit>,
    private val fragment: UpdateGuideItemFragment,
    private val state: State<UpdateGuideItemState>,
    private val coroutineScope: CoroutineScope,
    private val isImmersive: Boolean
) {
    @Composable
    operator fun invoke() {
        // The helpers hash is read before the reset, so helpers created while composing this pass
        // can be detected by comparing it afterwards.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val (titleBar, content) = scope.createRefs()
        fragment.PageContent(
            constraintLayoutScope = scope,
            topAnchor = content,
            list = state.value.updateGuideItemList,
            coroutineScope = coroutineScope
        )
        fragment.GuideTitleBar(
            modifier = with(scope) { Modifier.constrainAs(titleBar, TopStartConstraint) },
            isImmersive = isImmersive,
            nav = PopBackStackAction(fragment)
        )
        // Calling the owner only when the hash differs lets it react to changed helpers without
        // being notified on every recomposition.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged.invoke()
        }
    }
}
