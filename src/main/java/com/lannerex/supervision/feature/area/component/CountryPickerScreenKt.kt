/*
 * Builds a country picker with a title bar, a search field and a list of countries. The list is
 * grouped under sticky letter headers, or shown flat while a query is present. The view model
 * supplies the query and the filtered countries, the screen writes typed text back into it, and a
 * tapped country goes to onCountrySelected. Without a query, countries are grouped by the
 * uppercased first character of their sort key, and a side index lets the user tap or drag to jump
 * to a group. Drag handling and the centered letter bubble talk through the top-level
 * activeLetter, showLetterBubble and letterOffsets states, so every picker instance shares them.
 */
package com.lannerex.supervision.feature.area.component

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.lannerex.supervision.feature.area.CountryFragment
import com.lannerex.supervision.feature.area.R
import com.lannerex.supervision.feature.area.viewmodel.CountryViewModel
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.EditText
import com.lannerex.supervision.library.base.basecommon.compose.TextWhiteSp16
import com.lannerex.supervision.library.base.basecommon.compose.TextWhite60Sp13
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce
import countries.Country
import app.theme.ColorPalette
import app.theme.SizeTokens
import app.theme.searchTextSize
import app.theme.searchFieldHeight
import app.theme.searchFieldCorner
import app.theme.searchFieldPadding
import app.theme.dpSize_20
import app.theme.dpSize_13_5
import app.theme.dpSize_100_2
import app.theme.dpSize_14
import app.theme.dpSize_18
import app.theme.bubbleTextSize
import app.theme.letterTextSize
import java.util.SortedMap
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Passed to EditText along with the query, the hint text and the size tokens of the search field.
 */
private const val searchMaxLength = 50

/**
 * Written by findNearestLetterToPosition during index drags and read by the bubble; while it is
 * null no bubble is drawn, even if showLetterBubble is true.
 */
internal var activeLetter = mutableStateOf<Char?>(null)  // 当前选中的字母
/**
 * Set true when an index drag starts or moves, and set back to false 300 ms after the drag ends or
 * is cancelled.
 */
internal var showLetterBubble = mutableStateOf(false)    // 是否显示字母气泡

// 右侧字母索引栏中各字母的位置
val letterOffsets = mutableStateMapOf<Char, Float>()

// 侧边栏位置
private val sidebarOffset = mutableStateOf(0f)

/**
 * 国家选择页面
 */
@Composable
fun CountryPickerScreen(fragment: CountryFragment, viewModel: CountryViewModel, onCountrySelected: (Country) -> Unit
) {

    // Stacks the title, the search column and the list from top to bottom; only the list is also
    // tied to the parent bottom.
    ConstraintLayout(modifier = Modifier.background(ColorPalette.palette18).fillMaxSize()) {
        val (titleRef, searchRef, listRef) = createRefs()

        // 搜索框状态
        val searchQuery by viewModel.searchQuery.collectAsState()
        // Keyed on searchQuery, so it is rebuilt only when the text changes; any non-empty text,
        // even a single space, switches the list to flat search mode.
        val hasSearchQuery by remember(searchQuery) {
            derivedStateOf { searchQuery.isNotEmpty() }
        }

        CommonTitleBar(
            stringResource(R.string.o97_region),
            Modifier.fillMaxWidth().constrainAs(titleRef) {
                top.linkTo(parent.top)
            }
        ) {
            // The back action clears the query in the view model before dispatching back, so
            // leaving this way leaves an empty query behind.
            viewModel.setSearchQuery("")
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        Column(
            modifier = Modifier.fillMaxWidth().constrainAs(searchRef) {
                top.linkTo(titleRef.bottom)
            }
        ) {
            // Each edit goes straight to viewModel.setSearchQuery, and the field shows the
            // collected searchQuery, so the text on screen is whatever the view model holds.
            EditText(
                Modifier.fillMaxWidth(),
                searchQuery,
                stringResource(R.string.o97_please_enter),
                searchMaxLength,
                SizeTokens.searchTextSize,
                SizeTokens.searchFieldHeight,
                SizeTokens.searchFieldCorner,
                SizeTokens.searchFieldPadding,
                false,
                R.id.country_search
            ) {
                viewModel.setSearchQuery(it)
            }

            TextWhite60Sp13(
                stringResource(R.string.o97_change_region_warning),
                Modifier.padding(start = SizeTokens.dpSize_20, top = SizeTokens.dpSize_13_5, end = SizeTokens.dpSize_20)
            )
        }

        Box(
            modifier = Modifier.constrainAs(listRef) {
                top.linkTo(searchRef.bottom)
                bottom.linkTo(parent.bottom)
                // With fillToConstraints the list box takes the height left between the search
                // column and the screen bottom, instead of sizing to its content.
                height = Dimension.fillToConstraints
            }
        ) {
            CountryListContent(
                viewModel = viewModel,
                hasSearchQuery = hasSearchQuery,
                onCountrySelected = onCountrySelected
            )
        }


    }
}

/**
 * Picks the grouped list with its index, or the flat search list, from hasSearchQuery; in grouped
 * mode it also overlays the drag bubble.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun CountryListContent(
    viewModel: CountryViewModel,
    hasSearchQuery: Boolean,
    onCountrySelected: (Country) -> Unit
) {
    // Both branches render this same filtered list; only the presentation differs.
    val filteredCountries by viewModel.filteredCountries.collectAsState()

    Box(Modifier.fillMaxSize()) {
        if (!hasSearchQuery) {
            // Regrouped only when filteredCountries changes. For example, sort keys "albania",
            // "Austria" and "Brazil" give {'A': [Albania, Austria], 'B': [Brazil]}, and
            // toSortedMap orders the keys by character.
            val groupedCountries by remember(filteredCountries) {
                derivedStateOf {
                    if (filteredCountries.isEmpty()) {
                        sortedMapOf<Char, List<Country>>()
                    } else {
                        filteredCountries
                            .groupBy {
                                it.sortKey.first().uppercaseChar()
                            }
                            .toSortedMap()
                    }
                }
            }

            // 字母索引列表
            val indexLetters = remember(groupedCountries) {
                // The keys of the sorted map come out in ascending order, so the index column
                // lists letters in the same order as the groups.
                groupedCountries.keys.toList()
            }

            val listState = rememberLazyListState()
            val coroutineScope = rememberCoroutineScope()

            // Whether the list has been scrolled away from the top
            val hasScrolled by remember {
                // False only at the very top (first item, zero offset); activeLetterInView returns
                // null there, so no header is highlighted.
                derivedStateOf {
                    listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0
                }
            }

            // Letter of the group currently in view
            val activeLetterInView by remember {
                // The derived value changes only when the resulting letter changes, even though it
                // reads the scroll position on every frame.
                derivedStateOf {
                    if (!hasScrolled) return@derivedStateOf null
                    val currentVisibleIndex = listState.firstVisibleItemIndex
                    val visibleItems = listState.layoutInfo.visibleItemsInfo
                    if (visibleItems.isEmpty()) return@derivedStateOf null

                    // Check if the last visible item would be a header
                    val lastVisibleItemKey = visibleItems.last().key.toString()

                    if (lastVisibleItemKey.startsWith("header_") && currentVisibleIndex > 0) {
                        // "header_" is seven characters long, so substring(7) yields the letter,
                        // e.g. "header_B" gives 'B'. This depends on the key format passed to
                        // stickyHeader below.
                        return@derivedStateOf lastVisibleItemKey.substring(7).firstOrNull()
                    } else if (lastVisibleItemKey.startsWith("header_") && currentVisibleIndex == 0) {
                        return@derivedStateOf null
                    }

                    // Otherwise the code walks the groups in order, each covering one header plus
                    // its countries. For example, A with 2 countries covers indices 0..2 and B
                    // with 1 covers 3..4, so a first visible index of 4 misses A, moves
                    // currentIndex to 3, then falls inside B and returns 'B'.
                    var currentIndex = 0
                    for ((letter, countries) in groupedCountries) {
                        val headerIndex = currentIndex
                        val itemsCount = 1 + countries.size

                        if (currentVisibleIndex in headerIndex until (headerIndex + itemsCount)) {
                            return@derivedStateOf letter
                        }

                        currentIndex += itemsCount

                        if (currentVisibleIndex < currentIndex) {
                            break
                        }
                    }

                    // Reached when no group range contains the first visible index.
                    return@derivedStateOf null
                }
            }

            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            ) {
                // Each group emits one sticky header followed by its rows. activeLetterInView and
                // scrollToLetterGroup both compute this same flat layout, so any change to the
                // item structure must be made in all three places.
                groupedCountries.forEach { (letter, countriesGroup) ->
                    stickyHeader(
                        key = "header_$letter"
                    ) {
                        CountryGroupHeader(letter = letter, showBackground = activeLetterInView == letter)
                    }

                    // Country names are the item keys across the whole list, so they must be
                    // unique, because LazyColumn rejects duplicate keys.
                    items(countriesGroup, key = { it.name }) { country ->
                        CountryItem(
                            country = country,
                            onSelect = onCountrySelected
                        )
                    }
                }
            }

            // The index is left out for an empty list, because groupedCountries is then empty and
            // there is nothing to jump to.
            if (filteredCountries.isNotEmpty()) {
                LetterIndex(modifier = Modifier.align(alignment = Alignment.CenterEnd),
                    indexLetters,
                    listState,
                    groupedCountries,
                    coroutineScope
                )
            }

        } else {
            // Search results are shown in the view model's order, with no headers, index or
            // bubble.
            LazyColumn(
                modifier = Modifier.fillMaxSize()
            ) {
                items(filteredCountries, key = { it.name }) { country ->
                    CountryItem(
                        country = country,
                        onSelect = onCountrySelected
                    )
                }
            }
        }


    if (!hasSearchQuery) {
        // 字母气泡
        if (showLetterBubble.value && activeLetter.value != null) {
            Box(
                Modifier
                    .align(alignment = Alignment.Center)
                    .size(SizeTokens.dpSize_100_2)
                    .background(Color.Black.copy(alpha = 0.7f), RoundedCornerShape(SizeTokens.dpSize_13_5)), // 半透明背景
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = activeLetter.value.toString(),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = SizeTokens.bubbleTextSize,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }
    }
}}

@Composable
private fun CountryGroupHeader(
    letter: Char,
    showBackground: Boolean = false) {
    // A highlighted header gets a background and white text; the others draw no background of
    // their own.
    Box(
        modifier = Modifier.fillMaxWidth()
            .then(
                if (showBackground) Modifier.background(ColorPalette.palette61) else Modifier
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(modifier = Modifier.padding(horizontal = SizeTokens.dpSize_20,
            vertical = SizeTokens.dpSize_13_5
        ),
            text = letter.toString(), style = TextStyle(
                color = if (showBackground) Color.White else ColorPalette.palette25,
                fontSize = SizeTokens.letterTextSize,
                fontWeight = FontWeight.Bold
            ))
    }
}

@Composable
private fun CountryItem(country: Country, onSelect: (Country) -> Unit) {
    val countryName = country.name

    // clickable comes before padding, so the whole padded row responds to taps, not only the text;
    // the row background is the same colour as the screen.
    TextWhiteSp16(
        countryName,
        Modifier
            .fillMaxWidth()
            .background(ColorPalette.palette18)
            .clickable { onSelect(country) }
            .padding(horizontal = SizeTokens.dpSize_20, vertical = SizeTokens.dpSize_14
            )
    )

}

/**
 * Draws the vertical letter column and turns taps and drags on it into scrolls of listState
 * through scrollToLetterGroup.
 */
@Composable
private fun LetterIndex(modifier: Modifier,indexLetters: List<Char>,
                        listState: LazyListState,
                        groupedCountries: SortedMap<Char, List<Country>>,
                        coroutineScope: CoroutineScope
) {
    Column(
        modifier = modifier
            .padding(end = SizeTokens.dpSize_13_5)
            .pointerInput(Unit) {
                // Gesture offsets and the positionInParent values stored for each letter box are
                // both measured from the top of the index column, so they are compared directly.
                // Drag start only updates the highlighted letter; scrolling happens on the moves
                // that follow.
                detectVerticalDragGestures(
                    onDragStart = { offset ->
                        showLetterBubble.value = true

                        // 立即处理拖动起始位置
                        findNearestLetterToPosition(offset.y, letterOffsets, indexLetters)
                    },
                    onDragEnd = {
                        // 延迟 0.3 秒后再隐藏气泡
                        CoroutineScope(Dispatchers.IO).launch {
                            // Hides the bubble 300 ms after release, on a new IO-dispatcher scope
                            // that is not tied to the composition.
                            delay(300)
                            showLetterBubble.value = false
                        }
                    },
                    onDragCancel = {
                        // 延迟 0.3 秒后再隐藏气泡
                        CoroutineScope(Dispatchers.IO).launch {
                            // A cancelled drag gets the same 300 ms delayed hide as a normal end.
                            delay(300)
                            showLetterBubble.value = false
                        }
                    },
                    onVerticalDrag = { change, dragAmount ->
                        change.consume()
                        showLetterBubble.value = true

                        // 查找最近的字母索引
                        val letter = findNearestLetterToPosition(change.position.y, letterOffsets, indexLetters)
                        if (letter != null) {
                            // Each move event recomputes the nearest letter and scrolls to its
                            // group; the change is consumed first, so ancestors do not also handle
                            // it.
                            scrollToLetterGroup(listState, letter, groupedCountries, coroutineScope)
                        }
                    }
                )

            }
    ) {
        // One fixed-size box per letter, in indexLetters order; each box handles taps through
        // clickDebounce and records its position for drag lookup.
        indexLetters.forEach { letter ->
            Box(
                modifier = Modifier
                    .size(SizeTokens.dpSize_18)
                    .clickDebounce {
                        scrollToLetterGroup(
                            listState,
                            letter,
                            groupedCountries,
                            coroutineScope
                        )
                    }
                    .onGloballyPositioned { coordinates ->
                        // 记录每个字母在索引栏中的垂直位置
                        letterOffsets[letter] = coordinates.positionInParent().y
                    }
                    .wrapContentSize(Alignment.Center)
            ) {
                Text(
                    text = letter.toString(),
                    style = TextStyle(color = ColorPalette.palette25, fontSize = SizeTokens.letterTextSize)
                )
            }
        }
    }
}

/**
 * 根据触摸位置找到最近的字母索引并更新显示
 */
internal fun findNearestLetterToPosition(
    touchY: Float,
    offsetMap: Map<Char, Float>,
    letters: List<Char>
): Char? {
    // 找到最接近touchY的字母索引
    var closestLetter: Char? = null
    // The strict less-than keeps the earlier letter on a tie. Letters with no recorded offset are
    // skipped, so an empty map yields null.
    var minDistance = Float.MAX_VALUE

    letters.forEach { letter ->
        val letterY = offsetMap[letter] ?: return@forEach
        // Each recorded top is shifted by a fixed 12 px before the distance is measured. For
        // example, a touch at 40 with A at 0 and B at 30 gives distances 28 and 2, so 'B' is
        // chosen.
        val distance = abs(touchY - (letterY + 12f))
        if (distance < minDistance) {
            minDistance = distance
            closestLetter = letter
        }
    }

    // 更新当前选中字母
    activeLetter.value = closestLetter
    // The letter is written to activeLetter before it is returned. A null result therefore clears
    // the bubble letter, and the drag handler also skips scrolling.
    return closestLetter
}

/**
 * 滚动到指定字母分组的位置
 */
internal fun scrollToLetterGroup(
    listState: LazyListState,
    letter: Char,
    groupedCountries: SortedMap<Char, List<Country>>,
    coroutineScope: CoroutineScope
) {
    // Uses the same layout as the LazyColumn: a group's header index is the sum of 1 + size over
    // all earlier groups, e.g. 3 for B after an A of two countries.
    var targetIndex = 0

    // 计算目标字母组的起始索引
    for ((char, countries) in groupedCountries) {
        // If the letter is not in the map, the loop ends without scrolling and only an error is
        // logged.
        if (char == letter) {
            coroutineScope.launch {
                // scrollToItem jumps without animation. It runs in the caller's scope, so this
                // function returns before the scroll happens.
                listState.scrollToItem(targetIndex)
            }
            return
        }
        // 每个组有1个header + countries.size个items
        targetIndex += 1 + countries.size
    }

    // 如果没找到对应的字母组
    Timber.e("未找到字母 $letter 对应的分组")
}

/**
 * 获取侧边栏位置
 */
fun getSidebarOffset() = sidebarOffset
