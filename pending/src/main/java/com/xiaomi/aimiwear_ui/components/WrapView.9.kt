package com.xiaomi.aimiwear_ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.xiaomi.aimiwear_ui.R
import com.xiaomi.aimiwear_ui.theme.Dp_14
import com.xiaomi.aimiwear_ui.theme.Dp_4
import com.xiaomi.aimiwear_ui.theme.Dp_8

@Composable
fun TitleArrowDes(
    modifier: Modifier = Modifier,
    title: String = "",
    description: String? = null,
    arrowDescription: String = "",
    enabled: Boolean = true,
    rounded: Boolean = false,
    margin: Dp? = null,
    guidelineType: GuidelineType? = null,
    clickAction: (() -> Unit)? = null
) {
    val mergedModifier = modifier.constrainStyle(rounded, enabled, clickAction)
    // An explicit margin wins; otherwise rounded items get the larger gap.
    val drawMargin = margin ?: if (!rounded) Dp_4 else Dp_8

    ConstraintLayout(modifier = mergedModifier) {
        val (titleRef, descriptionRef, arrowDescriptionRef, arrowRef) = createRefs()
        // Title and description end at this vertical anchor, and the arrow text starts there. A
        // null guidelineType uses Normal.
        val calAnchor = verticalAnchor(this, guidelineType ?: GuidelineType.Normal)
        val (topStartMargin, bottomEndMargin) = marginPair(rounded, true)
        TitleTextSp16(
            title,
            modifier = Modifier.constrainAs(titleRef) {
                start.linkTo(parent.start, topStartMargin)
                top.linkTo(parent.top, topStartMargin)
                end.linkTo(calAnchor)
                // With a description, the title is tied only to the top and the description hangs
                // below it. Without one, the title is also tied to the parent bottom, with the
                // same margin, so it alone sets the row height.
                if (description == null) {
                    bottom.linkTo(parent.bottom, topStartMargin)
                }
                // fillToConstraints makes the text span from the start margin to the anchor, so
                // long text wraps before reaching the arrow column.
                width = Dimension.fillToConstraints
            },
        )
        description?.let {
            DescriptionText(
                it,
                modifier = Modifier.constrainAs(descriptionRef) {
                    top.linkTo(titleRef.bottom, drawMargin)
                    start.linkTo(titleRef.start)
                    end.linkTo(calAnchor)
                    width = Dimension.fillToConstraints
                }
            )
        }
        ArrowText(
            arrowDescription,
            modifier = Modifier.constrainAs(arrowDescriptionRef) {
                start.linkTo(calAnchor)
                end.linkTo(arrowRef.start)
                // Arrow text and icon are tied to both parent top and bottom, so they stay
                // vertically centred on the whole row even when a description adds height.
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
        )
        Image(
            painter = painterResource(id = R.drawable.ic_right_arrow),
            contentDescription = title,
            modifier = Modifier
                .size(Dp_14)
                .constrainAs(arrowRef) {
                    end.linkTo(parent.end, bottomEndMargin)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
        )
    }
}
