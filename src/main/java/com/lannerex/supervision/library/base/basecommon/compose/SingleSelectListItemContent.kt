/*
 * Draws a single-choice list of SelectItem rows for a bottom sheet, each with a title, an optional
 * description and a radio icon. One remembered index holds the selection, starting at the first
 * item whose isSelected is set. Every row reads that index to pick its icon. Each row also passes
 * the index, its own position and the constructor's callbacks to SingleSelectListItemClick, which
 * becomes its click handler. All rows are emitted inside a single LazyItemScope call, not as
 * separate lazy items.
 */
package com.lannerex.supervision.library.base.basecommon.compose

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
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp

import app.theme.ColorPalette
import app.theme.SizeTokens

import com.lannerex.supervision.library.base.AppResources
import com.lannerex.supervision.library.base.data.model.SelectItem

/**
 * 描述：底部弹窗单选列表内容
 *
 */
class SingleSelectListItemContent(
    private val items: List<SelectItem>,
    private val itemHeight: Dp,
    private val checkItemSelectedBefore: () -> Boolean,
    private val onItemSelected: (SelectItem) -> Unit
) {
    @Composable
    fun LazyItemScope.Content() {
        // The index is set only on first composition. indexOfFirst gives -1 when no item is
        // selected, so no row shows the selected icon; when several items are selected, only the
        // first counts. Later changes to the items' isSelected do not reset it.
        val selectedIndex = remember {
            mutableStateOf(
                items.indexOfFirst {
                    it.isSelected
                }
            )
        }
        // Each icon comes from comparing one shared index with the row's position, so at most one
        // row shows as selected at a time.
        items.forEachIndexed { index, selectItem ->
            val selectedImage = if (index == selectedIndex.value) {
                AppResources.Drawable2.ic_radio_selected
            } else {
                    AppResources.Drawable2.ic_radio_default
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ColorPalette.palette61)
                    .height(itemHeight)
                    .clickable(
                        onClick = SingleSelectListItemClick(
                            selectedIndex = selectedIndex, index,
                            checkItemSelectedBefore, items, selectItem,
                            onItemSelected = onItemSelected
                        )
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.width(SizeTokens.dpSize28))
                Column(
                    modifier = Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A zero itemDes means there is no description resource, so only the title is
                    // drawn. Otherwise the title is followed by a dpSize12 spacer and the
                    // description.
                    if (selectItem.itemDes != 0) {
                        // A zero name means there is no string resource, so the literal nameStr is
                        // shown instead. For example, name = 0 and nameStr = "A" displays A.
                        titleTextSp16(
                            text = if (selectItem.name == 0) selectItem.nameStr else
                                stringResource(
                                    id = selectItem.name
                                ),
                            modifier = Modifier
                        )
                        Spacer(modifier = Modifier.height(SizeTokens.dpSize12))
                        descriptionText(text = stringResource(id = selectItem.itemDes), modifier = Modifier)
                    } else {
                        titleTextSp16(
                            text = if (selectItem.name == 0) selectItem.nameStr else
                                stringResource(id = selectItem.name),
                            modifier = Modifier
                        )
                    }
                }
                Image(
                    painter = painterResource(id = selectedImage),
                    contentDescription = "selectedImage",
                    modifier = Modifier.size(SizeTokens.dpSize183)
                )
                Spacer(modifier = Modifier.width(SizeTokens.dpSize28))
            }
        }
    }
}
