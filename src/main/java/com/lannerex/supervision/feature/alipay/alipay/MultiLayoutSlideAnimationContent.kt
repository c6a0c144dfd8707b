// helpersHashCode is published for the inline ConstraintLayout content and is read here the same way.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lannerex.supervision.feature.alipay.alipay

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.lannerex.supervision.feature.alipay.data.PageContent

/**
 * Content of a ConstraintLayout that stacks a bottom-pinned 50 dp gradient bar and a padded,
 * centered box in which the page at currentIndex is shown and animated when the index changes.
 */
class MultiLayoutSlideAnimationContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val currentIndex: Int,
    private val dirty: Int,
    private val pages: List<PageContent>,
    private val fragment: AliPayGuideFragment
) {
    @Composable
    operator fun invoke() {
        // Read before reset so the check at the end can tell whether this composition changed the
        // helpers and call onHelpersChanged.
        val localeHelpersHashCode =
            scope.helpersHashCode
        // Clears the scope before createRefs runs, so references are created afresh on each
        // composition.
        scope.reset()

        val (overLayout) = scope.createRefs()

        // The gradient runs from transparent black at the top, through half alpha at the midpoint,
        // to opaque black at the bottom edge.
        Box(modifier = with(scope) { Modifier.constrainAs(overLayout, MultiLayoutBottomConstraint) }
            .fillMaxWidth()
            .height(50.dp)
            .background(
                brush = Brush.verticalGradient(
                    colorStops = *arrayOf(
                        0f to Color.Black.copy(alpha = 0f),
                        0.5f to Color.Black.copy(alpha = 0.5f),
                        1f to Color.Black
                    )
                )
            ))
        // No constrainAs modifier is applied here, so no constraint from this scope places this
        // box.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {


            val currentIndex = currentIndex  // 当前显示的索引

            // During a transition AnimatedContent composes both the old and the new index, each
            // through AnimatedPageContent, so both pages are on screen while they slide.
            AnimatedContent(
                targetState = currentIndex,
                transitionSpec = AnimatedContentTransform,
                label = "Layout Slide Animation"
            ) { index ->
                with(AnimatedPageContent(pages, fragment)) { invoke(index) }
            }
        }
        // Notify the layout when the helpers changed during this composition
        if (scope.helpersHashCode != localeHelpersHashCode) onHelpersChanged()
    }
}
