package com.xiaomi.aimiwear_ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.xiaomi.aimiwear_ui.R
import com.xiaomi.aimiwear_ui.theme.colorWhite50
import com.xiaomi.aimiwear_ui.theme.dp_14
import com.xiaomi.aimiwear_ui.theme.dp_4

/**
 *
 * ```
 * ----------------
 * title          arrowDescription >
 * ----------------
 * ```
 * 水平：title end 对齐 row center + spacing ，Des start 对齐 row center + spacing , Arrow end 对齐 containerWidth
 *
 **/
@Composable
fun LiveTitleArrowDes(
    modifier: Modifier = Modifier,
    title: String = "",
    arrowDescription: String = "",
    enabled: Boolean = true,
    rounded: Boolean = false,
    guidelineType: GuidelineType? = null,
    clickAction: (() -> Unit)? = null,
) {
    ConstraintLayout(modifier.constrainStyle(rounded,enabled,clickAction)) {
        val (createdTitle, createdArrowText,createdArrowIcon) = createRefs()

        // With no guidelineType given, the guideline uses GuidelineType.Normal.
        val spacing = guidelineType ?: GuidelineType.Normal

        val verticalGuideline = verticalAnchor(this, spacing)

        // 标题
        TitleTextSp16(title, modifier = Modifier.constrainAs(createdTitle) {
            // Linking both top and bottom to the parent centres the title vertically; the
            // description and arrow are centred the same way.
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            bottom.linkTo(parent.bottom)
            // The title's end and the description's start share this guideline, so the two texts
            // never overlap; preferredWrapContent keeps each one at its own width but no wider
            // than its side of the guideline.
            end.linkTo(verticalGuideline)
            width = Dimension.preferredWrapContent
            height = Dimension.wrapContent
        })

        LiveArrowText(
            arrowDescription, modifier = Modifier.constrainAs(createdArrowText) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(verticalGuideline)
                // The description ends 4dp before the arrow icon, so long text stops short of the
                // icon.
                end.linkTo(createdArrowIcon.start, margin = dp_4)
                width = Dimension.preferredWrapContent
                height = Dimension.wrapContent
            },
            textColor = colorWhite50
        )

        // 箭头
        Image(
            modifier =
                Modifier.size(dp_14)
                .constrainAs(createdArrowIcon) {
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                width = Dimension.wrapContent
                height = Dimension.wrapContent },

            painter = painterResource(id = R.drawable.ic_right_arrow), contentDescription = title
        )
    }
}
