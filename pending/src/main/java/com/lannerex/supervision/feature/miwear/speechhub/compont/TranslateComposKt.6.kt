@file:JvmName("TranslateComposKt")

package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lannerex.supervision.component.textCommon
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.helper.TranslateHelper

private const val debounceMillis = 500L
private const val DEFAULT_RATIO = 0.1f

@Composable
private fun LanguageTitle(modifier: Modifier, originLang: String, targetLang: String) {
    // One style is shared by both language labels so that source and target always render alike.
    val style = TextStyle(
        color = ColorPalette.palette19,
        fontSize = SizeTokens.dpSize251,
        fontWeight = FontWeight.W500,
        textAlign = TextAlign.Start,
        lineHeight = SizeTokens.dpSize320
    )
    // Fixed arrow size keeps the row the same width whatever the two language strings are.
    val sizeMod = Modifier
        .width(SizeTokens.dpSize26)
        .height(SizeTokens.dpSize23)
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = originLang,
            style = style
        )

        // The matching spacers on each side keep the arrow centred between the two labels.
        Spacer(modifier = Modifier.width(SizeTokens.dpSize8))

        Image(
            painterResource(id = R.drawable.ic_language_arrow),
            contentDescription = "language arrow",
            modifier = sizeMod
        )

        Spacer(modifier = Modifier.width(SizeTokens.dpSize8))

        Text(
            text = targetLang,
            style = style
        )
    }
}

@Composable
private fun MenuOption(title: String, onClick: () -> Unit) {
    // Fixed width, so every option has the same tap target however long its title is.
    textCommon(
        modifier = Modifier
            .width(SizeTokens.dpSize98)
            .clickable(onClick = onClick) ,
        content = title,
        textAlign = TextAlign.Center,
        textStyle = TextStyle(
            color = ColorPalette.palette19,
            fontSize = SizeTokens.dpSize240,
            fontWeight = FontWeight.W400,
            lineHeight = SizeTokens.dpSize270
        ),

    )
}

@Composable
fun RecordTime(modifier: Modifier, enable: Boolean, seconds: Long = 0L, onTimeChange: (Long) -> Unit) {
    // remember captures enable only on first composition, so later changes to enable reach the
    // animation only through the effect below.
    var enableState by remember { mutableStateOf(enable) }
    // The composition is null until the asset has loaded, and the animation draws nothing until
    // then.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("translating.json")
    )

    // Keep the animation's playing state in step with enable
    LaunchedEffect(enable) {
        // Runs after composition, so a changed enable takes effect on the following recomposition
        // rather than the same frame.
        enableState = enable
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = SizeTokens.dpSize14,
                top = SizeTokens.dpSize61,
                end = SizeTokens.dpSize14
            )
    ) {
        LottieAnimation(
            composition = composition,
            modifier = Modifier.size(SizeTokens.dpSize14),
            isPlaying = enableState,
            iterations = Int.MAX_VALUE
        )

        // Shows seconds as given; with the default of 0 it shows the formatted zero time.
        Text(
            text = TranslateHelper.formatHms(seconds),
            modifier = Modifier.padding(start = SizeTokens.dpSize61),
            style = TextStyle(
                color = ColorPalette.palette19,
                fontSize = SizeTokens.dpSize235,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Start,
                lineHeight = SizeTokens.dpSize320,
            )
        )
    }
}
