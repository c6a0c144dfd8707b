package com.lannerex.supervision.library.base.basecommon.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import app.theme.ColorPalette
import app.theme.SizeTokens

private const val RATIO = 1.4883721f

/**
 * 底部弹窗-标题+描述+单个按钮
 */
@Composable
fun BottomSheetTitleDesImageOneButton(
    title: String? = null,
    des: String? = null,
    @DrawableRes imageId: Int,
    visible: Boolean = false,
    buttonConfig: ButtonConfig.OneButtonConfig,
    onDismiss: (() -> Unit)? = null,

    ) {
    // A null onDismiss becomes a no-op here, so both dismissal and button clicks may call it
    // freely.
    BottomSheet(
        visible = visible,
        onDismiss = { onDismiss?.invoke() }
    ) {
        // The 30dp minimum height keeps a floor under the sheet's content.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = SizeTokens.dpSize30)
        ) {
            // All five references are created even when the title or description is not placed.
            val (imageRef, titleRef, descriptionRef, lineRef, buttonRef) = createRefs()

            Image(
                modifier = Modifier
                    .constrainAs(imageRef) {
                        width = Dimension.fillToConstraints
                        height = Dimension.wrapContent
                    }
                    .padding(top = SizeTokens.dpSize29, bottom = SizeTokens.dpSize53),
                painter = painterResource(id = imageId),
                contentDescription = null,
            )
            // 标题
            if (!title.isNullOrEmpty()) {
                // A null or empty title skips this Text, and with it the description below.
                Text(
                    modifier = Modifier
                        .constrainAs(titleRef) {
                            // The title starts at the image's bottom edge, which includes the
                            // image's 53dp bottom padding.
                            top.linkTo(imageRef.bottom)
                            start.linkTo(parent.start, margin = SizeTokens.dpSize41)
                            end.linkTo(parent.end, margin = SizeTokens.dpSize41)
                            width = Dimension.fillToConstraints
                            height = Dimension.wrapContent
                        }
                        .padding(bottom = SizeTokens.dpSize12),
                    text = title,
                    fontSize = SizeTokens.fontSize20,
                    fontWeight = FontWeight.W600,
                    fontFamily = FontFamily.DINAlternate,
                    color = ColorPalette.palette12,
                    textAlign = TextAlign.Center
                )
            }
            // 描述
            if (!title.isNullOrEmpty() && !des.isNullOrEmpty()) {
                Text(
                    modifier = Modifier
                        .constrainAs(descriptionRef) {
                            top.linkTo(titleRef.bottom)
                            start.linkTo(parent.start, margin = SizeTokens.dpSize41)
                            end.linkTo(parent.end, margin = SizeTokens.dpSize41)
                            width = Dimension.fillToConstraints
                            height = Dimension.wrapContent
                        }
                        .padding(bottom = SizeTokens.dpSize59),
                    text = des,
                    fontSize = SizeTokens.fontSize14,
                    lineHeight = SizeTokens.fontSize20,
                    fontWeight = FontWeight.W400,
                    fontFamily = FontFamily.SansSerif,
                    color = ColorPalette.palette13,
                    textAlign = TextAlign.Center
                )
            }
            // 分割线
            Divider(
                modifier = Modifier.constrainAs(lineRef) {
                    start.linkTo(parent.start)
                    // The divider hangs 16dp above the button rather than below the description,
                    // so the gap between text and divider depends on the sheet's height.
                    bottom.linkTo(buttonRef.top, SizeTokens.dpSize16)
                    width = Dimension.fillToConstraints
                    height = Dimension.value(SizeTokens.dpSize1)
                },
                color = ColorPalette.palette14,
                thickness = SizeTokens.dpSize1
            )
            // 按钮
            SubmitButton(
                modifier = Modifier.constrainAs(buttonRef) {
                    // The button is pinned 32dp above the sheet's bottom edge, and the divider is
                    // positioned from it. Moving this link shifts both.
                    bottom.linkTo(parent.bottom, SizeTokens.dpSize32)
                    start.linkTo(parent.start)
                    height = Dimension.wrapContent
                    width = Dimension.wrapContent
                    horizontalBias = 0.5f
                }, text = buttonConfig.button.text, onClick = {
                    buttonConfig.button.action.invoke()
                    onDismiss?.invoke()
                })
        }
    }

}

/**
 * 底部弹窗-标题+描述+list按钮
 */
@Composable
fun BottomSheetTitleDesListButton(
    title: String,
    des: String? = null,
    visible: Boolean = false,
    buttonConfig: ButtonConfig.ListButtonConfig,
    onDismiss: (() -> Unit)? = null,

    ) {
    BottomSheet(
        visible = visible,
        onDismiss = { onDismiss?.invoke() }
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 标题描述
            titleDes(
                modifier = Modifier.padding(
                    start = SizeTokens.dpSize41,
                    top = SizeTokens.dpSize41,
                    end = SizeTokens.dpSize41,
                    bottom = SizeTokens.dpSize62
                ),
                title = title,
                des = des
            )
            // One button is emitted per list entry, in list order. Each click is handled by
            // listButtonClick together with onDismiss.
            buttonConfig.buttons.forEach {
                SubmitButton(
                    text = it.text,
                    modifier = Modifier.padding(
                        start = SizeTokens.dpSize36,
                        end = SizeTokens.dpSize36,
                        bottom = SizeTokens.fontSize4
                    ),
                    enable = true,
                    customTextColor = it.textColor,
                    enableColors = listOf(ColorPalette.buttonEnableColor, ColorPalette.buttonEnableColor),
                    disableColors = listOf(ColorPalette.buttonDisableColor, ColorPalette.buttonDisableColor),
                    onClick = { listButtonClick(onDismiss, it) }
                )
            }
        }
    }

}
