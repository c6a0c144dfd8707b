package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce
import app.theme.ColorPalette
import app.theme.SizeTokens

private val debounceMillis = 500L

private const val DEFAULT_RATIO = 0.1f

/**
 * 语言图标，点击带 1000ms 防抖。
 */
@Composable
fun LanguageIcon(
    @DrawableRes iconRes: Int,
    onLanguageClick : () -> Unit
) {

    // The icon is drawn at a fixed 15 × 14 size token. It uses the same 1000 ms click debounce as
    // GradientButton.
    Image(
        painter = painterResource(iconRes),
        contentDescription = "arrow",
        modifier = Modifier
            .size(SizeTokens.dpSize15, SizeTokens.dpSize14)
            .clickDebounce(debouncePeriod = 1000L){ onLanguageClick() }
    )
}
