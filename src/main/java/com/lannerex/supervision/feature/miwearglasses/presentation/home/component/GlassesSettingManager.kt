/*
 * Draws a rounded settings card with an icon above a one-line label, plus an optional dot on the
 * icon's top-end corner. The modifier chain clips the card to a rounded shape, fills its
 * background and makes it clickable. Clicks are throttled through a flag held in a composed
 * modifier: a tap disables clicking, and an effect keyed on that flag turns it back on after 1000
 * ms. Inside a ConstraintLayout, a packed vertical chain keeps the icon and the label together as
 * one group.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout

import app.shape.createShape
import app.theme.ColorPalette
import app.theme.SizeTokens

import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.library.base.basecommon.compose.CircleDot
import com.lannerex.supervision.library.base.basecommon.compose.model.ShapeType

import kotlinx.coroutines.delay

/**
 * By default no dot is shown and the click callback does nothing.
 */
@Composable
fun GlassesSettingManager(
    showDevicesDot: Boolean = false,     
    onContentClick: () -> Unit = {},
) {

    // The clip comes before clickable and background, so both the click ripple and the fill take
    // the rounded shape.
    val modifier = Modifier
        .fillMaxSize()
        .height(SizeTokens.dpSize83)
        .clip(createShape(ShapeType.CustomRounded(SizeTokens.dpSize16)))
        .composed {
            // 点击后在 1000ms 内禁止再次点击
            var isClickEnabled by remember { mutableStateOf(true) }
            // The effect restarts each time the flag changes. When the flag becomes false, it
            // waits and then re-enables clicks; when the flag becomes true, it does nothing.
            // Example: tap at 0 ms, a tap at 400 ms is ignored, and clicks work again at about
            // 1000 ms.
            LaunchedEffect(isClickEnabled) {
                if (!isClickEnabled) {
                    delay(1000)
                    isClickEnabled = true
                }
            }
            // The flag is cleared before the callback runs, so the next composition sees clicking
            // as disabled.
            clickable(enabled = isClickEnabled) {
                isClickEnabled = false
                onContentClick()
            }
        }
        .background(ColorPalette.palette61)

    ConstraintLayout(
        modifier = modifier
    ) {
        // The dot reference is always created but is constrained only when the dot is shown.
        val (glassesIcon, settingText, dot) = createRefs()

        // Packed style keeps the icon and the text adjacent and centres the pair vertically, with
        // the text's top margin as the gap.
        createVerticalChain(
            glassesIcon, settingText,
            chainStyle = ChainStyle.Packed
        )

        //顶部图标
        Image(
            painter = painterResource(id = AppResources.DrawableIds.ic_miwear_glasses_setting),
            contentDescription = "icLogo",
            modifier = Modifier
                .size(SizeTokens.dpSize45)
                .constrainAs(glassesIcon) {
                    top.linkTo(parent.top)
                    // Linking the icon's bottom to the text's top closes the chain between the two
                    // items.
                    bottom.linkTo(settingText.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
        )

        // 图标右上角的提示圆点
        if (showDevicesDot) {
            CircleDot(
                Modifier.constrainAs(dot) {
                    // Pinning the dot to the icon's top and end edges makes it overlay the icon's
                    // corner rather than the card's.
                    top.linkTo(glassesIcon.top)
                    end.linkTo(glassesIcon.end)
                }
            )
        }

        //图标下方文字
        Text(
            text = stringResource(id = AppResources.StringIds.libs_glasses_setting),
            modifier = Modifier.constrainAs(settingText) {
                top.linkTo(
                    glassesIcon.bottom,
                    margin = SizeTokens.dpSize792
                )
                // This closes the chain at the card's bottom edge, which keeps the pair vertically
                // centred.
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            style = TextStyle(
                color = ColorPalette.palette28,
                fontSize = SizeTokens.fontSize13,
                fontWeight = FontWeight.W400,
                lineHeight = SizeTokens.dpSize255
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
