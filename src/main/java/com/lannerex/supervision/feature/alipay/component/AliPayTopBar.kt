/*
 * Draws a full-width title bar with a back icon at the top-left and an optional icon at the
 * top-right, laid out in a ConstraintLayout. The left icon reports taps through onClick. The right
 * icon reports taps through rightIcClick. The bar itself takes taps without showing any press
 * feedback.
 */
package com.lannerex.supervision.feature.alipay.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout
import app.theme.SizeTokens
import resources.R
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce

@Composable
fun CommonAliPayTitleBar(
    title: String? = null,
    modifier: Modifier = Modifier,
    backIcVisible: Boolean = true,
    icRes: Int = R.drawable.ic_back_white,
    rightIcRes: Int = 0,
    rightIcClick: () -> Unit  = {},
    onExceedClickLimit: () -> Unit = {},
    onClick: () -> Unit = {}
) {
    var clickCount by remember { mutableIntStateOf(0) }

    // 使用 MutableInteractionSource 禁用水波纹
    val interactionSource = remember { MutableInteractionSource() }
    // The empty onClick with a null indication makes the whole bar take taps on its blank area, so
    // they do not fall through to content behind it, and no ripple shows.
    ConstraintLayout (modifier = modifier
        .fillMaxWidth()
        .clickable(
            interactionSource = interactionSource,
            indication = null,          // ✅ 禁用按压水波纹及阴影
            onClick = {  }
        )
    ){
        val (backIcRef, rightRef) = createRefs()
        // When backIcVisible is false, the back icon turns fully transparent and its click is
        // disabled. It keeps its 28-size slot, so the layout does not shift and an invisible icon
        // cannot be tapped.
        Image(
            painter = painterResource(id = icRes),
            contentDescription = title,
            modifier = Modifier
                .constrainAs(backIcRef) {
                    top.linkTo(parent.top, margin = SizeTokens.dpSize134)
                    start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                }
                .clickable(
                    enabled = backIcVisible,
                    onClick = { onClick() }
                )
                .size(SizeTokens.dpSize28)
                .alpha(if (backIcVisible) 1f else 0f)
        )
        // 右侧图标
        if (rightIcRes > 0) {
            // The right icon is drawn only for a positive resource id, so the default of 0 leaves
            // it out.
            Image(
                painter = painterResource(id = rightIcRes),
                contentDescription = "icon",
                modifier = Modifier
                    .constrainAs(rightRef) {
                        // The right icon uses the same top margin token as the back icon, so both
                        // icons sit on one row.
                        top.linkTo(parent.top, margin = SizeTokens.dpSize134)
                        end.linkTo(parent.end, margin = SizeTokens.dpSize20)
                    }
                    .clickDebounce(action = rightIcClick)
                    .size(SizeTokens.dpSize28)
            )
        }
    }
}
