/*
 * Draws a back-arrow image inside a ConstraintLayout scope, pinned to the parent's top, start and
 * bottom, so it is vertically centred at the leading edge. A tap turns off clicks until a 1000 ms
 * delay passes, which blocks repeated onBack calls. The layout's helpersHashCode is read before
 * reset and createRefs and compared after the image is placed, and onHelpersChanged runs when they
 * differ.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.lannerex.supervision.feature.miwearglasses.AppResources
import app.theme.SizeTokens
import kotlinx.coroutines.delay

class GuideTitleBarConstraintLayout2(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onBack: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Must be read before reset() so that the check at the end can see whether this
        // composition changed the layout's helpers.
        val restart = scope.helpersHashCode
        scope.reset()
        val (ivBack) = scope.createRefs()
        Image(
            painterResource(AppResources.DrawableIds.ic_back_white),
            "",
            with(scope) {
                Modifier.constrainAs(ivBack) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                }
            }
                .size(SizeTokens.dpSize28)
                .composed{
                    // Kept across recompositions by remember. Because the effect is keyed on it,
                    // every change restarts the LaunchedEffect below.
                    var clickFlag by remember { mutableStateOf(true) }
                    LaunchedEffect(clickFlag) {
                        //延迟1秒恢復
                        if(!clickFlag){
                            delay(1000L)
                            clickFlag = true
                        }
                    }
                    clickable(
                        enabled = clickFlag,
                        onClick = {
                            clickFlag = false
                            onBack()
                        }
                    )
                },
            contentScale = ContentScale.FillWidth)
        // Runs after the image has been placed, so any helper change made while building this
        // composition is reported once, within the same pass.
        if (scope.helpersHashCode != restart) {
            onHelpersChanged()
        }
    }
}
