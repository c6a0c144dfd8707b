/*
 * Draws one selectable entry of the live home list: an icon and a title taken from the item's
 * resource ids, inside a rounded container whose fill and border depend on isSelected. The caller
 * owns the selection state: this composable only reads isSelected and reports taps through
 * onClick. It never changes its own look until the caller recomposes it with a new value.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.livestream.presentation.home.LiveHomeItem
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce

/**
 * Stateless, so every color and border width is chosen from isSelected at composition;
 * item.drawable and item.titleRes must be valid resource ids.
 */
@Composable
fun BaseLiveHomeItem(
    item: LiveHomeItem,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // Background and border share one rounded shape, so the border follows the fill's edge; when
    // unselected the border takes the fill's own color, so no outline shows apart from the fill.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = if (isSelected) ColorPalette.palette45 else ColorPalette.palette61,
                shape = RoundedCornerShape(SizeTokens.dpSize122)
            )
            .border(
                if (isSelected) SizeTokens.dpSize3 else SizeTokens.dpSize0,
                if (isSelected) ColorPalette.palette44 else ColorPalette.palette61,
                RoundedCornerShape(SizeTokens.dpSize122)
            )
            .clickDebounce { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Padding sits on the inner Row rather than the Column, so the padded area stays inside
        // the clickable, bordered surface.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = SizeTokens.dpSize20,
                    top = SizeTokens.dpSize183,
                    end = SizeTokens.dpSize20,
                    bottom = SizeTokens.dpSize183
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is drawn at a fixed token size, so it fills the same box in every entry
            // whatever the drawable's own dimensions.
            Image(
                painter = painterResource(id = item.drawable),
                contentDescription = "itemImage",
                modifier = Modifier.size(SizeTokens.dpSize54)
            )
            Spacer(modifier = Modifier.width(SizeTokens.dpSize122))
            // The title is looked up from titleRes at composition, and its color stays the same
            // whether or not the entry is selected.
            Text(
                text = stringResource(id = item.titleRes),
                color = ColorPalette.palette19,
                fontSize = SizeTokens.dpSize251,
                fontWeight = FontWeight.W400
            )
        }
    }
}
