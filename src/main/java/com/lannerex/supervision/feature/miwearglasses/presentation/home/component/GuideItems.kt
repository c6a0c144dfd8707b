/*
 * Maps each GuideItem to a column inside a full-width row. The whole column is the click target,
 * so a tap on either the picture or the title passes that same item to onClick.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwearglasses.presentation.home.GuideItem

/**
 * The home's guide cards side by side, each its cloud picture over its title; a tap hands the item
 * to [onClick].
 */
@Composable
fun GuideItems(items: List<GuideItem>, onClick: (GuideItem) -> Unit) {
    // Each column gets weight(1f), so the width left after the fixed gaps is shared equally: more
    // items make narrower cards, and an empty list leaves an empty row.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(SizeTokens.dpSize122)) {
        items.forEach { item ->
            Column(
                modifier = Modifier.weight(1f).clickable { onClick(item) },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // An item with a null icon shows only its title; otherwise the bitmap is laid out
                // across the column width.
                item.icon?.let { Image(it.asImageBitmap(), contentDescription = null, modifier = Modifier.fillMaxWidth()) }
                // title is a string resource id, resolved at composition in the current locale.
                Text(stringResource(item.title))
            }
        }
    }
}
