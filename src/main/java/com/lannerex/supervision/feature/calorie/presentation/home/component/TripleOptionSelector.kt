/*
 * Draws a day/week/month toggle as a rounded dark row of three equal-width cells and highlights
 * the cell whose position equals selectedIndex. The selector holds no selection state. A tap only
 * reports the cell's index through onSelectionChanged, so the caller must store that index and
 * pass it back for the highlight to move.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication

import resources.R2

/**
 * 三选项组件：日、周、月
 * 功能：
 * 1. 平均分布并占满容器宽度
 * 2. 选中项使用深色背景，文字统一白色
 * 3. 四角均圆角
 */
@Composable
fun TripleOptionSelector(
    selectedIndex: Int,
    onSelectionChanged: (Int) -> Unit,
    modifier: Modifier = Modifier,
    containerCorner: Dp = 12.dp,
    itemCorner: Dp = 12.dp,
) {
    // The labels are read through the application instance's getString rather than a composable
    // resource lookup.
    val instance = LibBaseApplication.instance
    // List order fixes the indices: 0 is day, 1 is week and 2 is month. A selectedIndex outside
    // 0..2 highlights no cell.
    val items = listOf(
        instance.getString(R2.string.optionDay),
        instance.getString(R2.string.optionWeek),
        instance.getString(R2.string.optionMonth)
    )

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = colorResource(R2.color.color_18191A),
                shape = RoundedCornerShape(containerCorner)
            ), // 统一四角圆角
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Center
    ) {
        // Each cell gets weight(1f), so the width left after the two 8.dp gaps splits evenly. For
        // example, a 316.dp row leaves 300.dp, which gives 100.dp per cell.
        items.forEachIndexed { index, text ->
            OptionItem(
                text = text,
                isSelected = selectedIndex == index,
                cornerSize = itemCorner,
                onSelect = { onSelectionChanged(index) },
                modifier = Modifier.weight(1f) // 关键：平均分配宽度以填满一行
            )
            // Spacers go only between cells, so three items get two gaps and nothing trails the
            // last one.
            if (index != items.lastIndex) Spacer(Modifier.width(8.dp))
        }
    }
}

@Composable
private fun OptionItem(
    text: String,
    isSelected: Boolean,
    cornerSize: Dp,
    onSelect: () -> Unit,
    modifier: Modifier = Modifier
) {
    // With indication set to null, taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // Clickable comes before background and padding, so the whole padded cell responds to taps.
    Box(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onSelect
            )
            .background(
                color = if (isSelected) colorResource(R2.color.color_222425) else colorResource(R2.color.transparent),
                shape = RoundedCornerShape(cornerSize)
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        // The text is white and bold in every state, so only the background marks the chosen cell.
        Text(
            text = text,
            color = colorResource(R2.color.white),
            fontWeight = FontWeight.Bold
        )
    }
}
