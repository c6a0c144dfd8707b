package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import app.theme.SizeTokens

private const val DEFAULT_INT_VALUE = 20

// A full-width row with a title and a checked/unchecked icon; tapping it toggles the checked state.
@Composable
private fun ShareItemRow(
    @StringRes shareTitleResId: Int,
    @DrawableRes enabledIconResId: Int = R.drawable.ic_share_item_checked,
    @DrawableRes disabledIconResId: Int = R.drawable.ic_share_item_unchecked,
    visible: Boolean = true,
    isChecked: Boolean,
    onItemClick: (Boolean) -> Unit
) {
    // A hidden row returns before emitting anything, so it takes no height in the parent layout.
    if (!visible) {
        return
    }
    // The row keeps no state of its own. A tap passes the negated current value, so the caller
    // must store it and recompose with the new isChecked before the icon changes.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(SizeTokens.rowHeight)
            .clickable { onItemClick(!isChecked) },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = stringResource(shareTitleResId),
            modifier = Modifier
                .wrapContentWidth()
                .height(SizeTokens.textHeight),
            style = TextStyle(
                color = colorResource(R.color.white),
                fontSize = SizeTokens.textSize,
                fontWeight = FontWeight(330),
            ),
        )
        // The icon reuses the title string as its content description, so both read the same
        // label.
        Image(
            painter = painterResource(if (isChecked) enabledIconResId else disabledIconResId),
            contentDescription = stringResource(shareTitleResId),
            modifier = Modifier.size(SizeTokens.iconSize)
        )
    }
}

/**
 * The label is the very string tabContentTag gives, so the two always match.
 */
fun tabLabel(tab: AudioTranscriptionViewModel.Tab): String {
    return tabContentTag(tab)
}
