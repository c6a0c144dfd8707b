/*
 * Renders one cell of a lazy grid of template options, showing the item's display name and
 * description inside a rounded, bordered box whose border color marks the selected item. Selection
 * lives in one MutableState<String> that every cell reads. A click writes the cell's value there,
 * which recomposes the cells reading it, and then passes the item to the optional selectItem
 * callback. The content takes an index, so it pairs with the grid's items(count) overload, and the
 * same items list also feeds the key, span and content type adapters.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

import androidx.compose.ui.unit.dp
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.theme.ColorPalette
import app.theme.SizeTokens
import timber.log.Timber

/**
 * items is indexed directly, so the grid's count must not exceed its size. selectItem may be null,
 * and then a click only updates selectedItemState.
 */
class TemplateOptionsItemContent(
    private val items: List<TemplateItem2>,
    private val selectedItemState: MutableState<String>,
    private val selectItem: ((TemplateItem2) -> Unit)?
) {
    /**
     * Declared as an operator extension on LazyGridItemScope, so an instance can be called like a
     * function inside a grid item block.
     */
    @Composable
    operator fun LazyGridItemScope.invoke(index: Int) {
        // The qualified this reads the class's own items list, not any member of the grid scope
        // receiver.
        val item = this@TemplateOptionsItemContent.items[index]
        // Selection compares item.value, not the object, so items with equal values both show as
        // selected; reading the state here makes the cell recompose when the selection changes.
        val isSelected = item.value == selectedItemState.value
        // The click sets the shared state before calling selectItem, so the callback runs after
        // the new selection is stored. The border switches between two palette colors on
        // isSelected, and size tokens typed for text are turned into dp by reusing their numeric
        // value.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(SizeTokens.dpSize121)
                .border(
                    width = SizeTokens.fontSize3.value.dp,
                    color = if (isSelected) ColorPalette.palette49 else ColorPalette.palette27,
                    shape = RoundedCornerShape(SizeTokens.fontSize42.value.dp)
                )
                .clickable(onClick = {
                    selectedItemState.value = item.value
                    selectItem?.invoke(item)
                    Timber.d("TemplateOptionsUI selectItem: $selectItem")
                }),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The top gap equals the corner radius and the text's start padding, so the title sits
            // inset evenly from the border.
            Spacer(modifier = Modifier.height(SizeTokens.fontSize42.value.dp))
            Text(
                text = item.displayName,
                modifier = Modifier.padding(start = SizeTokens.fontSize42.value.dp),
                color = Color.White,
                fontSize = SizeTokens.dpSize251,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(SizeTokens.dpSize61))
            // The description is drawn in white at 40% alpha and padded on both sides, so long
            // text wraps inside the border.
            Text(
                text = item.describe,
                modifier = Modifier.padding(
                    start = SizeTokens.fontSize42.value.dp,
                    end = SizeTokens.fontSize42.value.dp
                ),
                color = Color.White.copy(alpha = 0.4f),
                fontSize = SizeTokens.dpSize235,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Left
            )
        }
    }
}
