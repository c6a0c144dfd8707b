package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.Popup
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.library.db.bean.F2fTranslateRecord
import kotlin.math.roundToInt
import app.theme.ColorPalette
import app.theme.SizeTokens

// Members used here but declared elsewhere in this file:
//   fun showActionButton(text: String, onClick: () -> Unit)
//   fun showDivider()
private const val DEFAULT_RATIO = 0.1f
private const val debounceMillis = 500L

/**
 * Popup menu with copy and delete actions for a record item. It is placed above the
 * item when the item lies below the list's top offset, otherwise below it.
 */
@Composable
fun F2fRecordItemMenu(
    visible: MutableState<Boolean>,
    listOffsetY: Float,
    itemMetrics: Rect,
    verticalPadding: Dp,
    clickedItem: F2fTranslateRecord?,
    onCopy: (F2fTranslateRecord) -> Unit,
    onDelete: (F2fTranslateRecord) -> Unit
) {
    if (!visible.value) {
        return
    }
    val density = LocalDensity.current
    val padding = density.run {
        verticalPadding.toPx()
    }.roundToInt()

    val measureWidth = density.run {
        SizeTokens.dpSize128.toPx()
    }.roundToInt()

    // This uses the same token as the row height, so the "above" position clears the menu's full
    // height.
    val measureHeight = density.run {
        SizeTokens.dpSize752.toPx()
    }.roundToInt()

    val offset = density.run {
        SizeTokens.dpSize20.toPx()
    }.roundToInt()

    val halfPadding = density.run {
        SizeTokens.dpSize28.toPx()
    }.roundToInt()
    // The column's horizontal padding is subtracted so the visible row, not the padded column,
    // lines up with the item. For example, left=0, right=400, measureWidth=200 and halfPadding=50
    // give 0 - 50 + |200 - 100| = 50.
    val left =
        itemMetrics.left - halfPadding + Math.abs(itemMetrics.right / 2 - measureWidth / 2)
    // When the item's top is below listOffsetY, the menu's bottom edge sits padding px above the
    // item. Otherwise the menu is placed under the item with an extra offset gap.
    val popOffset = if (itemMetrics.top > listOffsetY) {
        IntOffset(
            left.toInt(),
            (itemMetrics.top.toInt() - measureHeight - listOffsetY.toInt() - padding)
        )
    } else {
        IntOffset(
            left.toInt(),
            (itemMetrics.top.toInt() + itemMetrics.bottom.toInt() - listOffsetY.toInt() + offset + padding)
        )
    }

    // Dismissing clears the shared state, so the next composition returns early and no popup is
    // shown.
    Popup(
        alignment = Alignment.TopStart,
        offset = popOffset,
        onDismissRequest = { visible.value = false }
    ) {
        Column(
            modifier = Modifier.padding(horizontal = SizeTokens.dpSize28),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .height(SizeTokens.dpSize752)
                    .background(
                        ColorPalette.palette31,
                        RoundedCornerShape(SizeTokens.dpSize122)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                showActionButton(
                    stringResource(R.string.action_copy)
                ) {
                    // A null clickedItem skips the callback but still closes the menu.
                    clickedItem?.let { item ->
                        onCopy(item)
                    }
                    visible.value = false
                }
                showDivider()
                showActionButton(
                    stringResource(R.string.libs_delete)
                ) {
                    clickedItem?.let { item ->
                        onDelete(item)
                    }
                    visible.value = false
                }
            }
        }
    }

}
