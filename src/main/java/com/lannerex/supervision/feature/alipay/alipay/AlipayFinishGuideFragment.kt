/*
 * Shows a guide's closing screen: an image animation played once, a title, a tip and a gradient
 * button that pops the navigation back stack. contentView hosts GuideFinishedFrame, which places
 * the image, the two texts and BottomAction in a ConstraintLayout. BottomAction sizes the button
 * area and hands drawing and clicks to AliPayGradientButton. The animation state is two remembered
 * values: a frame index stepped by a coroutine, and a finished flag that swaps in a fixed last
 * frame once the loop ends.
 */
package com.lannerex.supervision.feature.alipay.alipay

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.alipay.R
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import app.theme.ColorPalette
import app.theme.SizeTokens
import app.theme.dpSize1002
import kotlinx.coroutines.delay
import timber.log.Timber

// Route: /alipay/AlipayFinishGuideFragment
@Route(path = "/alipay/AlipayFinishGuideFragment")
class AlipayFinishGuideFragment : BaseComposeFragment() {

    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorPalette.palette09)
        ) {
            // Called with all defaults, so the animation uses the finish_ resources, 50 frames at
            // 50 ms each, and its end callback does nothing.
            GuideFinishedFrame()
        }
    }

    @Composable
    fun BottomAction(modifier: Modifier) {
        // The modifier coming from the caller carries the constraints, so size and padding are
        // appended after it instead of replacing it.
        val action = modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize90)
            .padding(
                horizontal = SizeTokens.dpSize41,
                vertical = 0.dp
            )

        // popBackStack returns whether an entry was actually popped, and only that Boolean is
        // logged; on an empty back stack the press leaves the screen unchanged.
        AliPayGradientButton(
            modifier = action,
            onConfirm = {
                val southBack = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() " + southBack)
            }
        )
    }

    @Composable
    fun AliPayGradientButton(
        modifier: Modifier,
        onConfirm: () -> Unit
    ) {
        // Gradient brush: left → right
        val gradient = Brush.horizontalGradient(
            colors = listOf(
                ColorPalette.palette42,
                ColorPalette.palette40
            )
        )

        // Clipping comes before the background so the gradient is drawn with the rounded corners,
        // and the click handler follows so presses register inside the clipped shape.
        val final = modifier
            .clip(RoundedCornerShape(SizeTokens.dpSize16))
            .background(gradient)
            .clickDebounce(1000) { onConfirm() }

        // Box only serves to center the label over the gradient surface.
        Box(modifier = final) {
            Text(
                text = stringResource(R.string.text_alipay_guide_finish_button),
                modifier = Modifier.align(Alignment.Center),
                style = TextStyle(
                    color = ColorPalette.palette09,
                    fontSize = SizeTokens.dpSize251,
                    fontWeight = FontWeight.W500,
                    fontFamily = FontFamily.Default,
                    textAlign = TextAlign.Center
                )
            )
        }
    }

    /**
     * @param prefix 资源前缀，如 "finish_" 表示 finish_0, finish_1, ..., finish_49
     * @param count 图片总数，默认 50
     * @param delayMillis 每帧间隔（毫秒）
     * @param onAnimationEnd 动画结束回调
     */
    @SuppressLint("DiscouragedApi")
    @Composable
    fun GuideFinishedFrame(
        prefix: String = "finish_",
        count: Int = 50,
        delayMillis: Long = 50,
        onAnimationEnd: () -> Unit = {},
    ) {
        // Drawables are looked up by name at runtime, which needs the app's Resources object and
        // its package name.
        val context = LocalContext.current
        val res = context.resources
        val pkg = context.packageName

        // The frame index and the finished flag are remembered state, so every change triggers
        // recomposition and a new image.
        var currentIndex by remember { mutableStateOf(0) }
        var isFinished by remember { mutableStateOf(false) }

        // 动态获取资源 ID 列表
        val drawableIds = remember {
            (0 until count).map { index ->
                val name = "$prefix$index"
                // getIdentifier returns 0 for a name that has no drawable, and require then throws
                // during composition. The list is remembered without keys, so later changes to
                // prefix or count are ignored.
                val id = res.getIdentifier(name, "drawable", pkg)
                require(id != 0) { "Resource $name not found in drawable" }
                id
            }
        }

        // 启动动画
        LaunchedEffect(Unit) {
            // The loop runs once per entry into composition because the effect is keyed on Unit.
            // With defaults it takes 50 × 50 ms = 2500 ms.
            repeat(count) {
                delay(delayMillis)
                // The modulo wraps the index: with count 50, steps 1 to 49 show frames 1 to 49,
                // and the 50th step brings the index back to 0, just before the loop ends.
                currentIndex = (currentIndex + 1) % count
            }
            // The callback runs before the flag is set, so the wrapped frame 0 stays on screen
            // until the next recomposition.
            onAnimationEnd()
            isFinished = true
        }

        // 确定显示哪个图片
        val resId = if (isFinished) {
            // The final image is always finish_49, whatever prefix or count were passed, so the
            // wrapped index 0 is never left showing.
            R.drawable.finish_49  // ← 播放完后显示
        } else {
            drawableIds[currentIndex]  // ← 播放中显示动画帧
        }

        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorPalette.palette09)
        ) {

            // The four references are used both ways: each element links to its neighbours, so
            // logo, title, tips and button form a vertical chain.
            val (logo, title, tips, button) = createRefs()

            Image(
                painter = painterResource(resId),
                contentDescription = null,
                modifier = Modifier.constrainAs(logo) {
                    centerHorizontallyTo(parent)
                    // The logo is fixed 180 units below the top and tied to the title, so the
                    // title's position depends on where the logo sits.
                    top.linkTo(parent.top, SizeTokens.dpSize180)
                    bottom.linkTo(title.top)
                }
            )

            Text(
                text = stringResource(R.string.text_alipay_guide_finish),
                modifier = Modifier
                    .constrainAs(title) {
                        top.linkTo(logo.bottom, SizeTokens.dpSize66)
                        start.linkTo(parent.start, SizeTokens.dpSize41)
                        end.linkTo(parent.end, SizeTokens.dpSize41)
                        bottom.linkTo(tips.top)
                    }
                    .padding(
                        horizontal = SizeTokens.dpSize1002,
                        vertical = 0.dp
                    ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(
                    color = ColorPalette.palette19,
                    fontSize = SizeTokens.fontSize39,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center
                )
            )

            Text(
                modifier = Modifier
                    .constrainAs(tips) {
                        // The tip hangs below the title with a large gap and is linked upward to
                        // the button, which keeps it inside the chain.
                        top.linkTo(title.bottom, SizeTokens.dpSize280)
                        bottom.linkTo(button.top)
                    }
                    .padding(
                        horizontal = SizeTokens.dpSize41,
                        vertical = 0.dp
                    ),
                text = stringResource(R.string.text_alipay_guide_finish_tips),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(
                    color = ColorPalette.palette25,
                    fontSize = SizeTokens.fontSize13,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center
                )
            )

            BottomAction(
                modifier = Modifier.constrainAs(button) {
                    // The button is pinned 41 units above the parent's bottom, with a minimum gap
                    // to the tip, so the bottom edge sets its position.
                    bottom.linkTo(parent.bottom, SizeTokens.dpSize41)
                    top.linkTo(tips.bottom, SizeTokens.dpSize122)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            )
        }
    }
}
