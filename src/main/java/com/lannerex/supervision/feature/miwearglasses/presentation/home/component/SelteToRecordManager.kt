/*
 * A rounded, filled card that shows an icon above a one-line label and calls onClick when tapped.
 * After each tap it ignores further taps for one second. The click handler clears isClickEnabled,
 * and the LaunchedEffect keyed on that flag waits and then sets it again, so the two work
 * together.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import kotlinx.coroutines.delay

import app.shape.createShape

import app.theme.ColorPalette
import app.theme.SizeTokens

import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.library.base.basecommon.compose.model.ShapeType

@Composable
fun SelteToRecordManager(onClick: () -> Unit = {}) {
    // The flag is remembered across recompositions. The clickable modifier reads it, and both the
    // click handler and the effect below write it.
    var isClickEnabled by remember { mutableStateOf(true) }
    // 重置点击状态
    LaunchedEffect(isClickEnabled) {
        // The effect restarts every time the flag changes, and does nothing when the flag turns
        // true. For example, a tap at 0 ms sets false, the wait ends at 1000 ms and sets true, and
        // taps in between reach no handler.
        if (!isClickEnabled) {
            delay(1000)
            isClickEnabled = true
        }
    }
    // clip comes before background and clickable, so the fill and the press ripple both follow the
    // 16dp rounded corners.
    val modifier = Modifier
        .fillMaxSize()
        .height(SizeTokens.dpSize83)
        .clip(createShape(ShapeType.CustomRounded(SizeTokens.dpSize16)))
        .background(ColorPalette.palette61)
        .clickable(enabled = isClickEnabled) {
            // The flag is cleared before onClick runs, which starts the one-second window.
            isClickEnabled = false
            onClick()
        }
    ConstraintLayout(modifier = modifier) {
        val (imgLogo, tvLabel) = createRefs()
        // The packed vertical chain keeps the icon and label together as one group, with the
        // label's 6dp top margin as the gap, and centres the group between the parent's top and
        // bottom.
        createVerticalChain(imgLogo, tvLabel, chainStyle = ChainStyle.Packed)

        Image(
            painter = painterResource(AppResources.DrawableIds.ic_selteto_record),
            contentDescription = "icLogo",
            modifier = Modifier
                .size(SizeTokens.dpSize45)
                .constrainAs(imgLogo) {
                    // Linking start and end to the parent centres the icon horizontally. The label
                    // does the same.
                    top.linkTo(parent.top)
                    bottom.linkTo(tvLabel.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
        )
        Text(
            text = stringResource(AppResources.StringIds.libs_selteto_record),
            modifier = Modifier
                .constrainAs(tvLabel) {
                    top.linkTo(imgLogo.bottom, margin = SizeTokens.dpSize6)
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
            overflow = TextOverflow.Ellipsis,  // 显示省略号
            maxLines = 1
        )
    }
}
