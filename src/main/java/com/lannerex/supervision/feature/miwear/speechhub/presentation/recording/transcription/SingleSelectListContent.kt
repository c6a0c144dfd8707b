/*
 * Draws a radio-style single-choice list of SelectItems inside a LazyColumn and reports each
 * change of choice to onItemSelected. Invoking it with a LazyListScope adds one lazy item holding
 * every row, so the rows are not composed lazily one by one. A remembered index picks the row that
 * shows the selected icon, and clicks also rewrite each item's isSelected flag so the data mirrors
 * the choice.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.library.base.R
import com.lannerex.supervision.library.base.basecommon.compose.descriptionText
import com.lannerex.supervision.library.base.basecommon.compose.titleTextSp16
import com.lannerex.supervision.library.base.data.model.SelectItem

/**
 * 单选列表内容组件
 * 在 Fragment 中使用 Compose 实现列表项
 */
internal class SingleSelectListContent(
    private val items: List<SelectItem>,
    private val onItemSelected: (SelectItem, Int) -> Unit
) : (LazyListScope) -> Unit {

        override fun invoke(lazyColumn: LazyListScope) {
            // remember here is keyed on nothing, so later changes to the items' isSelected from
            // outside do not move the highlighted row while this item stays in composition.
            lazyColumn.item {
                // State to track selected item index
                val selectedIndex = remember { mutableStateOf(items.indexOfFirst { item -> item.isSelected }) }

                // Example: flags [false, true, false] start the index at 1; with no flagged item,
                // indexOfFirst gives -1 and no row shows the selected icon.
                items.forEachIndexed { index, item ->
                    val icon = if (index == selectedIndex.value) {
                        R.drawable.ic_selected_radio_trans
                    } else {
                        R.drawable.ic_unselected_radio_trans
                    }

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(ColorPalette.palette61)
                            .height(SizeTokens.dpSize87)
                            .clickable {
                                // Tapping the already selected row does nothing, so onItemSelected
                                // fires only when the choice actually changes.
                                if (selectedIndex.value != index) {
                                    // Updating this state is what recomposes the rows and moves
                                    // the selected icon.
                                    selectedIndex.value = index
                                    // Update selection states
                                    items.forEach { it.isSelected = false }
                                    item.isSelected = true
                                    // Example: tapping row 2 while row 1 is selected leaves flags
                                    // [false, false, true] and calls onItemSelected(item, 2).
                                    onItemSelected.invoke(item, index)
                                }
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Spacer(modifier = Modifier.width(SizeTokens.dpSize28))
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            titleTextSp16(stringResource(item.name), Modifier)
                            // An itemDes of 0 means no description resource, so the spacer and the
                            // description line are omitted.
                            if (item.itemDes != 0) {
                                Spacer(modifier = Modifier.height(SizeTokens.dpSize12))
                                descriptionText(stringResource(item.itemDes), Modifier)
                            }
                        }
                        Image(
                            painter = painterResource(icon),
                            contentDescription = "selectedImage",
                            modifier = Modifier.size(SizeTokens.dpSize183)
                        )
                        Spacer(modifier = Modifier.width(SizeTokens.dpSize28))
                    }
                }
            }
    }
}
