/*
 * Shows a full-screen guide dialog with a device image outlined as a speech bubble and two lines
 * of text asking the user to tap the home-screen glasses image to choose a frame. Whether the
 * guide has been seen is stored in MMKV per account. The companion builds the key from the current
 * user id, isGuideShown reads it with a default of true, and onViewCreated writes false once the
 * view exists. The dialog is a GuideDialog, so back presses are ignored and the button's dismiss
 * closes it. getImageRes picks the image by model code, and drawTriangleShape draws the outline
 * with a downward pointer.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.home

import account.AccountManager2
import android.graphics.Bitmap
import android.os.Bundle
import android.app.Dialog
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.view.drawToBitmap
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.audioglasses.presentation.tools.NotifySpeechTools
import com.lannerex.supervision.library.base.AppResources
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeDialogFragment
import timber.log.Timber

class SSGlassFrameGuideFragment : BaseComposeDialogFragment() {

    /**
     * Applies the guide dialog style without a title bar.
     */
    override fun configStyle() {
        setStyle(STYLE_NO_TITLE, AppResources.StyleIds.dialogAsGuide)
    }

    companion object {
        /**
         * Built on each read, so it always uses the userId of the current account.
         */
        private val mmkvKey: String
            get() = "ShowGlassFrame" + AccountManager2.getUserId()

        /**
         * Reads true until this user's key has been set to false, which onViewCreated does. A
         * different account, or a changed userId, therefore reads true again.
         */
        val isGuideShown: Boolean
            get() = MMKVUtils.getBoolean(mmkvKey, true)
    }

    /**
     * Returning GuideDialog instead of a plain Dialog makes back presses do nothing, so the back
     * button cannot close the guide; the button below calls dismiss.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return GuideDialog(requireActivity(), theme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Marks the guide as seen as soon as its view is created, before the user taps the button.
        // isGuideShown reads false for this account from then on, even if the guide is left
        // part-way.
        MMKVUtils.put(mmkvKey, false)
    }

    override val contentView: @Composable (() -> Unit) = {
        GlassFrameGuideView()
    }

    @Composable
    fun GlassFrameGuideView() {
        // Full-screen layer tinted with palette17 behind all guide content.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = ColorPalette.palette17),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(180.dp))
                // The background is applied before padding, so it spans the full width. Height and
                // drawBehind come after the padding, so the outline and image are inset by
                // dpSize10 on each side, and the draw area is exactly 245dp tall.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = ColorPalette.palette57)
                        .padding(start = SizeTokens.dpSize10, end = SizeTokens.dpSize10)
                        .height(245.dp)
                        .drawBehind(
                            drawTriangleShape()
                        )
                    ,
                    contentAlignment = Alignment.TopStart
                ) {
                    // The image resource is looked up from the current model code each time this
                    // composes.
                    Image(
                        painter = painterResource(id = getImageRes()),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize()
                    )
                }

                Spacer(modifier = Modifier.height(SizeTokens.fontSize332))
                Text(
                    text = "点击首页眼镜图",
                    color = Color.White,
                    fontSize = SizeTokens.dpSize25_dot_1,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(modifier = Modifier.height(SizeTokens.dpSize7))
                Text(
                    text = "即可选择镜框展示",
                    color = Color.White,
                    fontSize = SizeTokens.dpSize25_dot_1,
                    fontWeight = FontWeight.Bold,
                )

                Spacer(modifier = Modifier.height(60.dp))

                // Tapping anywhere in the 143x47dp button dismisses the guide. The white border
                // uses the same corner shape as the background so the two line up.
                Box(
                    modifier = Modifier
                        .background(
                            color = ColorPalette.palette60,
                            RoundedCornerShape(SizeTokens.dpSize45)
                        )
                        .clickable(onClick = ::dismiss)
                        .size(width = 143.dp, height = 47.dp)
                        .border(2.dp, Color.White, RoundedCornerShape(SizeTokens.dpSize45)),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = stringResource(id = AppResources.StringIds.i_know),
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.White,
                        fontSize = SizeTokens.fontSize13
                    )
                }
            }
        }
    }

    /**
     * 截取当前的底部的view
     */
    private fun captureBottomView(): Bitmap? {
        val decorView = activity?.window?.decorView
        val bottomView = decorView?.rootView
        return bottomView?.drawToBitmap()
    }

    /**
     * Returns a draw lambda that strokes one closed path: a rectangle with rounded corners plus a
     * pointer below the middle of the bottom edge. The pointer reaches height + triangleHeight,
     * outside the box's own bounds, which drawBehind does not clip. Example: with width 1000px and
     * triangleWidth 400px, the pointer's base runs from x=300 to x=700.
     */
    @Composable
    private fun drawTriangleShape(): DrawScope.() -> Unit =
        {
            val width = size.width
            val height = size.height

            val triangleWidth = SizeTokens.dpSize203.toPx()
            val triangleHeight = SizeTokens.dpSize122.toPx()
            val cornerRadius = SizeTokens.dpSize122.toPx()
            val offset = SizeTokens.dpSize40.toPx()
            val path = Path().apply {
                // Each corner is a quadratic curve with its control point on the sharp corner,
                // starting and ending cornerRadius away along the two edges.
                moveTo(0f, cornerRadius)
                quadraticBezierTo(0f, 0f, cornerRadius, 0f)

                lineTo(width - cornerRadius, 0f)
                quadraticBezierTo(width, 0f, width, cornerRadius)

                lineTo(width, height - cornerRadius)
                quadraticBezierTo(width, height, width - cornerRadius, height)

                // The bottom edge is walked right to left and broken at the pointer's base. The
                // side lines stop offset short of the tip so that a curve with its control point
                // at the tip (width/2, height + triangleHeight) can round it.
                lineTo(width / 2 + (triangleWidth / 2), height)
                lineTo(width / 2 + offset, height + triangleHeight - offset)
                quadraticBezierTo(
                    width / 2,
                    height + triangleHeight,
                    width / 2 - offset,
                    height + triangleHeight - offset
                )
                lineTo(width / 2 - (triangleWidth / 2), height)

                lineTo(cornerRadius, height)
                quadraticBezierTo(0f, height, 0f, height - cornerRadius)

                // close joins (0, height - cornerRadius) back to the start at (0, cornerRadius),
                // forming the left edge.
                close()
            }

            drawPath(
                path = path,
                color = ColorPalette.palette44,
                style = Stroke(width = SizeTokens.dpSize2.toPx())
            )
        }

    /**
     * Maps NotifySpeechTools.modelCode to a drawable. 12550 and 15360 share ss2_device_list, while
     * 6148 and any other value, null included, fall back to sss_device_list.
     */
    private fun getImageRes(): Int {
        val model = NotifySpeechTools.modelCode
        Timber.d("getImageRes model:$model")
        return when (model) {
            "4865" -> {
                AppResources.DrawableIds.device_audio_glass_midle
            }
            "6148" -> {
                AppResources.DrawableIds.sss_device_list
            }
            "12550" -> {
                AppResources.DrawableIds.ss2_device_list
            }
            "15360" -> {
                AppResources.DrawableIds.ss2_device_list
            }
            else -> {
                AppResources.DrawableIds.sss_device_list
            }
        }
    }
}
