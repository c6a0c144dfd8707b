/*
 * Builds the content of one picker item from quantifiers. Each item gets a fixed width and writes
 * its measured width into shared state. A click starts a centering scroll that ends by selecting
 * the item. The MutableState objects are shared with ScrollIndexCollector and the click classes,
 * so selection can change either from a tap or from scrolling. The busy flag decides which of the
 * two is in charge.
 */
package unnamed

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
import com.lannerex.supervision.feature.calorie.data.model.Quantifier
import app.theme.SizeTokens
import kotlinx.coroutines.CoroutineScope

internal class ItemContentLambda(
    private val quantifiers: List<Quantifier>,
    private val itemWidth: MutableState<Dp>,
    private val density: Density,
    private val selectedIndex: MutableState<Int>,
    private val isHandlingClickOrFirstIn: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val containerWidth: MutableState<Dp>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside quantifiers.
        val quantifier = quantifiers[index]
        val isSelected = index == selectedIndex.value
        val baseModifier = Modifier.width(SizeTokens.dpSize100)
        val sizeChangedModifier =
            baseModifier.onSizeChanged(remember(itemWidth, density) {
                ItemWidthMeasurer(density, itemWidth)
            })
        // A new ItemClickHandler is built on each recomposition, and it captures this item's
        // index.
        val clickableModifier =
            sizeChangedModifier.clickable(
                onClick =
                    ItemClickHandler(
                        isHandlingClickOrFirstIn,
                        coroutineScope,
                        listState,
                        index,
                        itemWidth,
                        containerWidth,
                        selectedIndex,
                    ),
            )
        // How the item looks when selected is left to UnitItem.
        UnitItem(quantifier, isSelected, clickableModifier)
    }
}
