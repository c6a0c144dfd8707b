/*
 * Shows a bottom-sheet dialog with a title, an optional description and three stacked buttons,
 * plus a preview that opens and closes it. The main composable passes visibility, style and colors
 * to BaseBottomSheetDialog and fills its content slot with a centered column. Every button click
 * runs onDismiss first and then that button's own onClick. This composable never changes visible
 * itself, so the caller must clear its visibility flag in onDismiss, as the preview does.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.lannerex.supervision.library.base.AppResources
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import app.theme.ColorPalette
import app.theme.SizeTokens
import style.AppStyles

/**
 * 带标题、描述和三个按钮的底部弹框
 */
@Composable
fun BottomSheet3ButtonTitleDes(
    title: String,
    des: String? = null,
    visible: Boolean = false,
    buttonConfig: ButtonConfig.ThreeButtonConfig,
    displayMode: DisplayMode? = DisplayMode.Animated,
    cardBackgroundColor: Color = ColorPalette.palette61,
    sheetBackgroundColor: Color = ColorPalette.palette14,
    onDismiss: (() -> Unit)? = null
) {
    // A null displayMode falls back to Animated, so passing null acts like the default. A null
    // onDismiss becomes a no-op here, and the sheet then only hides when the caller sets visible
    // to false some other way.
    BaseBottomSheetDialog(
        visible = visible,
        gradient = AppStyles.Default,
        displayMode = displayMode ?: DisplayMode.Animated,
        cardBackgroundColor = cardBackgroundColor,
        sheetBackgroundColor = sheetBackgroundColor,
        onDismiss = {
            onDismiss?.invoke()
        }) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title block gets top padding and a wide bottom gap before the first button. The
            // description may be null and is passed through unchanged.
            titleDes(
                modifier = Modifier.padding(top = SizeTokens.titleTopPadding, bottom = SizeTokens.dpSize62), title = title, des = des
            )

            // The dismiss callback runs before the button's own action, so the sheet is asked to
            // close even when button1.onClick is null. The enable flag is fixed to true for this
            // button.
            SubmitButton(
                text = buttonConfig.button1.text,
                modifier = Modifier.padding(start = SizeTokens.dpSize36, end = SizeTokens.dpSize36, bottom = SizeTokens.dpSize4),
                enable = true,
                textColor = buttonConfig.button1.textColor,
                enableColors = buttonConfig.button1.enableColors,
                disableColors = buttonConfig.button1.disableColors,
                onClick = {
                    onDismiss?.invoke()
                    buttonConfig.button1.onClick?.invoke()
                })

            // This button works like the first one and reads all of its settings from button2.
            SubmitButton(
                text = buttonConfig.button2.text,
                modifier = Modifier.padding(start = SizeTokens.dpSize36, end = SizeTokens.dpSize36, bottom = SizeTokens.dpSize4),
                enable = true,
                textColor = buttonConfig.button2.textColor,
                enableColors = buttonConfig.button2.enableColors,
                disableColors = buttonConfig.button2.disableColors,
                onClick = {
                    onDismiss?.invoke()
                    buttonConfig.button2.onClick?.invoke()
                })

            // The last button uses the same 36-unit value for its bottom padding as for its sides,
            // which leaves the bottom margin of the sheet. The other buttons use a 4-unit gap
            // below them.
            SubmitButton(
                text = buttonConfig.button3.text,
                modifier = Modifier.padding(start = SizeTokens.dpSize36, end = SizeTokens.dpSize36, bottom = SizeTokens.dpSize36),
                enable = true,
                textColor = buttonConfig.button3.textColor,
                enableColors = buttonConfig.button3.enableColors,
                disableColors = buttonConfig.button3.disableColors,
                onClick = {
                    onDismiss?.invoke()
                    buttonConfig.button3.onClick?.invoke()
                })
        }
    }
}

/**
 * The preview fills the screen with a trigger button at the top-start and the sheet under test
 * below it.
 */
@Composable
@Preview
fun BottomSheet3ButtonTitleDesPre() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // One string resource supplies the title, the description and all three button labels.
        val titleRes = stringResource(AppResources.StringIds.emptyDefault)
        // The flag starts as true, so the preview opens with the sheet already shown. onDismiss
        // sets it to false, and the trigger button sets it back to true.
        var visible by remember { mutableStateOf(true) }
        SubmitButton(text = "点击展示", modifier = Modifier, enable = true) {
            visible = true
        }

        // Each button prints its own index after dismissal, so the console shows which callback
        // fired.
        BottomSheet3ButtonTitleDes(visible = visible,
            title = titleRes,
            des = titleRes,
            onDismiss = { visible = false }, buttonConfig = ButtonConfig.ThreeButtonConfig(button1 = ButtonParams(
                text = titleRes, onClick = {
                    println("click1")
                }),
                button2 = ButtonParams(
                    text = titleRes,
                    onClick = {
                        println("click2")
                    }), button3 = ButtonParams(
                    text = titleRes,
                    onClick = {
                        println("click3")
                    })
            ))
    }
}
