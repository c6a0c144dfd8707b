/*
 * Shows a bottom sheet with a Lottie animation, a description line and zero, one or two buttons
 * chosen by the ButtonConfig subtype. The caller's visible and lottie values are copied into local
 * state, and a LaunchedEffect keeps that state in step when the parameters change. The sheet's
 * dismiss callback and every button click clear the local visibility and then call onDismiss. With
 * the none config, the animation and text get larger top and bottom spacing. A preview composable
 * opens the sheet by setting a parent flag and clears that flag through onDismiss.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lannerex.supervision.library.base.R
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams

import app.theme.ColorPalette
import app.theme.SizeTokens

import timber.log.Timber

/**
 * 底部展示有状态 描述信息 和 按钮的bottom sheet
 **/
@Composable
fun BottomSheetStateDesButton(
    des: String,
    visible: Boolean = false,
    lottie: Lottie = Lottie.Loading,
    config: ButtonConfig?,
    onDismiss: (() -> Unit)? = null
) {
    // Local copies let the sheet hide itself on dismiss while the caller's parameter stays
    // unchanged. They start from the parameters and are later changed only by the effect at the
    // end or by the hide paths.
    var visibleState by remember { mutableStateOf<Boolean>(visible) }
    var lottieState by remember { mutableStateOf<Lottie>(lottie) }

    /**
     * lottie 加载
     */
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset(lottieState.assetName))

    // On dismiss, local state is cleared first and only then does the optional caller callback
    // run.
    BottomSheet(
        visible = visibleState,
        onDismiss = {
            visibleState = false
            onDismiss?.invoke()
        },
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // isInstance returns false for null, so a null config gets the button-layout paddings:
            // top dpSize41 and text bottom dpSize52. The none config gets dpSize109 for both.
            val isNoneConfig = ButtonConfig.NoneButtonConfig::class.isInstance(config)
            LottieAnimationLoad(
                lottie = lottie,
                composition = composition,
                modifier = Modifier.padding(
                    start = SizeTokens.dpSize28,
                    top = if (isNoneConfig) SizeTokens.dpSize109 else SizeTokens.dpSize41,
                    end = SizeTokens.dpSize28,
                    bottom = SizeTokens.dpSize20,
                )
            )
            TextWhiteSp14(
                text = des,
                modifier = Modifier.padding(
                    start = SizeTokens.dpSize28,
                    end = SizeTokens.dpSize28,
                    bottom = if (isNoneConfig) SizeTokens.dpSize109 else SizeTokens.dpSize52,
                ),
            )
            // The fill list and the border list each hold the same entry twice, and every button
            // below shares both lists.
            val colors = listOf(ColorPalette.palette31, ColorPalette.palette31)
            val borderColor = listOf(ColorPalette.palette32, ColorPalette.palette32)
            when (config) {
                is ButtonConfig.OneButtonConfig -> {
                    val textColor = config.button.textColor
                    // A click hides the sheet, calls onDismiss, then calls the button's own
                    // optional onClick. That handler therefore runs after the caller has already
                    // been told of the dismissal.
                    SubmitButton(
                        text = config.button.text, enable = true, textColor = textColor, enableColors = colors, borderGradient = borderColor,
                        modifier = Modifier.padding(
                            start = SizeTokens.dpSize28,
                            end = SizeTokens.dpSize28,
                            bottom = SizeTokens.dpSize28,
                        ),
                        onClick = {
                            visibleState = false
                            onDismiss?.invoke()
                            config.button.onClick?.invoke()
                        }
                    )
                }

                is ButtonConfig.TwoButtonConfig -> {
                    Row(
                        modifier = Modifier.padding(
                            start = SizeTokens.dpSize28,
                            end = SizeTokens.dpSize28,
                            bottom = SizeTokens.dpSize28,
                        ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        val textColor = config.button1.textColor
                        // weight(1f) on both buttons splits the row width evenly. The dpSize792
                        // end padding here and the start padding on the second button together
                        // form the gap between them.
                        SubmitButton(
                            text = config.button1.text, enable = true, textColor = textColor, enableColors = colors, borderGradient = borderColor,
                            modifier = Modifier
                                .weight(1f)
                                .padding(end = SizeTokens.dpSize792),
                            onClick = {
                                visibleState = false
                                onDismiss?.invoke()
                                config.button1.onClick?.invoke()
                            }
                        )
                        val textColor2 = config.button2.textColor
                        SubmitButton(
                            text = config.button2.text, enable = true, textColor = textColor2, enableColors = colors, borderGradient = borderColor,
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = SizeTokens.dpSize792),
                            onClick = {
                                visibleState = false
                                onDismiss?.invoke()
                                config.button2.onClick?.invoke()
                            }
                        )
                    }
                }

                else -> {
                    // Null, or any config that is neither the one-button nor the two-button
                    // variant, lands here. No button is drawn and only a debug log is written.
                    Timber.d("BottomSheetStateDesButton not support")
                }
            }
        }
    }

    // 不能直接改变返回的状态
    LaunchedEffect(visible, lottie) {
        // Runs after composition whenever visible or lottie changes. Because the key is the
        // parameter value, passing true again after a dismissal while the caller still holds true
        // does not rerun this effect. The sheet reopens only if the caller first sets visible back
        // to false, which onDismiss lets it do.
        visibleState = visible
        lottieState = lottie
    }

}

/**
 * 预览
 */
@Preview
@Composable
fun BottomSheetStateDesButtonPre() {
    Column(
        modifier = Modifier.wrapContentHeight(),
        horizontalAlignment = Alignment.Start
    ) {
        /**
         * 弹框
         */
        val description = stringResource(id = R.string.emptyDefault)
        // The button sets this flag to true and onDismiss sets it back to false. Each open
        // therefore changes the effect key and shows the sheet again.
        var visible by remember { mutableStateOf<Boolean>(false) }
        SubmitButton(
            text = "点击展示", modifier = Modifier, enable = true, onClick = {
                visible = true
            }
        )
        // Two-button config with empty handlers. Either click still closes the sheet through the
        // shared hide path.
        BottomSheetStateDesButton(
            des = description,
            visible = visible,
            lottie = Lottie.Success,
            config = ButtonConfig.TwoButtonConfig(
                button1 = ButtonParams(
                    text = stringResource(id = R.string.cancel),
                    onClick = {}
                ),
                button2 = ButtonParams(
                    text = stringResource(id = R.string.sure),
                    onClick = {}
                )
            ),
            onDismiss = {
                visible = false
            }
        )
    }
}
