package com.xiaomi.aimiwear_ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import com.xiaomi.aimiwear_ui.R
import com.xiaomi.aimiwear_ui.extension.isNotNullOrEmpty
import com.xiaomi.aimiwear_ui.theme.colorWhite
import com.xiaomi.aimiwear_ui.theme.colorWhite50
import com.xiaomi.aimiwear_ui.theme.dp_32
import com.xiaomi.aimiwear_ui.theme.sp_13
import com.xiaomi.aimiwear_ui.theme.sp_17
import com.xiaomi.aimiwear_ui.theme.sp_28

@Composable
fun CommonTitleBarWithRightIcon(
    title: String? = null,
    modifier: Modifier,
    @DrawableRes leftIcon: Int = R.drawable.ic_back_white,
    leftIcVisible: Boolean = true,
    leftIcOnClick: (() -> Unit)? = {},
    @DrawableRes rightIcon: Int = R.drawable.ic_sure_white,
    rightIcEnabled: Boolean = true,
    rightIcOnClick: (() -> Unit)? = {},
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
    ) {
        val (leftIc, titleTv, rightIc) = createRefs()
        Image(
            modifier = Modifier
                .constrainAs(leftIc) {
                    start.linkTo(parent.start, margin = dp_32)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .clickable(
                    enabled = leftIcVisible,
                    onClick = leftIcOnClick ?: {}
                )
                .size(dp_32)
                .alpha(if (leftIcVisible) 1.0f else 0f),
            painter = painterResource(id = leftIcon),
            contentDescription = title
        )

        if (title.isNotNullOrEmpty()) {
            Text(
                modifier = Modifier
                    .constrainAs(titleTv) {
                        // No margin here, so the title sits flush against the left icon's end.
                        start.linkTo(leftIc.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                text = title ?: "",
                style = TextStyle(
                    fontWeight = FontWeight.W600,
                    fontSize = sp_28,
                    color = colorWhite
                )
            )
        }
        // Passing 0 for rightIcon leaves the right icon out, since 0 is never a valid drawable
        // resource id.
        if (rightIcon != 0) {
            // A disabled right icon stays visible at half alpha but ignores clicks. Null callbacks
            // become no-ops.
            Image(
                modifier = Modifier
                    .constrainAs(rightIc) {
                        end.linkTo(parent.end, margin = dp_32)
                        // Tied to the left icon's top and bottom so both icons share one row. This
                        // holds even when the left icon is hidden.
                        top.linkTo(leftIc.top)
                        bottom.linkTo(leftIc.bottom)
                    }
                    .clickable(
                        enabled = rightIcEnabled,
                        onClick = rightIcOnClick ?: {}
                    )
                    .size(dp_32)
                    .alpha(if (rightIcEnabled) 1.0f else 0.5f),
                painter = painterResource(id = rightIcon),
                contentDescription = title
            )
        }
    }
}

@Composable
fun DescriptionText(text: String, modifier: Modifier, textAlign: TextAlign? = null) {
    // Text longer than 12 lines ends in an ellipsis.
    Text(
        text = text,
        modifier = modifier,
        style = TextStyle(
            fontSize = sp_13,
            color = colorWhite50,
            lineHeight = sp_17
        ),
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = 12
    )
}
