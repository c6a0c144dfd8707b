/*
 * Builds a Compose weight-entry panel for a food item. It shows a readout of the typed number
 * between two copies of the chosen quantifier, plus a debounced estimation button, above a
 * horizontally snapping strip of quantifiers. weightMeasurementUI puts a default quantifier, built
 * from the food's unit and default quantity, in front of the food's own list and keeps the
 * selected index in state. The selection changes in two ways: a tap sets the index and animates
 * that item to the center, and a snapshotFlow over the list layout picks the item nearest the
 * viewport center as the user scrolls. A shared flag pauses the layout-driven path while a tap or
 * the first scroll is animating, and animateToCenteredItem works out the scroll from the measured
 * container width and first-item width.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment

import app.theme.ColorPalette
import app.theme.SizeTokens

import com.lannerex.supervision.feature.calorie.data.model.FoodItem
import com.lannerex.supervision.feature.calorie.data.model.Quantifier
import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.FoodAddViewModel
import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.view.getFoodUnitString

import res.R2

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.math.abs

/**
 * Draws one quantifier label centered in its box. Only color, size and weight switch on
 * isSelected, so the selected entry shows larger, bold text while the box itself keeps whatever
 * modifier the caller passes.
 */
@Composable
fun unitItem(unit: Quantifier, isSelected: Boolean, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Text(
            modifier = Modifier.drawWithContent { drawContent() },
            text = unit.quantifier,
            color = if (isSelected) ColorPalette.palette44 else ColorPalette.palette25,
            fontSize = if (isSelected) SizeTokens.fontSize20 else SizeTokens.dpSize251,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Lays out the readout row. A leading spacer is followed by a centered column holding the
 * quantifier, the underlined input number, the quantifier again and an approximation line. A
 * clickable estimation icon column comes last, and SpaceBetween pushes the icon to the far edge.
 */
@Composable
private fun weightDisplay(
    fragment: Fragment, selectedUnit: Quantifier,
    inputNumber: String, defaultUnit: String, pageType: Int, viewModel: FoodAddViewModel
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Transparent),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Spacer(modifier = Modifier.width(SizeTokens.dpSize832))
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // 中间数字部分（带下划线）
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom,
            ) {
                // Both side labels show selectedUnit.quantifier, limited to dpSize66 wide on one
                // line with an ellipsis, and they differ only in color. The bottom padding lines
                // them up with the large number's baseline area.
                Row(
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Bottom,
                ) {
                    //前面数量
                    Text(
                        modifier = Modifier
                            .widthIn(max = SizeTokens.dpSize66)
                            .padding(bottom = SizeTokens.dpSize8),
                        text = selectedUnit.quantifier,
                        style = TextStyle(
                            color = ColorPalette.palette08,
                            fontSize = SizeTokens.fontSize13,
                            fontWeight = FontWeight.W400
                        ),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    Column(
                        modifier = Modifier.width(SizeTokens.dpSize953),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {
                        // The number is shown exactly as typed, so text that fails integer parsing
                        // still appears here even though inputQuantity falls back to 1.
                        Text(
                            text = inputNumber, style = TextStyle(
                                color = ColorPalette.palette19,
                                fontSize = SizeTokens.fontSize342,
                                fontWeight = FontWeight.W500
                            )
                        )

                        Divider(
                            modifier = Modifier
                                .width(SizeTokens.dpSize72)
                                .height(SizeTokens.dpSize2),
                            color = ColorPalette.palette44
                        )
                    }

                    // 后面数量
                    Spacer(Modifier.width(SizeTokens.dpSize12))
                    Text(
                        modifier = Modifier
                            .widthIn(max = SizeTokens.dpSize66)
                            .padding(bottom = SizeTokens.dpSize8),
                        text = selectedUnit.quantifier, style = TextStyle(
                            color = ColorPalette.palette19,
                            fontSize = SizeTokens.fontSize13,
                            fontWeight = FontWeight.W400
                        ),

                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }

            // ≈ 标记和附加文本
            Spacer(Modifier.height(SizeTokens.dpSize8))
            // The text is empty when defaultUnit matches the selected quantifier text. Otherwise
            // it shows the selected entry's quantity followed by defaultUnit, which the caller
            // builds from food.unit and inputQuantity.
            Text(
                text = if (defaultUnit == selectedUnit.quantifier) "" else "(约 ${selectedUnit.quantity} $defaultUnit)",
                color = ColorPalette.palette25,
                fontWeight = FontWeight.W400
            )
        }
        // 估重图标
        Column(
            modifier = Modifier.composed {
                // Each element that uses this composed modifier gets its own remembered flag. It
                // starts true, so the first tap is accepted.
                var delayCompleted = remember { mutableStateOf(true) }
                // Keyed on the flag's value, so the effect restarts each time the flag flips. Only
                // a switch to false starts the wait, and a switch back to true restarts the
                // effect, which then does nothing.
                LaunchedEffect(delayCompleted.value) {
                    // 点击后等待防抖时间再恢复可点击
                    if (!delayCompleted.value) {
                        // The button stays disabled for 1000 ms after the flag goes false. If the
                        // composable leaves the composition first, the coroutine is cancelled.
                        delay(1000L)
                        delayCompleted.value = true
                    }
                }
                val interactionSource = remember { MutableInteractionSource() }
                // enabled is tied to delayCompleted, and ClickDebounceCallback receives that same
                // state object along with the fragment, viewModel and pageType. indication = null
                // shows no press feedback.
                clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = delayCompleted.value,
                    onClick = {
                        ClickDebounceCallback(delayCompleted, fragment, viewModel, pageType)()
                    }
                )
            },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Image(
                modifier = Modifier
                    .size(SizeTokens.dpSize18)
                    .background(
                        Color.Transparent,
                        RoundedCornerShape(SizeTokens.dpSize8)
                    ),
                painter = painterResource(R2.drawable.img_food_weight_estimation),
                contentDescription = null
            )
            Spacer(modifier = Modifier.height(SizeTokens.dpSize12))
            Text(
                text = stringResource(R2.string.food_weight_estimation_icon_dec),
                color = ColorPalette.palette25,
                fontWeight = FontWeight.W300
            )
        }
    }
}


/**
 * 计量单位UI
 * food:当前食物数据
 * inputNumber:输入的数字
 */
@Composable
fun weightMeasurementUI(
    fragment: Fragment,
    food: FoodItem,
    viewModel: FoodAddViewModel,
    inputNumber: String,
    pageType: Int,
    onSelectedIndexChanged: (Int, Int) -> Unit //选中的index和对应的数量
) {

    // 当前选中的项索引
    val selectedIndex = remember { mutableStateOf(food.unitSelected) }

    // 单个项的实际宽度（会在组合中更新）
    val itemWidth = remember { mutableStateOf(0.dp) }

    // 整个列表容器的宽度
    val containerWidth = remember { mutableStateOf(0.dp) }
    // LazyListState来监听滚动状态
    val listState = rememberLazyListState()

    // 用于dp转换的Density
    val density = LocalDensity.current

    // 获取协程作用域
    val coroutineScope = rememberCoroutineScope()

    // 添加标志位来区分是否是点击触发的滚动、页面初始化时的滚动和点击列表项的滚动
    val isHandlingClickOrFirstIn = remember { mutableStateOf(false) }

    //处理后的值
    val inputQuantity = inputNumber.toIntOrNull()?.takeIf { it > 1 } ?: 1
    // Builds the default entry from food.unit and food.defaultQuantity with -1L as its first
    // argument. It is placed at index 0, so every entry from food.quantifierList sits one position
    // later than in the food's own list.
    val default = Quantifier(
        -1L,
        getFoodUnitString(food.unit, food.defaultQuantity),
        food.defaultQuantity
    )
    // 使用remember持久化存储修改后的列表
    val modifiedQuantifierList = remember(food.quantifierList) {
        // Recomputed only when food.quantifierList changes. A change to food.unit or
        // defaultQuantity alone keeps the earlier default entry. food.unitSelected is used as an
        // index into this combined list, so it must lie in 0..quantifierList.size or the indexing
        // below throws.
        listOf(default) + food.quantifierList
    }

    // 页面初始化时滚动到选中项
    LaunchedEffect(Unit) {
        // Raising the flag stops the layoutInfo collector from overwriting selectedIndex while
        // this programmatic scroll moves the list.
        isHandlingClickOrFirstIn.value = true
        // Reads the widths that are current when the effect runs. If both are still 0.dp,
        // centerOffset and startPadding are both 0 and the requested offset is 0.
        animateToCenteredItem(
            listState,
            selectedIndex.value,
            itemWidth.value,
            containerWidth.value
        )
        // Runs only after animateToCenteredItem returns, because animateScrollToItem suspends
        // until its animation ends.
        isHandlingClickOrFirstIn.value = false
    }
    // Restarts on every index change, including the first composition, so the callback fires once
    // with the starting selection.
    LaunchedEffect(selectedIndex.value) {
        // The quantity is passed only when the selected entry's text equals the default entry's
        // text, and 1 otherwise. Index 0 always matches itself, so selecting it reports
        // food.defaultQuantity; any other entry whose text happens to be equal also reports its
        // own quantity.
        onSelectedIndexChanged(
            if (modifiedQuantifierList[0].quantifier == modifiedQuantifierList[selectedIndex.value].quantifier)
                modifiedQuantifierList[selectedIndex.value].quantity
            else 1,
            selectedIndex.value
        )
    }
    // 这个方法在即将滚动到下一项时被回调
    LaunchedEffect(key1 = listState) {
        // snapshotFlow emits each time the layout info changes, for example on scroll or resize.
        // Each emission recomputes which item is nearest the center.
        snapshotFlow { listState.layoutInfo }.collect { layoutInfo ->
            // 只有在不是点击处理或页面初始化时才更新选中项
            if (!isHandlingClickOrFirstIn.value) {
                // The viewport offsets are in pixels, the same units as item offset and size.
                // Example: start 0 and end 300 give a center of 150.
                val center = (layoutInfo.viewportStartOffset + layoutInfo.viewportEndOffset) / 2f
                // Example with center 150: an item at offset 100 with size 60 has its center at
                // 130, distance 20, and one at offset 180 has its center at 210, distance 60, so
                // the first wins. An empty visible list returns null and the emission is skipped.
                val closestItem = layoutInfo.visibleItemsInfo
                    .findNearestItemInfo(
                        center,
                        itemWidth.value.value
                    ) ?: return@collect
                // Writing the index restarts the effect keyed on selectedIndex, which reports the
                // new choice to onSelectedIndexChanged.
                selectedIndex.value = closestItem.index
            }
        }
    }
    // 创建自定义的Interaction来移除点击波纹效果
    val interactionSource = remember { NoRippleInteractionSource1() }

    // 创建FlingBehavior用于实现滚动后自动停在最近的中心项
    val flingBehavior = rememberSnapFlingBehavior(
        lazyListState = listState
    )

    // 计算滚动范围的内边距，确保第一个和最后一个项目可以正常居中
    val padding = PaddingValues(
        start = ((containerWidth.value / 2f) - (itemWidth.value / 2f))
            .coerceAtLeast(SizeTokens.dpSize0),
        end = ((containerWidth.value / 2f) - (itemWidth.value / 2f))
            .coerceAtLeast(SizeTokens.dpSize0)
    )

    Column(
        modifier = Modifier
            .padding(horizontal = SizeTokens.dpSize28)
            .background(Color.Transparent)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Receives the currently selected entry, so the readout and the strip always show the same
        // selection.
        weightDisplay(
            fragment,
            modifiedQuantifierList[selectedIndex.value],
            inputNumber,
            getFoodUnitString(food.unit, inputQuantity),
            pageType,
            viewModel
        )
        Spacer(modifier = Modifier.height(SizeTokens.dpSize8))
        // Measures the full row width in dp. This value feeds the content padding and the
        // centering math in animateToCenteredItem.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .onSizeChanged { containerWidth.value = with(density) { it.width.toDp() } },
            contentAlignment = Alignment.TopStart
        ) {
            // The content padding on each side is half the container minus half the first item,
            // clamped at 0. Example: a 300dp container and a 60dp item give 120dp per side, which
            // lets the first and last entries reach the center. The snap fling behavior stops
            // flings on an item.
            LazyRow(
                modifier =
                    Modifier
                        .scrollable(
                            state = rememberScrollableState { delta ->
                                // 与LazyRow的滚动同步
                                listState.dispatchRawDelta(-delta)
                                // Each raw drag delta is passed to listState with its sign
                                // reversed, and the full delta is returned, so the scrollable
                                // treats all of it as consumed.
                                delta
                            },
                            orientation = Orientation.Horizontal,
                            interactionSource = interactionSource
                        )
                ,
                state = listState,
                contentPadding = padding,
                reverseLayout = false,
                horizontalArrangement = Arrangement.spacedBy(SizeTokens.dpSize792),
                verticalAlignment = Alignment.CenterVertically,
                flingBehavior = flingBehavior
            ) {
                // count covers the combined list, so index 0 here is the default entry built
                // above.
                items(
                    count = modifiedQuantifierList.size,
                ) { index ->
                    val isSelected = index == selectedIndex.value
                    // Unselected entries are drawn at half opacity on top of their smaller,
                    // lighter text style.
                    val alpha = if (isSelected) 1.0f else 0.5f
                    val unit = modifiedQuantifierList[index]
                    unitItem(
                        unit = unit,
                        isSelected = isSelected,
                        modifier = Modifier
                            .onSizeChanged {
                                // 仅在第一个项组合后更新宽度
                                if (index == 0) {
                                    // Only the first item reports its width, and the centering
                                    // math uses that width for every entry.
                                    itemWidth.value = with(density) { it.width.toDp() }
                                }
                            }
                            .alpha(alpha)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // 设置标志位为true，表示正在处理点击
                                isHandlingClickOrFirstIn.value = true
                                // The index is set before the scroll starts, so the readout and
                                // the callback update right away instead of waiting for the
                                // animation.
                                selectedIndex.value = index
                                // 点击后滚动到中心
                                coroutineScope.launch {
                                    // The flag stays raised for the whole animation because this
                                    // call suspends until the scroll completes.
                                    animateToCenteredItem(
                                        listState = listState,
                                        index = index,
                                        itemWidth = itemWidth.value,
                                        containerWidth = containerWidth.value
                                    )
                                    // 延迟较长时间再重置标志位，确保动画完成后才能再次读取当前选中项
                                    delay(150)
                                    // The flag is cleared 150 ms after the animation ends, so late
                                    // layout updates in that window do not move the selection.
                                    isHandlingClickOrFirstIn.value = false
                                }
                            }
                    )
                }
            }
        }
    }

}

/**
 * 查找与center距离最近的可见项
 */
private fun List<LazyListItemInfo>.findNearestItemInfo(center: Float, itemWidth: Float): LazyListItemInfo? =
    minByOrNull { abs(it.offset + it.size / 2f - center) }

/**
 * 滚动到指定项并使其居中
 */
private suspend fun animateToCenteredItem(
    listState: LazyListState,
    index: Int,
    itemWidth: Dp,
    containerWidth: Dp
) {
    // centerOffset and startPadding are equal whenever the container is at least as wide as the
    // item, so they cancel and the requested offset is 0, which leaves the item just after the
    // start padding. With a 300dp container and a 60dp item, both are 120dp. Only when the item is
    // wider does startPadding clamp to 0, leaving a negative centerOffset in the sum.
    val centerOffset = (containerWidth - itemWidth) / 2f
    // Uses the same formula as the LazyRow content padding, so the offset math matches the padding
    // actually applied.
    val startPadding = ((containerWidth / 2f) - (itemWidth / 2f))
        .coerceAtLeast(SizeTokens.dpSize0)
    // Example with a 40dp container and a 60dp item: centerOffset is -10, startPadding clamps to
    // 0, the difference is -10, and negating it and converting to Int passes 10 as the scroll
    // offset.
    listState.animateScrollToItem(
        index,
        -(centerOffset - startPadding).value.toInt()
    )
}
