// helpersHashCode is published for the inline ConstraintLayout content and is read here the same way.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lannerex.supervision.feature.alipay.alipay

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.lannerex.supervision.feature.alipay.AlipayResources
import com.lannerex.supervision.feature.alipay.data.PageContent

/**
 * The guide screen: the background of the current page, the title bar and the sliding pages.
 */
class ContentLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val fragment: AliPayGuideFragment,
    private val isImmersive: Boolean,
    private val pages: List<PageContent>,
    private val currentIndex: State<Int>
) {
    /**
     * Must run as the content of the ConstraintLayout that owns scope, because it creates and
     * constrains references in that scope.
     */
    @Composable
    operator fun invoke() {
            // Snapshot taken before any reference or helper is created, so the check at the end
            // sees whether this pass changed the helpers.
            val hashcode: Int = scope.helpersHashCode
            // Clears helper state left by the previous composition before the references below are
            // created again.
            scope.reset()
            // The first reference anchors the page background and the second anchors the title
            // bar.
            val (createRef1, createRef2) = scope.createRefs()
            with(fragment) {
                // Index 2 picks the ambiguous background and every other index, such as 0 or 1,
                // picks the plain one. Reading currentIndex.value here makes this content
                // recompose when the index changes.
                scope.AiSpeechPageBg(
                    if (currentIndex.value == 2
                    ) AlipayResources.Drawable.ic_guide_ai_speech_item_alipay_ambiguous else AlipayResources.Drawable.ic_guide_ai_speech_item_alipay,
                    createRef1
                )
            }
            // Back only pops the back stack. Unlike CloseAndPopBackAction, it leaves the view
            // model enabled.
            fragment.AliPayGuideTitleBar(
                modifier = with(scope) {
                    // ContentViewConstraint pins the title bar to the parent's top-start corner.
                    Modifier.constrainAs(
                        ref = createRef2,
                        constrainBlock = ContentViewConstraint
                    )
                },
                isImmersive = isImmersive,
                onBack = PopBackStackAction(fragment = fragment)
            )
            // It gets the same index read, so the sliding pages and the background show the same
            // page.
            fragment.MultiLayoutSlideAnimation(
                pages = pages,
                currentIndex = currentIndex.value
            )
            // A different hash means this pass added or changed helpers, so the owner is notified.
            // If the hash is equal, nothing is called.
            if (scope.helpersHashCode != hashcode) {
                onHelpersChanged()
            }
    }
}
