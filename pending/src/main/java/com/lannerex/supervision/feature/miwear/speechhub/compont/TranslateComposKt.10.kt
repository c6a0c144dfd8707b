package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce
import app.theme.ColorPalette
import app.theme.SizeTokens

private const val DEFAULT_RATIO = 0.1f

private const val debounceMillis = 500L

@Composable
fun SwitchButton(
    modifier: Modifier = Modifier,
    @DrawableRes switchIcon: Int = R.drawable.ic_language_switch,
    onLanguageSwitch: (() -> Unit)? = null
) {

    Box(
        modifier = modifier
            .size(SizeTokens.dpSize23)
            .clickable { onLanguageSwitch?.invoke() }
    ) {
        Image(
            painterResource(switchIcon),
            "switch languages",
            modifier = Modifier.align(Alignment.Center)
        )
    }
}


@Composable
fun TextTitle(
    title: String,
    modifier: Modifier
) {
    Text(
        title,
        modifier = modifier,
        style = TextStyle(
            color = ColorPalette.palette19,
            fontSize = SizeTokens.dpSize327,
            fontWeight = FontWeight.W600,
            fontFamily = FontFamily.SansSerif
        )
    )
}


@Composable
fun TitleBarIcon(
    @DrawableRes iconRes: Int,
    contentDesc: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Image(
        painter = painterResource(iconRes),
        contentDescription = contentDesc,
        modifier = modifier.size(SizeTokens.dpSize45)
            .clickDebounce(onClick = onClick)
    )
}
