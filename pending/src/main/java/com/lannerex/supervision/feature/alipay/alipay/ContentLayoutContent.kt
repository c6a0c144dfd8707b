package com.lannerex.supervision.feature.alipay.alipay

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.lannerex.supervision.feature.alipay.AlipayResources

class ContentLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val fragment: AliPayGuideFragment,
    private val isImmersive: Boolean,
    private val pages: List<Function2<Composer, Int, Unit>>,
    private val currentIndex: State<Int>
) : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // Skip recomposition when nothing relevant has changed
        if (changed and 0x000b xor 0x0002 == 0x0000 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The helper hash is captured before reset so that a change in helpers during this
            // pass can be detected below.
            val hashcode: Int = scope.helpersHashCode
            scope.reset()
            val (createRef1, createRef2) = scope.createRefs()
            // Index 2 uses the ambiguous drawable variant; every other page uses the default one.
            fragment.AiSpeechPageBg(
                ConstraintLayoutScope = scope,
                oneDrawableId = if (currentIndex.value == 2
                ) AlipayResources.Drawable.ic_guide_ai_speech_item_alipay_ambiguous else AlipayResources.Drawable.ic_guide_ai_speech_item_alipay,
                constrainAs = createRef1,
                composer = composer,
                changed = ConstraintLayoutScope.`$stable` or 0x1008
            )
            fragment.AliPayGuideTitleBar(
                modifier = with(scope) {
                    Modifier.constrainAs(
                        ref = createRef2,
                        constrainBlock = ContentViewConstraint
                    )
                },
                isImmersive = isImmersive,
                back = PopBackStackAction(fragment = fragment),
                composer = composer,
                changed = 0x1000
            )
            // currentIndex is read during composition, so an index change recomposes this content.
            fragment.MultiLayoutSlideAnimation(
                pages = pages,
                index = currentIndex.value,
                composer = composer,
                changed = 520
            )
            // The callback fires only when the helper hash differs from the value taken before
            // reset.
            if (scope.helpersHashCode != hashcode) {
                onHelpersChanged()
            }
        }
    }
}
