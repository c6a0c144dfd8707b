/*
 * Renders a tappable tip card: an image with a vertical gradient laid over it, a one-line caption
 * at its bottom-left and an optional "NEW" badge at its top-right. Whether the card has already
 * been clicked is stored in the default MMKV instance under a key built from both resource IDs.
 * The badge appears only while that flag is unset and the caller passes hasUpdate as true.
 * Clicking stores the flag, hides the badge at once and then calls onContentClick.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home.component

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.theme.ColorPalette
import app.theme.SizeTokens
import app.theme.dpSize24_5
import app.theme.dpSize12_2
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce
import com.tencent.mmkv.MMKV

@Composable
fun UseTipsManager(@DrawableRes icResource: Int, @StringRes descResource: Int, hasUpdate: Boolean = false, onContentClick:(()->Unit)={}) {
    val mmkv = MMKV.defaultMMKV()
    // Each icon and caption pair gets its own flag, so two cards that use the same pair share one
    // flag.
    val clickedKey = "has_clicked_tip_${icResource}_$descResource"
    // The stored value is read only to set the starting state: with no stored value, getBoolean
    // returns false, so the badge starts visible.
    var showNewIcon by remember { mutableStateOf(!mmkv.getBoolean(clickedKey, false)) }
    // Padding comes after the clip and the click handler, so the rounded clip and the click area
    // cover the full width, while the padding only insets the children.
    val modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(SizeTokens.dpSize16))
        .clickDebounce {
            // The flag is written before the state changes so that a newly created card with this
            // pair starts with the badge hidden.
            mmkv.putBoolean(clickedKey, true)
            showNewIcon = false
            onContentClick.invoke()
        }
        .padding(horizontal = SizeTokens.dpSize12_2)

    // The three colours are spread evenly, so palette08 covers the top half and then blends into
    // palette13 at the bottom.
    val linearGradientBrush = Brush.verticalGradient(
        colors = listOf(
            ColorPalette.palette08,
            ColorPalette.palette08,
            ColorPalette.palette13
        )
    )

    ConstraintLayout(modifier = modifier) {
        // Children are drawn in declaration order, so the gradient covers the image, and the text
        // and badge sit on top of both.
        val (topBg, bg, text, icon) = createRefs()
        //topBg
        Image(
            painter = painterResource(icResource),
            contentDescription = "topBg",
            modifier = Modifier
                .constrainAs(topBg) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .fillMaxWidth()
                .aspectRatio(1.781915f)
                .clip(RoundedCornerShape(SizeTokens.dpSize16)),
            contentScale = ContentScale.FillWidth
        )
        // The overlay is tied to all four edges of the image and sized with fillToConstraints, so
        // it matches the image bounds whatever height the aspect ratio gives; for example, a 356
        // dp width gives about 200 dp.
        Box(modifier = Modifier
            .constrainAs(bg) {
                start.linkTo(topBg.start)
                end.linkTo(topBg.end)
                top.linkTo(topBg.top)
                bottom.linkTo(topBg.bottom)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
            .background(linearGradientBrush))
        //Text
        Text(
            text = stringResource(descResource),
            modifier = Modifier.constrainAs(text) {
                // The caption is anchored to the bottom and start of the image only, and maxLines
                // = 1 with Ellipsis cuts off a long string.
                bottom.linkTo(topBg.bottom, margin = SizeTokens.dpSize12_2)
                start.linkTo(topBg.start, margin = SizeTokens.dpSize12_2)
            },
            style = TextStyle(color = ColorPalette.palette19,
                fontSize = SizeTokens.dpSize24_5,
                fontWeight = FontWeight.W400,
                lineHeight = SizeTokens.fontSize23),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        //Icon
        if(showNewIcon && hasUpdate) {
            Image(
                painter = painterResource(R.drawable.ic_guide_speech_new),
                contentDescription = "Icon:NEW",
                modifier = Modifier
                    .constrainAs(icon) {
                        // The badge is linked to the parent rather than to the image, so its 8 dp
                        // margins are measured inside the card's horizontal padding.
                        top.linkTo(parent.top, margin = SizeTokens.dpSize8)
                        end.linkTo(parent.end, margin = SizeTokens.dpSize8)
                    }
                    .width(SizeTokens.dpSize67)
                    .height(SizeTokens.dpSize20),
                contentScale = ContentScale.Fit
            )
        }
    }
}
