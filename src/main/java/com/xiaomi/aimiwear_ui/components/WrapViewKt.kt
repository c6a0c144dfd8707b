/*
 * Compose pieces for a settings-style screen, drawn with theme colors and sizes: a gradient pill
 * button around an image, two divider rows, a single-line right-aligned label, and a title row.
 * The title row runs inside one ConstraintLayout. It creates all of its references at the start,
 * composes the title, the optional dot, the arrow text and the optional arrow icon, and places
 * each one with the private ConstrainScope helpers at the end of the file. Those helpers link to
 * each other's references, so showDot and needArrow change where the arrow text sits.
 */
package com.xiaomi.aimiwear_ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.xiaomi.aimiwear_ui.R
import com.xiaomi.aimiwear_ui.theme.color3AE1D2
import com.xiaomi.aimiwear_ui.theme.color3AE1D2_30
import com.xiaomi.aimiwear_ui.theme.color3FD4FF
import com.xiaomi.aimiwear_ui.theme.color3FD4FF_30
import com.xiaomi.aimiwear_ui.theme.colorFF0050
import com.xiaomi.aimiwear_ui.theme.colorWhite10
import com.xiaomi.aimiwear_ui.theme.colorWhite50
import com.xiaomi.aimiwear_ui.theme.colorWhite60
import com.xiaomi.aimiwear_ui.theme.dp_0
import com.xiaomi.aimiwear_ui.theme.dp_0_5
import com.xiaomi.aimiwear_ui.theme.dp_1
import com.xiaomi.aimiwear_ui.theme.dp_14
import com.xiaomi.aimiwear_ui.theme.dp_20
import com.xiaomi.aimiwear_ui.theme.dp_34
import com.xiaomi.aimiwear_ui.theme.dp_4
import com.xiaomi.aimiwear_ui.theme.dp_40
import com.xiaomi.aimiwear_ui.theme.dp_41
import com.xiaomi.aimiwear_ui.theme.dp_42
import com.xiaomi.aimiwear_ui.theme.dp_48
import com.xiaomi.aimiwear_ui.theme.sp_14

/**
 * @Description: Wrap组件库
 */
@Composable
fun ImageButton(
    painter: Painter,
    modifier: Modifier,
    height: Dp = dp_48,
    enable: Boolean = false,
    enableColors: List<Color> = listOf(color3AE1D2, color3FD4FF),
    disableColors: List<Color> = listOf(color3FD4FF_30, color3AE1D2_30),
    onClick: () -> Unit
) {
    // The same enable flag picks the gradient and gates clickable below, so a disabled button
    // shows disableColors and ignores taps.
    val bg = if (enable) enableColors else disableColors
    // clip comes before background so the gradient takes the dp_34 rounded shape, but the ripple
    // is unbounded and can draw past that clip.
    Box(
        modifier
            .height(height)
            .clip(RoundedCornerShape(dp_34))
            .background(brush = Brush.horizontalGradient(colors = bg))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false), enabled = enable, onClick = onClick
            ), contentAlignment = Alignment.Center
    ) {
        // The image stays at dp_40 whatever height is passed, centered by the Box.
        Image(
            painter = painter,
            modifier = Modifier.size(dp_40),
            contentDescription = "Record"
        )
    }
}

/**
 * 通用分割线
 */
@Composable
fun Line(modifier: Modifier = Modifier, height: Dp = dp_1) {
    // The row is always dp_42 tall and centers the divider, so the height parameter changes only
    // the divider's own band, not the space the row takes.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(dp_42), contentAlignment = Alignment.Center
    ) {
        // The dp_20 start and end padding shortens the line inside the full-width row.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .padding(
                    start = dp_20,
                    top = dp_0,
                    end = dp_20,
                    bottom = dp_0
                ),
            color = colorWhite10
        )
    }
}

/**
 * 通用分割线
 */
@Composable
fun LineSpace() {
    // Unlike Line, the height and vertical padding sit on the Divider itself, so dp_41 minus twice
    // dp_20 is the space the dp_0_5 line is drawn in.
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .height(dp_41)
            .padding(horizontal = dp_20, vertical = dp_20),
        color = colorWhite10,
        thickness = dp_0_5
    )
}

@Composable
fun LiveArrowText(
    text: String,
    modifier: Modifier,
    color: Color = colorWhite60
) {
    // TextAlign.End only matters when the modifier gives more width than the text needs; longer
    // text is cut to one line with an ellipsis.
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            color = color,
            fontSize = sp_14,
            textAlign = TextAlign.End
        )
    )
}

@Composable
fun TitleArrowRedDot(
    modifier: Modifier = Modifier,
    title: String = "",
    arrowDescription: String = "",
    showRed: Boolean = true,
    // 是否显示角标
    showDot: Boolean = false,
    enabled: Boolean = true,
    rounded: Boolean = false,
    needArrow: Boolean = true,
    clickAction: (() -> Unit)? = null
) {
    // The ConstraintLayout uses the modifier built by constrainStyle from rounded, enabled and
    // clickAction.
    val constraintLayoutModifier = modifier.constrainStyle(rounded, enabled, clickAction)

    ConstraintLayout(modifier = constraintLayoutModifier) {
        // All four references exist even when the dot or icon is not composed; arrowConstraint
        // links to arrowIconRef only when needArrow is true.
        val (titleRef, arrowTextRef, dotRef, arrowIconRef) = createRefs()
        // marginPair turns rounded and needArrow into the title's start margin and the icon's end
        // margin.
        val (titleMargin, arrowMargin) = marginPair(rounded, needArrow)

        val titleModifier = Modifier.constrainAs(titleRef) { titleConstraint(titleMargin) }
        TitleTextSp15(title, titleModifier)

        // The dot hangs dp_4 before the arrow text, and arrowConstraint widens the title gap to
        // dp_14 when showDot is true to make room for it.
        if (showDot) {
            // 角标
            val dotModifier = Modifier.constrainAs(dotRef) { dotConstraint(arrowTextRef) }

            RedDot(dotModifier)
        }

        val arrowTextModifier = Modifier.constrainAs(arrowTextRef) {
            arrowConstraint(titleRef, needArrow, arrowIconRef, showDot)
        }
        // 箭头文字颜色：红色或半透明白色
        val arrowColor = if(showRed) colorFF0050 else colorWhite50
        ArrowText(arrowDescription, arrowTextModifier, arrowColor)

        // With needArrow false, arrowConstraint links the arrow text straight to parent.end with
        // no margin.
        if (needArrow) {
            Image(
                modifier = Modifier
                    .size(dp_14)
                    .constrainAs(arrowIconRef) { arrowIconConstraint(arrowMargin) },
                painter = painterResource(id = R.drawable.ic_right_arrow),
                contentDescription = title
            )
        }
    }
}

private fun ConstrainScope.titleConstraint(margin: Dp) {
    start.linkTo(parent.start, margin)
    centerVerticallyTo(parent)
}

private fun ConstrainScope.dotConstraint(arrowText: ConstrainedLayoutReference) {
    end.linkTo(arrowText.start, dp_4)
    centerVerticallyTo(parent)
}

private fun ConstrainScope.arrowConstraint(
    title: ConstrainedLayoutReference,
    needArrow: Boolean,
    arrowIcon: ConstrainedLayoutReference,
    showDot: Boolean,
) {
    // Gap after the title: showDot true gives dp_14, false gives dp_4.
    start.linkTo(title.end, if (showDot) dp_14 else dp_4)
    // The end anchor is the icon when it is composed; otherwise it is the parent edge.
    if (needArrow) end.linkTo(arrowIcon.start, dp_4) else end.linkTo(parent.end)
    centerVerticallyTo(parent)
    // A bias of 1 with preferredWrapContent pushes short arrow text to its end anchor and leaves
    // the free space after the title. Long text is held between the two anchors.
    horizontalBias = 1f
    width = Dimension.preferredWrapContent
}

private fun ConstrainScope.arrowIconConstraint(margin: Dp) {
    // The icon is the rightmost child, placed by the margin from marginPair, so the arrow text and
    // dot are laid out leftward from it.
    end.linkTo(parent.end, margin)
    centerVerticallyTo(parent)
}
