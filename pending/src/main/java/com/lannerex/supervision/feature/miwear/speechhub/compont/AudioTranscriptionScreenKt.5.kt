package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwear.speechhub.R2
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.statistic.O95Statistic

private const val ITEM_LIMIT = 20
private const val REQUEST_CODE = 421

/**
 * 生成摘要的提示文案。
 */
@Composable
private fun ConstraintLayoutScope.TranscriptionTips(
    title: ConstrainedLayoutReference,
    emptyView: ConstrainedLayoutReference,
    onGenerateClick: () -> Unit
) {
    // Children are stacked from the top and centred horizontally, so the icon, headline,
    // description and button share one vertical axis.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SizeTokens.dpSize28)
            .constrainAs(emptyView) {
                // The block hangs below title with a fixed margin. Linking both start and end to
                // parent centres it across the full width.
                top.linkTo(title.bottom, margin = SizeTokens.dpSize150)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R2.Drawable.icon_summary_tips),
            contentDescription = "document icon",
            modifier = Modifier.size(SizeTokens.dpSize1002)
        )
        Spacer(modifier = Modifier.height(SizeTokens.dpSize122))
        Text(
            text = stringResource(id = R2.Strings.text_audio_trans_tip),
            color = ColorPalette.palette19,
            fontSize = SizeTokens.dpSize251,
            fontWeight = FontWeight.W500
        )
        Spacer(modifier = Modifier.height(SizeTokens.dpSize122))
        // Only this text fills the width, which lets TextAlign.Center centre each wrapped line of
        // the description rather than just the block.
        Text(
            text = stringResource(id = R2.Strings.text_audio_trans_desc),
            modifier = Modifier.fillMaxWidth(),
            color = ColorPalette.palette26,
            fontSize = SizeTokens.fontSize13,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Center,
            lineHeight = SizeTokens.dpSize275
        )
        Spacer(modifier = Modifier.height(SizeTokens.dpSize66))
        SubmitButton(
            text = stringResource(id = R2.Strings.text_generate_now),
            modifier = Modifier
                .size(
                    width = SizeTokens.dpSize155,
                    height = SizeTokens.dpSize90
                ),
            gradientColors = listOf(ColorPalette.palette42, ColorPalette.palette40),
            pressedGradientColors = listOf(ColorPalette.palette43, ColorPalette.palette41),
            textColor = ColorPalette.palette09,
            isBoldText = true
        ) {
            // The tap does nothing unless shouldShowTips() returns true, so neither the callback
            // nor the statistic fires when that check fails.
            if (shouldShowTips()) {
                onGenerateClick.invoke()
                // The click is recorded only after onGenerateClick returns, so no statistic is
                // sent if the callback throws.
                O95Statistic.trackTranscriptionBeginClick()
            }
        }
    }
}
