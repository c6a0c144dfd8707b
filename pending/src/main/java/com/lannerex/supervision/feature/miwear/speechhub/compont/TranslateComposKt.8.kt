package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce

private const val debounceMillis = 500L

private const val DEFAULT_RATIO = 0.1f

/**
 * *文本原文和翻译结果
 */
@Composable
fun RecordTranslateOrigin(modifier: Modifier, content: String) {
    Column(
        modifier = modifier.fillMaxWidth()
            .padding(top = SizeTokens.dpSize122, bottom = SizeTokens.dpSize20),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.txt_translate_src),
            modifier = Modifier.fillMaxWidth().padding(start = SizeTokens.dpSize20),
            style = TextStyle(
                color = ColorPalette.palette19,
                fontSize = SizeTokens.fontSize39,
                fontWeight = FontWeight.W600,
                textAlign = TextAlign.Start,
                lineHeight = SizeTokens.dpSize320
            )
        )
        VerticalScrollText(
            Modifier.fillMaxWidth().padding(top = SizeTokens.dpSize14),
            content, ColorPalette.palette19, ColorPalette.palette20
        )
    }
}

/**
 * Stateless. It only draws ttsEnable and reports taps through onMuteChange, so the caller must
 * flip ttsEnable for the icon to change.
 */
@Composable
fun RecordTranslateTarget(
    modifier: Modifier,
    ttsEnable: Boolean,
    content: String,
    onMuteChange: () -> Unit,
) {
    // Same top and bottom padding as RecordTranslateOrigin, so both headers start at the same
    // height.
    Column(
        modifier = modifier.fillMaxWidth()
            .padding(top = SizeTokens.dpSize122, bottom = SizeTokens.dpSize20),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The start padding sits on the Row rather than the Text, so the title and icon move
        // together.
        Row(
            modifier = Modifier.padding(start = SizeTokens.dpSize20),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Unlike the origin title, this Text is not fillMaxWidth. That keeps the mute icon
            // right after the label instead of pushing it to the far edge.
            Text(
                text = stringResource(id = R.string.txt_translate_desc),
                style = TextStyle(
                    color = ColorPalette.palette19,
                    fontSize = SizeTokens.fontSize39,
                    fontWeight = FontWeight.W600,
                    textAlign = TextAlign.Start,
                    lineHeight = SizeTokens.dpSize320
                )
            )
            Spacer(modifier = Modifier.width(SizeTokens.dpSize8))

            // Shows the un-mute icon while ttsEnable is true. Taps closer together than the 1000
            // ms debouncePeriod should reach onMuteChange once, so a double tap does not toggle
            // twice.
            Image(
                painter = painterResource(
                    id = if (ttsEnable) com.lannerex.supervision.feature.miwear.speechhub.R.drawable.ic_voice_un_mute else com.lannerex.supervision.feature.miwear.speechhub.R.drawable.ic_voice_mute
                ),
                contentDescription = "icon",
                modifier = Modifier.size(SizeTokens.dpSize23).clickDebounce(
                    onClick = onMuteChange,
                    debouncePeriod = 1000L
                )
            )
        }
        VerticalScrollText(
            Modifier.fillMaxWidth().padding(top = SizeTokens.dpSize14),
            content, ColorPalette.palette19, ColorPalette.palette20
        )
    }
}
