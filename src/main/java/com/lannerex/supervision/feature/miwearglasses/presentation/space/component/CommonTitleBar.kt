/*
 * Draws a screen title bar whose leading icon and trailing action change with a mode flag, and a
 * rounded pill button used as its multi-select action. In CommonTitleBarWithSpase the icon sits at
 * the top, and the title row is placed below it by a matching top margin. The icon's drawable and
 * the button's presence both depend on isEditMode. All clicks go straight to the callbacks the
 * caller passes in. MultiButton can be reused on its own, and its enable flag controls both
 * whether it responds to clicks and its text colour.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.theme.ColorPalette
import app.theme.SizeTokens
import dimens.Dimens
import com.lannerex.supervision.feature.miwearglasses.R

@Composable
fun CommonTitleBarWithSpase(
    title: String,
    modifier: Modifier,
    isEditMode: Boolean = false,
    isCanShowMulti: Boolean = false,
    backIcVisible: Boolean = true,
    onBackClick: () -> Unit = {},
    onMultiClick: () -> Unit = {}
) {

    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
    ) {
        val (backIcRef, titleRef) = createRefs()

        // In edit mode the icon becomes the close drawable instead of the back arrow, but it still
        // calls the same onBackClick.
        Image(
            painter = painterResource(if (isEditMode) R.drawable.ic_guide_close else R.drawable.ic_back_white),
            contentDescription = title, // 给辅助功能添加描述
            modifier = Modifier
                .constrainAs(backIcRef) {
                    top.linkTo(parent.top, margin = SizeTokens.dpSize134)
                    start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                }
                .clickable(
                    enabled = backIcVisible
                ) {
                    onBackClick()
                }
                .size(SizeTokens.dpSize28)// 设置图标大小
                .alpha(if (backIcVisible) 1f else 0f),
        )
        Row(modifier = Modifier.constrainAs(titleRef) {
            start.linkTo(parent.start, margin = SizeTokens.dpSize20)
            // The title row hangs from the icon's bottom edge rather than from the parent, so it
            // also depends on the icon's top margin and its dpSize28 height.
            top.linkTo(backIcRef.bottom, margin = SizeTokens.dpSize134)
            end.linkTo(parent.end, margin = SizeTokens.dpSize20)
            // The row needs a bounded width so that the Text's weight(1f) can work out how much
            // space is left over.
            width = Dimension.fillToConstraints // 确保 Row 的宽度与父布局对齐
        }, verticalAlignment = Alignment.CenterVertically) {

            // weight(1f) gives the title all the width the button does not use, which pushes
            // MultiButton against the end margin.
            Text(text = title, modifier = Modifier.weight(1f), style = TextStyle(
                color = ColorPalette.palette19,
                fontSize = Dimens.dpSize32_7,
                fontWeight = FontWeight.W500
            ))

            // The multi-select pill appears only when isCanShowMulti is true and the bar is not in
            // edit mode. For example, isEditMode=true with isCanShowMulti=true shows the close
            // icon and no button.
            if(!isEditMode && isCanShowMulti){
                MultiButton(stringResource(R.string.libs_filespace_multiselect), Modifier, onClick = onMultiClick)
            }
        }
    }
}

@Preview
@Composable
fun CommonTitleBarWithSpasePre(
    modifier: Modifier = Modifier
) {
    // The preview relies on the defaults: not in edit mode, back icon visible, no multi-select
    // button, and no-op callbacks.
    CommonTitleBarWithSpase(
        title = stringResource(R.string.libs_filespace),
        modifier = modifier
    )
}

/**
 * 多选按钮
 */
@Composable
fun MultiButton(
    subTitle: String,
    modifier: Modifier,
    enable: Boolean = true,
    onClick: () -> Unit
) {
    // Remembering the source keeps the same interaction state, and so the running ripple, across
    // recompositions.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    val indication = ripple()

    Box(
        modifier = modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(SizeTokens.dpSize66))
            .background(ColorPalette.palette31)
            .clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = enable,
                onClick = { onClick() }
            )
        ,
        contentAlignment = Alignment.TopStart
    ) {
        Text(text = subTitle,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = SizeTokens.dpSize15, vertical = SizeTokens.dpSize7),
            fontWeight = FontWeight.Medium,
            style = TextStyle(
                color = if (enable) ColorPalette.palette19 else ColorPalette.palette24,
                fontSize = SizeTokens.fontSize13,
                fontFamily = FontFamily.SansSerif,
                textAlign = TextAlign.Center
            )
        )
    }
}
