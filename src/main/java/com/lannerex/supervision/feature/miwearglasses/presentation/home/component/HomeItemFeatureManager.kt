/*
 * Draws one tappable tile for a home-screen feature grid: an icon stacked above a one-line title,
 * on a rounded, filled background. A ConstraintLayout arranges the icon, an 8dp spacer and the
 * title row in a packed vertical chain, so the three stay together as a group. The caller can add
 * two extras: a dot on the icon's corner and a small status icon after the title. isLiveStreaming
 * dims the icon and switches the title color, and taps go to onContentClick.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home.component

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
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
import app.theme.DimenTokens
import com.lannerex.supervision.library.base.basecommon.compose.CircleDot
import com.lannerex.supervision.library.base.basecommon.compose.model.ShapeType
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce

@Composable
fun HomeItemFeatureManager(
    showDevicesDot: Boolean = false,
    @DrawableRes icRes: Int,
    @StringRes titleRes: Int,
    @DrawableRes statusIconRes: Int? = null,
    onContentClick: () -> Unit = {},
    isLiveStreaming: Boolean
) {
    // clip comes before clickDebounce and background, so the click area and the fill both follow
    // the 16dp rounded shape rather than the square bounds.
    val modifier = Modifier
        .fillMaxSize()
        .height(SizeTokens.dpSize80)
        .clip(createShape(ShapeType.CustomRounded(SizeTokens.dpSize16)))
        .clickDebounce(action = onContentClick)
        .background(ColorPalette.palette61)
    ConstraintLayout(modifier) {
        val (ic, pace, name, dot) = createRefs()
        // Packed chain style centers the icon, spacer and title as one block between the parent's
        // top and bottom, so there is equal free space above and below.
        createVerticalChain(ic, pace, name, chainStyle = ChainStyle.Packed)

        Image(
            painter = painterResource(icRes),
            contentDescription = "icLogo",
            modifier = Modifier
                .size(SizeTokens.dpSize28)
                .constrainAs(ic) {
                    // Linking start and end to the parent centers the icon horizontally, and the
                    // row and spacer below do the same.
                    top.linkTo(parent.top)
                    bottom.linkTo(pace.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }.alpha(if (isLiveStreaming) 0.6f else 0.9f)
        )
        // The dot reference always exists but is laid out only when requested; tying its top and
        // end to the icon pins it to the icon's top-right corner.
        if (showDevicesDot) {
            CircleDot(
                modifier = Modifier.constrainAs(dot) {
                    top.linkTo(ic.top)
                    end.linkTo(ic.end)
                })
        }

        // This fixed 8dp spacer is the middle link of the chain and sets the gap between icon and
        // title.
        Spacer(
            modifier = Modifier
                .constrainAs(pace) {
                    top.linkTo(ic.bottom)
                    bottom.linkTo(name.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .height(SizeTokens.dpSize8))
        Row(
            modifier = Modifier.constrainAs(name) {
                top.linkTo(pace.bottom)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Long titles are cut to one line with an ellipsis; the color follows isLiveStreaming,
            // like the icon alpha.
            Text(
                text = stringResource(titleRes),
                style = TextStyle(
                    color = if (isLiveStreaming) ColorPalette.palette25 else ColorPalette.palette27,
                    fontSize = DimenTokens.titleTextSize(),
                    fontWeight = FontWeight.W400,
                    lineHeight = DimenTokens.titleTextSize()
                ),
                overflow = TextOverflow.Ellipsis, // 添加省略号
                maxLines = 1
            )
            // A null statusIconRes leaves the row as the title alone; otherwise a 2dp gap and a
            // 16dp icon follow it.
            if (null !=statusIconRes){
                Spacer(modifier = Modifier.width(SizeTokens.dpSize2))
                Image( painter =  painterResource(statusIconRes), contentDescription = "status_icon", modifier = Modifier.size(SizeTokens.dpSize16))
            }
        }

    }
}
