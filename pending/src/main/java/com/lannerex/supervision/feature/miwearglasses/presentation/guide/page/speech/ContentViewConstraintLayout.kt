/*
 * Builds a speech guide screen inside a ConstraintLayout scope that the caller supplies: a title
 * bar pinned to the top, and a two-column lazy grid that fills the space below it. Most grid items
 * take their span and content from paired itemSpanN and itemContentN values, each built with the
 * fragment. One item is written inline and opens the control page through a tips card. The order
 * of steps matters: the helpers hash is read, then the scope is reset and the constraints are
 * rebuilt, and only then is the hash compared so the caller learns whether its helpers changed.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import app.theme.SizeTokens

import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.aiSpeechGuideTitleBar
import com.lannerex.supervision.feature.miwearglasses.presentation.home.component.UseTipsCloudManager
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.statistic.O95Statistic

@Composable
fun ContentViewConstraintLayout(
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    isImmersive: Boolean,
    fragment: AiSpeechGuideListFragment
){
    // Remember the helpers state before rebuilding the constraints
    val helpersHashCode = scope.helpersHashCode
    // The reset drops constraints from the previous pass, so the refs and constraints declared
    // below replace them rather than adding to them.
    scope.reset()
    scope.apply {
        // Two refs: widget anchors the title bar and widget2 anchors the grid beneath it.
        val (widget, widget2,) = createRefs()
        aiSpeechGuideTitleBar(
            modifier = Modifier.constrainAs(widget) {
                // The title bar is linked only at the top, so its height comes from its own
                // content and the grid hangs from its bottom edge.
                top.linkTo(parent.top)
            },
            isImmersive,
            titleRes = R.string.libs_guide_ai_speech_title,
            titleBarClick(fragment)
        )

        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .constrainAs(widget2) {
                    // The grid is linked vertically between the title bar's bottom and the
                    // parent's bottom, with a negative bottom margin of 4dp.
                    linkTo(widget.bottom, parent.bottom, bottomMargin = (-4).dp)
                    // Both dimensions use fillToConstraints, so the grid takes exactly the space
                    // between its anchors instead of its measured content size.
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }.fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(SizeTokens.dpSize20)
        ) {
            item(
                span = itemSpan1,
                content = itemContent1(fragment)
            )
            item(
                span = itemSpan2,
                content = itemContent2(fragment)
            )
            item(
                span = itemSpan3,
                content = itemContent3(fragment)
            )

            // bondDevice may be null, and then the tips card gets a null device model.
            item(span = itemSpan4) {
                val bondDevice = fragment.bondDevice
                UseTipsCloudManager(
                    locationKey = "guide_speech",
                    titleKey = "guide_speech_control_title",
                    deviceModel = bondDevice?.model,
                    titleRes = R.string.libs_guide_ai_speech_item_control,
                    isPurchased = true
                ) {
                    // The click first switches the fragment to an immersive status bar, then
                    // navigates, then logs the click under the same localized title that the card
                    // shows.
                    fragment.immersiveStatusBar()
                    HexaRouter.AudioGlasses.navigateToAiSpeechControlItem(fragment)
                    O95Statistic.trackHomeClick(
                        fragment.getString(R.string.libs_guide_ai_speech_item_control)
                    )
                }
            }

            // With two fixed columns, a line span of 2 makes this item take a full row by itself.
            item(
                span = {
                    GridItemSpan(currentLineSpan = 2)
                },
                content = itemContent5(fragment)
            )
            item(
                span = itemSpan6,
                content = itemContent6(fragment)
            )
            item(
                span = itemSpan7,
                content = itemContent7(fragment)
            )
            item(
                span = itemSpan8,
                content = itemContent8(fragment)
            )
            item(
                span = itemSpan9,
                content = itemContent9(fragment)
            )
            item(
                span = itemSpan10,
                content = itemContent10(fragment)
            )
            item(
                span = itemSpan11,
                content = itemContent11(fragment)
            )
            item(
                span = itemSpan12,
                content = itemContent12(fragment)
            )

        }
        
        // The hash was captured before reset, so a mismatch means this pass produced a different
        // set of helpers.
        if (this.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
