/*
 * Renders one Quantifier of a lazy list as a unitItem, marked selected when its index equals
 * selectedIndex. Each item reports its measured size into itemWidth through ItemSizeChanged. A
 * click sets isHandlingClickOrFirstIn and scrolls the list to centre the item using the item and
 * container widths. Only after that coroutine ends does it move selectedIndex to the clicked index
 * and clear the flag.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import app.theme.SizeTokens
import com.lannerex.supervision.feature.calorie.data.model.Quantifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.unitItem

// 单位项
private class UpdateDialogItem(
    private val itemWidth: MutableState<Dp>,
    private val density: Density,
    private val modifiedQuantifierList: MutableState<List<Quantifier>>,
    private val selectedIndex: MutableState<Int>,
    private val isHandlingClickOrFirstIn: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val containerWidth: MutableState<Dp>,
){
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // index must lie within the list read from modifiedQuantifierList, or this lookup throws.
        val quantifier = modifiedQuantifierList.readQuantifierList()[index]
        val isSelected = index == selectedIndex.readSelectedIndex()
        unitItem(quantifier = quantifier, isSelected = isSelected, modifier = Modifier
            .width(SizeTokens.dpSize1002)
            .onSizeChanged(remember(itemWidth, density) {
                // Remembered by itemWidth and density, so one callback object is kept across
                // recompositions until either of them changes.
                return@remember ItemSizeChanged(density, itemWidth)
            })
            .clickable {
                // Raised before the scroll starts and stays set for the whole animation.
                isHandlingClickOrFirstIn.value = true
                coroutineScope.launch {
                    // Both widths are read at click time, so the latest measured sizes are used.
                    listState.animateToCenteredItem(
                        index = index,
                        itemWidthDp = itemWidth.readItemWidth(),
                        containerWidthDp = containerWidth.readContainerWidth()
                    )
                }.invokeOnCompletion {
                    // invokeOnCompletion runs whether the job finishes, fails or is cancelled, so
                    // the selection still moves and the flag is still cleared if the animation is
                    // interrupted.
                    selectedIndex.writeSelectedIndex(index)
                    isHandlingClickOrFirstIn.value = false
                }
            })
    }
}
