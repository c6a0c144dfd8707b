package com.xiaomi.aimiwear_ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.xiaomi.aimiwear_ui.R
import com.xiaomi.aimiwear_ui.theme.ColorWhite
import com.xiaomi.aimiwear_ui.theme.Dp_28
import com.xiaomi.aimiwear_ui.theme.Sp_28

/**
 * Get MultiFontTextView height.
 *
 * @param singleLineHeight the single line height.
 * @param maxLine the line count.
 * @param lineSpace the line space.
 * @return the height.
 */
fun getMultiFontTextViewHeight(singleLineHeight: Dp, maxLine: Int, lineSpace: Dp): Dp {
    // n lines with n-1 gaps between them, e.g. 20dp × 3 + 4dp × 2 = 68dp.
    return (singleLineHeight * maxLine + lineSpace * (maxLine - 1))
}

// 顶部标题
@Composable
fun CommonTitleBar(title: String, modifier: Modifier,
                   backIcVisible: Boolean = true, titleModifier: Modifier = Modifier,
                   @DrawableRes icRes: Int = R.drawable.ic_back_white, @DrawableRes rightIcRes: Int = 0,
                   rightIcClick: (() -> Unit)? = {},
                   onClick: (() -> Unit)? = {}) {
    ConstraintLayout(modifier = modifier.fillMaxWidth()) {
        val (iconBack, mTitle, rightIcon) = createRefs()

        // A hidden back icon is made transparent and non-clickable rather than removed, so it
        // still takes its 28dp and the title stays in the same place.
        Image(painter = painterResource(id = icRes), contentDescription = title, modifier = Modifier
                .constrainAs(iconBack) { }
                .clickable(enabled = backIcVisible) {onClick?.invoke()}
                .size(Dp_28)
                .alpha(if (backIcVisible) 1.0f else 0.0f))

        Text(text = title,
            style = TextStyle(color = ColorWhite, fontSize = Sp_28, fontWeight = FontWeight.W500),
            modifier = titleModifier.constrainAs(mTitle) {
                centerVerticallyTo(iconBack)
                // The title sits right after the back icon's end and is centred on its height.
                start.linkTo(iconBack.end)
            }
        )

        // The right icon is drawn only for a positive resource id; the default of 0 means none.
        if (rightIcRes > 0) Image(painter = painterResource(id = rightIcRes), contentDescription = "icon", modifier = Modifier
            .constrainAs(rightIcon) { }
            .clickDebounce { rightIcClick?.invoke() }
            .size(Dp_28))

    }
}
