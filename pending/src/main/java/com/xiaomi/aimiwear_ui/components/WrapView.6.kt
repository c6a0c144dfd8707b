package com.xiaomi.aimiwear_ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension
import com.xiaomi.aimiwear_ui.R
import com.xiaomi.aimiwear_ui.theme.colorFF0050
import com.xiaomi.aimiwear_ui.theme.colorWhite50
import com.xiaomi.aimiwear_ui.theme.dp_12
import com.xiaomi.aimiwear_ui.theme.dp_14
import com.xiaomi.aimiwear_ui.theme.dp_3

@Composable
fun LiveTitleDoubleArrowDes(
    modifier: Modifier = Modifier,
    title: String = "",
    description: String? = null,
    arrowDescription: String = "",
    enabled: Boolean = true,
    rounded: Boolean = false,
    guidelineType: GuidelineType? = null,
    clickAction: (() -> Unit)? = null,
) {
    ConstraintLayout(
        modifier = modifier
            .constrainStyle(rounded = rounded, enabled = enabled, clickAction = clickAction)
    ) {
        val (titleRef, arrowRef, iconRef) = createRefs()
        // Splits the title row from the arrow row; falls back to the normal guideline.
        val anchor: ConstraintLayoutBaseScope.VerticalAnchor =
            verticalAnchor(this, guidelineType ?: GuidelineType.Normal)
        TitleTextSp16(
            title,
            Modifier.constrainAs(titleRef) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(anchor)
                top.linkTo(parent.top)
                // Only when no description is given does the title get a vertical chain weight of
                // 1.
                if (description == null) {
                    verticalChainWeight = 1f
                }
            },
        )

        LiveArrowText(
            arrowDescription,
            Modifier.constrainAs(arrowRef) {
                start.linkTo(parent.start)
                // The arrow text ends at the icon's start, so with fillToConstraints long text
                // stops before the icon instead of running under it.
                end.linkTo(iconRef.start)
                top.linkTo(anchor)
                bottom.linkTo(parent.bottom)
                // A bias of 0 keeps the text left-aligned within that span.
                horizontalBias = 0f
                width = Dimension.fillToConstraints
            },
            colorWhite50,
        )
        Image(
            painter = painterResource(R.drawable.ic_right_double_arrow),
            contentDescription = title,
            modifier = Modifier
                .size(dp_14)
                .constrainAs(iconRef) {
                    // The icon is centred on the full height, spanning both the title and arrow
                    // rows rather than either one.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                },
        )
    }
}

@Composable
fun RedDot(modifier: Modifier) {
    Box(
        modifier = modifier
            .size(dp_12)
            .padding(dp_3)
            .background(color = colorFF0050, shape = CircleShape),
    )
}
