package com.lannerex.supervision.library.base.basecommon.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.lannerex.supervision.library.base.data.model.ButtonConfig.TwoButtonConfig
import app.theme.SizeTokens.dpSize135
import app.theme.SizeTokens.dpSize36
import app.theme.SizeTokens.dpSize41
import app.theme.SizeTokens.dpSize79
import app.theme.ColorPalette.palette27
import app.theme.ColorPalette.palette28

/**
 * Width-to-height ratio for the image box, so height = width / 1.4883721; a 320 dp wide column
 * gives a box about 215 dp tall.
 */
private const val sheetRatio = 1.4883721f

@Composable
fun BottomSheetTitleDesImageButton2(
    title: String,
    des: String,
    @DrawableRes imageId: Int,
    visible: Boolean = false,
    buttonConfig: TwoButtonConfig,
    onDismiss: (() -> Unit)? = null
) {
    // A null onDismiss still passes a non-null lambda that does nothing, so dismissing has no
    // effect for the caller.
    BottomSheet(
        visible = visible,
        onDismiss = {
            onDismiss?.invoke()
        }) {
        Column(
            modifier = Modifier
                .fillMaxWidth(), // 👈 重点：让整列填满宽度
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            titleTextSp17W500(
                title, modifier = Modifier.padding(
                    start = dpSize41,
                    end = dpSize41,
                    top = dpSize41,
                    bottom = dpSize135
                )
            )
            TextWhite60Sp13(
                des, modifier = Modifier.padding(
                    start = dpSize41,
                    end = dpSize41
                )
            )
            Spacer(modifier = Modifier.height(dpSize41))
            // 让 Image 占满全宽，并按固定宽高比缩放高度
            Image(
                painter = painterResource(imageId),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth() // 👈 占满容器宽度
                    .aspectRatio(sheetRatio) // 👈 根据宽度自动算高度，不会被拉伸
                    .padding(
                        start = dpSize36,
                        end = dpSize36
                    ) // 你的内边距
            )
            Spacer(modifier = Modifier.height(dpSize41))
            Row(
                modifier = Modifier.padding(bottom = dpSize36),
                verticalAlignment = Alignment.Top
            ) {
                SubmitButton(
                    text = buttonConfig.button1.text,
                    textColor = buttonConfig.button1.textColor,
                    modifier = Modifier
                        .weight(1f) // ✅ 每个按钮占一半
                        .padding(
                            start = dpSize36,
                            end = dpSize79
                        ),
                    showBg = true,
                    bgGradientColors = listOf(
                        palette27,
                        palette27
                    ),
                    pressedGradientColors = listOf(
                        palette28,
                        palette28
                    ),
                    onClick = {
                        buttonConfig.button1.onClick?.invoke()
                        onDismiss?.invoke()
                    }
                )
                SubmitButton(
                    text = buttonConfig.button2.text,
                    textColor = buttonConfig.button2.textColor,
                    modifier = Modifier
                        .weight(1f) // ✅ 每个按钮占一半
                        .padding(
                            start = dpSize79,
                            end = dpSize36
                        ),
                    showBg = true,
                    onClick = {
                        buttonConfig.button2.onClick?.invoke()
                    }
                )
            }
        }
    }
}
