/*
 * Shows a guide screen with a title, two images each with a caption and description, and a bottom
 * button, all taken as resource ids from the fragment arguments. onViewCreated copies those
 * arguments into the private fields. The contentView composable reads the fields to resolve
 * strings and drawables and stacks them in a ConstraintLayout. The button is drawn by
 * ConfirmButton, which ignores repeat taps for one second. Its action depends on scene: one scene
 * pops two navigation destinations, another pops one, and the rest do nothing, while the title
 * bar's back arrow always pops one.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.component

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import kotlinx.coroutines.delay
import timber.log.Timber

// 引导页面

@Route(path = "/miwearglasses/BindTutorialPluralFragment")
class BindTutorialPluralFragment : BaseComposeFragment() {
    /**
     * Scene codes read from "bind_tutorial_scene". Only SCENE_BLUE_TOOTH and SCENE_RESET have a
     * branch in onConfirm, so with SCENE_TURN_ON, SCENE_NEW_BIND or any other value a tap only
     * starts the one-second lockout.
     */
    companion object {
        const val SCENE_TURN_ON = 1
        const val SCENE_BLUE_TOOTH = 2
        const val SCENE_RESET = 3
        const val SCENE_NEW_BIND = 4
    }

    /**
     * Resource ids that stay 0 until onViewCreated assigns them from the arguments. contentView
     * passes them straight to getString, painterResource and stringResource, so they must hold
     * real ids by the time it composes.
     */
    private var titleId: Int = 0
    private var firImageId: Int = 0
    private var firImageTitleId: Int = 0
    private var firImageDescId: Int = 0
    private var secImageId: Int = 0
    private var secImageTitleId: Int = 0
    private var secImageDescId: Int = 0
    private var buttonDescId: Int = 0
    /**
     * Picks the branch in onConfirm. A missing argument leaves it 0, which matches no branch.
     */
    private var scene: Int = 0

    /**
     * Each element's top is linked to the bottom of the element above it, forming one downward
     * chain from the title bar. The button is pinned to the parent bottom on its own, so it stays
     * outside that chain.
     */
    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
        ) {
            // One reference per composable below, and each is used by exactly one constrainAs
            // block.
            val (
                titleBar,
                image,
                imageTitle,
                imageDesc,
                secImage,
                secImageTitle,
                secImageDesc,
                button
            ) = createRefs()

            // Back pops a single destination and logs whether anything was popped.
            CommonTitleBar(title = getString(titleId), modifier = Modifier.constrainAs(titleBar) {
                top.linkTo(parent.top)
            }, onBackClick = {
                val pop = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $pop")
            })

            // No width rule is set, so the image keeps its intrinsic width and is centred between
            // the two 20dp side margins.
            Image(painter = painterResource(firImageId), "", modifier = Modifier.constrainAs(image) {
                top.linkTo(titleBar.bottom, SizeTokens.dpSize14)
                start.linkTo(parent.start, SizeTokens.dpSize20)
                end.linkTo(parent.end, SizeTokens.dpSize20)
            })

            Text(
                modifier = Modifier.constrainAs(imageTitle) {
                    // fillToConstraints makes the text exactly as wide as the space between the
                    // 20dp margins, so long text wraps instead of widening past them.
                    top.linkTo(image.bottom, SizeTokens.dpSize134)
                    start.linkTo(parent.start, SizeTokens.dpSize20)
                    end.linkTo(parent.end, SizeTokens.dpSize20)
                    width = Dimension.fillToConstraints
                },
                text = getString(firImageTitleId),
                style = TextStyle(
                    color = ColorPalette.palette19,
                    fontSize = SizeTokens.dpSize251,
                    fontWeight = FontWeight.W500
                )
            )

            Text(
                modifier = Modifier.constrainAs(imageDesc) {
                    top.linkTo(imageTitle.bottom, SizeTokens.dpSize134)
                    start.linkTo(parent.start, SizeTokens.dpSize20)
                    end.linkTo(parent.end, SizeTokens.dpSize20)
                    width = Dimension.fillToConstraints
                },
                text = getString(firImageDescId),
                style = TextStyle(
                    color = ColorPalette.palette28,
                    fontSize = SizeTokens.fontSize14,
                    fontWeight = FontWeight.W500
                )
            )

            // The second image group repeats the first group's constraints but hangs off the first
            // description, so the first group's height pushes it down.
            Image(painter = painterResource(secImageId), "", modifier = Modifier.constrainAs(secImage) {
                top.linkTo(imageDesc.bottom, SizeTokens.dpSize14)
                start.linkTo(parent.start, SizeTokens.dpSize20)
                end.linkTo(parent.end, SizeTokens.dpSize20)
            })

            Text(
                modifier = Modifier.constrainAs(secImageTitle) {
                    top.linkTo(secImage.bottom, SizeTokens.dpSize134)
                    start.linkTo(parent.start, SizeTokens.dpSize20)
                    end.linkTo(parent.end, SizeTokens.dpSize20)
                    width = Dimension.fillToConstraints
                },
                text = getString(secImageTitleId),
                style = TextStyle(
                    color = ColorPalette.palette19,
                    fontSize = SizeTokens.dpSize251,
                    fontWeight = FontWeight.W500
                )
            )

            Text(
                modifier = Modifier.constrainAs(secImageDesc) {
                    top.linkTo(secImageTitle.bottom, SizeTokens.dpSize134)
                    start.linkTo(parent.start, SizeTokens.dpSize20)
                    end.linkTo(parent.end, SizeTokens.dpSize20)
                    width = Dimension.fillToConstraints
                },
                text = getString(secImageDescId),
                style = TextStyle(
                    color = ColorPalette.palette28,
                    fontSize = SizeTokens.fontSize14,
                    fontWeight = FontWeight.W500
                )
            )

            // The padding is applied after fillMaxWidth and height, and ConfirmButton appends clip
            // and background after it. The gradient is therefore inset by dpSize41 on each side,
            // while the tappable area is the padded box.
            ConfirmButton(
                modifier = Modifier
                    .constrainAs(button) {
                        bottom.linkTo(parent.bottom, SizeTokens.dpSize41)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .fillMaxWidth()
                    .height(SizeTokens.dpSize90)
                    .padding(horizontal = SizeTokens.dpSize41),
                brush = Brush.horizontalGradient(
                    listOf(ColorPalette.palette42, ColorPalette.palette40)
                ),
                textColor = ColorPalette.palette18,
                textRes = buttonDescId,
                onConfirm = {
                    when (scene) {
                        // Two pops in a row remove this screen and then the destination beneath
                        // it. Each pop's boolean result is logged, and the second one is false if
                        // the stack had nothing left to pop.
                        SCENE_BLUE_TOOTH -> {
                            var popBackStack = findNavController().popBackStack()
                            Timber.tag("NavController").d("pop() $popBackStack")
                            popBackStack = findNavController().popBackStack()
                            Timber.tag("NavController").d("pop() $popBackStack")
                        }

                        // Pops once, the same as the title bar's back arrow.
                        SCENE_RESET -> {
                            val pop = findNavController().popBackStack()
                            Timber.tag("NavController").d("pop() $pop")
                        }
                    }
                }
            )
        }
    }


    /**
     * Draws a rounded box filled with the brush and a centred label. The caller's modifier comes
     * first and clip, background and the click handling are chained after it, so the rounded shape
     * bounds both the fill and the click ripple.
     */
    @Composable
    fun ConfirmButton(
        modifier: Modifier,
        brush: Brush,
        textColor: Color,
        @StringRes textRes: Int,
        onConfirm: () -> Unit // !!! 点击处理 !!!
    ) {
        Box(
            modifier = modifier
                .clip(RoundedCornerShape(SizeTokens.dpSize16))
                .background(brush)
                .composed {
                    // composed gives each use of this modifier its own remembered flag, so the
                    // flag keeps its value across recompositions.
                    var isClickEnabled by remember { mutableStateOf(true) }

                    // 当 isClickEnabled 状态变为 false 时，启动一个计时器
                    LaunchedEffect(isClickEnabled) {
                        // The effect is keyed on the flag, so it restarts whenever the flag
                        // changes, and it only waits while the flag is false. For example, a tap
                        // at 0 ms disables the button, a tap at 400 ms is ignored, and near 1000
                        // ms the flag turns true; the effect then restarts and does nothing.
                        if (!isClickEnabled) {
                            delay(1000L) // 等待1秒钟
                            isClickEnabled = true // 重新使能按钮
                        }
                    }

                    // 防抖点击
                    this.clickable(enabled = isClickEnabled) {
                        // The flag is cleared before onConfirm runs, so the one-second lockout has
                        // already begun whatever onConfirm does, including popping this screen.
                        isClickEnabled = false // 立即禁用按钮
                        onConfirm() // 调用外部传入的点击事件
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            // The label uses align(Alignment.Center), which overrides the Box's TopStart content
            // alignment for this child.
            Text(
                text = stringResource(textRes),
                modifier = Modifier
                    .align(Alignment.Center),
                style = TextStyle(
                    color = textColor,
                    fontSize = SizeTokens.dpSize251,
                    fontWeight = FontWeight.W500,
                    fontFamily = FontFamily.Default,
                    textAlign = TextAlign.Center,
                ),
            )
        }
    }


    /**
     * Bundle.getInt returns 0 for a missing key, and ?: 0 covers a null arguments Bundle, so every
     * field ends up either a supplied id or 0.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleId = arguments?.getInt("bind_tutorial_title") ?: 0
        firImageId = arguments?.getInt("bind_tutorial_image") ?: 0
        firImageTitleId = arguments?.getInt("bind_tutorial_image_title") ?: 0
        firImageDescId = arguments?.getInt("bind_tutorial_image_desc") ?: 0
        secImageId = arguments?.getInt("bind_tutorial_second_image") ?: 0
        secImageTitleId = arguments?.getInt("bind_tutorial_second_image_title") ?: 0
        secImageDescId = arguments?.getInt("bind_tutorial_second_image_desc") ?: 0
        buttonDescId = arguments?.getInt("bind_tutorial_button_desc") ?: 0
        scene = arguments?.getInt("bind_tutorial_scene") ?: 0
    }
}
