package com.lannerex.supervision.feature.miwear.speechhub.compont

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce

private const val debounceMillis = 500L
private const val smallFraction = 0.1F

@Composable
fun LanguageSwitcher(
    context: Context,
    modifier: Modifier = Modifier,
    originLang: String,
    targetLang: String,
    visibleRoleDesc: Boolean = true,
    @DrawableRes switchIcon: Int = R.drawable.ic_language_switch,
    onLanguageClick: (Boolean) -> Unit, // true=原语言，false=目标语言
    onLanguageSwitch: (() -> Unit)? = null,
) {
    // With visibleRoleDesc on, the origin language is wrapped in the glasses-speaker role string
    // and the target in the phone-speaker one; off shows the bare language names.
    val originText =
        if (visibleRoleDesc) context.getString(
            R.string.role_speak_glass,
            originLang,
        ) else originLang
    val targetText =
        if (visibleRoleDesc) context.getString(
            R.string.role_speak_phone,
            targetLang,
        ) else targetLang
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
    ) {
        // The label and its arrow both report true, so tapping either opens the origin-language
        // choice; the target side below reports false.
        LanguageText(originText) { onLanguageClick.invoke(true) }
        LanguageIcon(R.drawable.ic_arrow_down) { onLanguageClick.invoke(true) }
        // The same gap on both sides of the switch icon keeps it spaced evenly from the two
        // language groups.
        Spacer(
            modifier = Modifier.width(SizeTokens.dpSize122)
        )
        SwitchIcon(icon = switchIcon, onClick = onLanguageSwitch)

        Spacer(
            modifier = Modifier.width(SizeTokens.dpSize122)
        )
        LanguageText(targetText) { onLanguageClick.invoke(false) }
        LanguageIcon(R.drawable.ic_arrow_down) { onLanguageClick.invoke(false) }
    }
}

@Composable
fun LanguageText(text: String, onLanguageClick: () -> Unit) {
    val style = TextStyle(
        color = ColorPalette.palette19,
        fontSize = SizeTokens.dpSize251,
        fontWeight = FontWeight.W500,
        textAlign = TextAlign.Center,
        lineHeight = SizeTokens.dpSize320
    )
    // Padding comes before clickDebounce, so the 12 end gap sits outside the tappable area.
    Text(
        text = text,
        modifier = Modifier
            .padding(
                start = 0.dp,
                top = 0.dp,
                end = SizeTokens.dpSize12,
                bottom = 0.dp
            )
            .clickDebounce {
                onLanguageClick.invoke()
            },
        style = style
    )
}
