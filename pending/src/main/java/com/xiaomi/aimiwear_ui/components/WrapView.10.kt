package com.xiaomi.aimiwear_ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.xiaomi.aimiwear_ui.R
import com.xiaomi.aimiwear_ui.common.debounceClickable
import com.xiaomi.aimiwear_ui.theme.color18191A
import com.xiaomi.aimiwear_ui.theme.colorPageBg
import com.xiaomi.aimiwear_ui.theme.dp_10
import com.xiaomi.aimiwear_ui.theme.dp_20
import com.xiaomi.aimiwear_ui.theme.dp_22
import com.xiaomi.aimiwear_ui.theme.dp_28

/**
 * 居中显示的标题与描述，无标题时用间距占位
 */
@Composable
fun TitleDes(
    modifier: Modifier = Modifier,
    title: String? = null,
    des: String? = null,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val titleModifier = Modifier.padding(start = dp_28, end = dp_28, bottom = dp_20)
        val desModifier = Modifier.padding(start = dp_28, end = dp_28)
        // Only null counts as "no title"; an empty string still renders the title with its bottom
        // padding. A null title leaves a 10dp spacer in its place.
        if (title == null) {
            Spacer(modifier = Modifier.height(dp_10))
        } else {
            TitleTextSp16W500(title, modifier = titleModifier)
        }
        // A null description adds nothing, so the column ends after the title or spacer.
        if (des != null) {
            TitleTextSp14W400(des, modifier = desModifier)
        }
    }
}

/**
 * 包含选中反馈的盒子
 */
@Composable
fun TitleSelect(
    modifier: Modifier = Modifier,
    title: String = "",
    selected: Boolean = false,
    enabled: Boolean = true,
    rounded: Boolean = false,
    clickAction: (() -> Unit)? = null
) {
    // Selection switches the background and the radio icon together, so the two never disagree.
    val backgroundColor = if (selected) color18191A else colorPageBg
    val imageRes = if (selected) R.drawable.ic_radio_selected else R.drawable.ic_radio_default

    // Click handling goes only through debounceClickable, so constrainStyle gets a null action and
    // the click is not attached twice. This local shadows the modifier parameter, so the
    // ConstraintLayout gets this chain rather than the caller's bare modifier.
    val modifier = modifier
        .background(backgroundColor)
        .constrainStyle(rounded = rounded, enabled = enabled, clickAction = null)
        .debounceClickable(enabled = enabled, clickAction = clickAction)

    ConstraintLayout(modifier = modifier) {
        val (titleRef, imageRef) = createRefs()

        // 左右边距随是否圆角变化
        val (startMargin, endMargin) = marginPair(rounded, false)

        TitleTextSp15(title,
            modifier = Modifier.constrainAs(titleRef) {
                start.linkTo(parent.start, startMargin)
                centerVerticallyTo(parent)
            }
        )

        Image(
            modifier = Modifier
                .size(dp_22)
                .constrainAs(imageRef) {
                    end.linkTo(parent.end, endMargin)
                    centerVerticallyTo(parent)
                },
            painter = painterResource(id = imageRes),
            contentDescription = "selectedImage"
        )
    }
}
