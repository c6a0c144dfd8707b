package com.xiaomi.aimiwear_ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.xiaomi.aimiwear_ui.R
import com.xiaomi.aimiwear_ui.theme.colorFF0050
import com.xiaomi.aimiwear_ui.theme.colorWhite50
import com.xiaomi.aimiwear_ui.theme.dp_14

/**
 * Row with a title, trailing arrow text, an optional red dot and an optional arrow icon. Click,
 * rounding and enabled state all go through constrainStyle.
 */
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
    val constraintLayoutModifier = modifier.constrainStyle(rounded, enabled, clickAction)

    ConstraintLayout(modifier = constraintLayoutModifier) {
        // All four refs are created up front, so the dot can point at arrowTextRef before that
        // text is placed, even when the dot or icon is skipped.
        val (titleRef, arrowTextRef, dotRef, arrowIconRef) = createRefs()
        val (titleMargin, arrowMargin) = marginPair(rounded, needArrow)

        val titleModifier = Modifier.constrainAs(titleRef) { titleConstraint(titleMargin) }
        TitleTextSp15(title, titleModifier)

        if (showDot) {
            // 角标
            val dotModifier = Modifier.constrainAs(dotRef) { dotConstraint(arrowTextRef) }

            RedDot(dotModifier)
        }

        val arrowTextModifier = Modifier.constrainAs(arrowTextRef) {
            // needArrow and showDot are passed along so the text can anchor to whichever
            // neighbours are composed.
            arrowConstraint(titleRef, needArrow, arrowIconRef, showDot)
        }
        // 箭头文字颜色：红色或半透明白色
        val arrowColor = if(showRed) colorFF0050 else colorWhite50
        ArrowText(arrowDescription, arrowTextModifier, arrowColor)

        if (needArrow) {
            // The icon reuses title as its content description.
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
