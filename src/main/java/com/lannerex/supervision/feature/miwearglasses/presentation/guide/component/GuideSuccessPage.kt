/*
 * Plays a full-screen frame-by-frame animation, then fades in a success screen with a Lottie
 * animation, a message and a start button that calls onSuccess. A single coroutine started on
 * first composition advances frameIndex every 30 ms and flips the two state flags that decide what
 * is drawn. The frame image and its backing box show only while isPlayFrame is true. The success
 * layout appears once isLottieVisible turns true partway through the frames, so the two overlap
 * before the frames stop.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import kotlinx.coroutines.delay

/**
 * 眼镜指南成功页面
 *
 * 先播放帧动画，随后淡入展示成功动画、提示文字和开始按钮
 *
 * @param onSuccess 点击开始按钮的回调
 */
@Composable
fun GuideSuccessPage(
    modifier: Modifier = Modifier,
    onSuccess: () -> Unit
) {
    // Set to true once by the effect and never reset here, so the success layout stays after the
    // frames end.
    var isLottieVisible by remember {
        mutableStateOf(false)
    }

    // Loaded from the assets folder by file name; the animation draws nothing until the
    // composition has been parsed.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.Asset("success.json")
    )

    // Index into frameResIds, advanced only by the effect; it ends at 42, one past the last frame.
    var frameIndex by remember {
        mutableStateOf(0)
    }

    // Gates both the background box and the frame image, and is the condition that keeps the
    // effect's loop running.
    var isPlayFrame by remember {
        mutableStateOf(true)
    }

    // 帧动画资源ID数组（从 000 到 041）
    val frameResIds = listOf(
        R.drawable.ic_00000, R.drawable.ic_00001, R.drawable.ic_00002, R.drawable.ic_00003,
        R.drawable.ic_00004, R.drawable.ic_00005, R.drawable.ic_00006, R.drawable.ic_00007,
        R.drawable.ic_00008, R.drawable.ic_00009, R.drawable.ic_00010, R.drawable.ic_00011,
        R.drawable.ic_00012, R.drawable.ic_00013, R.drawable.ic_00014, R.drawable.ic_00015,
        R.drawable.ic_00016, R.drawable.ic_00017, R.drawable.ic_00018, R.drawable.ic_00019,
        R.drawable.ic_00020, R.drawable.ic_00021, R.drawable.ic_00022, R.drawable.ic_00023,
        R.drawable.ic_00024, R.drawable.ic_00025, R.drawable.ic_00026, R.drawable.ic_00027,
        R.drawable.ic_00028, R.drawable.ic_00029, R.drawable.ic_00030, R.drawable.ic_00031,
        R.drawable.ic_00032, R.drawable.ic_00033, R.drawable.ic_00034, R.drawable.ic_00035,
        R.drawable.ic_00036, R.drawable.ic_00037, R.drawable.ic_00038, R.drawable.ic_00039,
        R.drawable.ic_00040, R.drawable.ic_00041
    )

    // Keyed on Unit, so it runs once per entry into composition: 42 steps of 30 ms take about 1.26
    // s in total.
    LaunchedEffect(Unit) {
        if (isPlayFrame && frameIndex < frameResIds.size) {
            delay(30)
            while (true) {
                frameIndex += 1
                // Clearing the flag here is what makes the check below break out of the loop after
                // the last increment.
                if (frameIndex == frameResIds.size) {
                    isPlayFrame = false
                }
                // With 42 frames this fires at index 22, about 0.66 s in, so the 500 ms fade-in
                // runs during the last 20 frames.
                if (frameIndex == frameResIds.size - 20) {
                    isLottieVisible = true
                }
                if (isPlayFrame && frameIndex < frameResIds.size) {
                    delay(30)
                } else {
                    break
                }
            }
        }
    }

    // 帧动画播放时显示背景
    if (isPlayFrame) {
        // Uses a fresh Modifier rather than the caller's, so it always fills the available space.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorPalette.palette17)
        )
    }

    // A fade-in lasting 500 ms.
    val enterAnimation = fadeIn(animationSpec = tween(500))

    AnimatedVisibility(
        visible = isLottieVisible,
        enter = enterAnimation
    ) {
        // Takes the caller's modifier, which the frame image below also uses.
        ConstraintLayout(
            modifier = modifier
                .fillMaxSize()
                .background(ColorPalette.palette18)
        ) {
            val (anim, text, launchBtn) = createRefs()

            LottieAnimation(
                modifier = Modifier
                    .constrainAs(anim) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // Centres the animation horizontally and places it a fixed margin below
                        // the top edge.
                        top.linkTo(parent.top, margin = SizeTokens.dpSize200)
                    }
                    .size(SizeTokens.dpSize100_2)
                ,
                composition = composition,
            )

            Text(
                modifier = Modifier
                    .constrainAs(text) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // Placed below the animation, so it moves with the animation's size and
                        // margin.
                        top.linkTo(anim.bottom, margin = SizeTokens.dpSize20)
                    },
                text = stringResource(id = R.string.libs_usage_guide_success),
                style = TextStyle(
                    color = ColorPalette.palette19,
                    fontSize = SizeTokens.fontSize39,
                )
            )

            // 底部按钮
            SubmitButton(
                modifier = Modifier.constrainAs(launchBtn) {
                    start.linkTo(parent.start, margin = SizeTokens.dpSize28)
                    end.linkTo(parent.end, margin = SizeTokens.dpSize28)
                    bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize28)
                    // Stretches the button across the width between the two 28-unit side margins.
                    width = Dimension.fillToConstraints
                },
                text = stringResource(id = R.string.libs_usage_guide_start),
                enable = true,
                textColor = ColorPalette.buttonTextColor,
                onClick = {
                    onSuccess()
                },
            )
        }
    }

    // 显示帧动画
    if (isPlayFrame) {
        // Clamps the index to 41 so the list lookup stays in range even if frameIndex has already
        // reached 42.
        val currentFrameIndex = frameIndex.coerceAtMost(frameResIds.size - 1)

        Image(
            bitmap = ImageBitmap.imageResource(id = frameResIds[currentFrameIndex]),
            contentDescription = null,
            modifier = modifier.fillMaxSize()
        )
    }
}
