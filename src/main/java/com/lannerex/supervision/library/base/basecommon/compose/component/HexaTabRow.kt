/*
 * Draws a rounded container holding equal-width tab slots, with a coloured highlight that slides
 * behind the selected tab. HexaTabRow first subcomposes the tabs to count and measure them. It
 * then subcomposes the highlight during placement, once the row height is known, and places the
 * highlight before the tabs so the tabs paint over it. The highlight's position comes from the
 * tabIndicator modifier, which animates its offset and width toward the selected tab's
 * HexaTabPosition. The preview keeps the selected index in a state value that drives both the row
 * and a pager.
 */
package com.lannerex.supervision.library.base.basecommon.compose.component

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens.dpSize0
import app.theme.SizeTokens.dpSize10
import app.theme.SizeTokens.dpSize122
import app.theme.ColorPalette.palette19
import app.theme.ColorPalette.palette27

/**
 * The tabs lambda must emit at least one child, because the row width is divided by the child
 * count. selectedTabIndex must lie in 0 until that count, since it indexes tabPositions directly.
 */
@Composable
fun HexaTabRow(
    modifier: Modifier = Modifier,
    containerColor: Color = palette27,
    indicatorColor: Color = palette19,
    indicatorPadding: Dp = dpSize0,
    containerShape: Shape = RoundedCornerShape(dpSize122),
    indicatorShape: Shape = RoundedCornerShape(dpSize10),
    selectedTabIndex: Int = 0,
    tabs: @Composable () -> Unit
) {
    Surface(
        modifier = modifier,
        shape = containerShape,
        color = containerColor
    ) {
        SubcomposeLayout(Modifier.fillMaxWidth().selectableGroup()) { constraints ->
            val width = constraints.maxWidth
            val tabRowWidth = width
            val tabMeasurables = subcompose(HexaTabSlots.TABS, tabs)
            val numTabs = tabMeasurables.size
            // Every tab gets an equal share of the row width
            val tabWidth = (tabRowWidth / numTabs).toInt()

            // The width is split with integer division. For example, 1000 px and 3 tabs give
            // tabWidth 333, so tabs sit at x 0, 333 and 666, and 1 px on the right stays
            // uncovered.
            val tabPlaceables = tabMeasurables.map {
                // Fixing minWidth and maxWidth to tabWidth makes every tab exactly one share wide,
                // whatever its content. The height constraints pass through unchanged.
                it.measure(constraints.copy(minWidth = tabWidth, maxWidth = tabWidth))
            }

            // The row takes the tallest tab's height. Shorter tabs are placed at y 0, so they sit
            // at the top of the row.
            val tabRowHeight = tabPlaceables.maxByOrNull { it.height }?.height ?: 0
            // These Dp positions repeat the pixel arithmetic used for placement below, so the
            // highlight lines up with the tab at the same index.
            val tabPositions = List(numTabs) { index ->
                HexaTabPosition(
                    left = (tabWidth).toDp() * index,
                    width = (tabWidth).toDp()
                )
            }

            layout(tabRowWidth, tabRowHeight) {

                // The highlight is subcomposed inside the placement block so it can use
                // tabRowHeight. It is measured at the full row size and placed before the tabs,
                // which keeps it underneath them.
                subcompose(HexaTabSlots.INDICATOR) {
                    Box(
                        modifier =
                        Modifier.tabIndicator(
                            hexaTabPosition = tabPositions[selectedTabIndex],
                            animationSpec = tween(easing = FastOutSlowInEasing)
                        )
                            .fillMaxWidth().height(tabRowHeight.toDp()).padding(indicatorPadding)
                            .background(indicatorColor, indicatorShape),
                    )
                }.forEach { it.measure(Constraints.fixed(tabRowWidth, tabRowHeight)).placeRelative(0, 0) }

                // Each tab's x is its index times the shared width, the same value tabPositions
                // holds in Dp.
                tabPlaceables.forEachIndexed { index, placeable ->
                    val x = tabWidth * index
                    placeable.placeRelative(x, 0)
                }
            }
        }
    }
}

/**
 * Clicking a tab sets tabIndex, which recomposes the row and restarts the LaunchedEffect so the
 * pager animates to that page. Swiping the pager does not change tabIndex, so the sync runs only
 * from tabs to pager.
 */
@OptIn(ExperimentalFoundationApi::class)
@Preview
@Composable
fun HexaTabRowPre() {
    val tabs = listOf("tab1", "tab2")
    var tabIndex by remember {
        mutableStateOf(0)
    }
    val pagerState = rememberPagerState(initialPage = 0) { tabs.size }
    LaunchedEffect(tabIndex) {
        pagerState.animateScrollToPage(tabIndex)
    }
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val (tabRow, tabCardRef, card2Ref) = createRefs()
        HexaTabRow(
            modifier = Modifier.constrainAs(tabRow) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            },
            selectedTabIndex = tabIndex
        ) {
            tabs.forEachIndexed { index, text ->
                val selected = tabIndex == index
                HexaTabItem(
                    titleStr = text,
                    position = index,
                    isSelected = selected,
                    selectedColor = Color.Cyan,
                    unselectedColor = Color.DarkGray,
                    onClick = {
                        tabIndex = index
                    }
                )
            }
        }

        Box(
            modifier = Modifier.constrainAs(tabCardRef) {
                top.linkTo(tabRow.bottom)
                start.linkTo(parent.start, margin = dpSize10)
                end.linkTo(parent.end, margin = dpSize10)
            }
        )

        HorizontalPager(
            state = pagerState,
            modifier = Modifier.constrainAs(card2Ref) {
                top.linkTo(tabRow.bottom)
                start.linkTo(parent.start, margin = dpSize10)
                end.linkTo(parent.end, margin = dpSize10)
            }
        ) { page ->
            if (pagerState.currentPage == page)
                // Only the current page draws its title; the other pages stay empty while they are
                // off the current position.
                HexaTabItem(titleStr = tabs[page])
        }
    }
}

/**
 * composed gives each use its own animation state. When the selected position changes, offset and
 * width animate from the old values to the new ones. For example, moving from index 0 to 1 with
 * 120 dp tabs slides the offset from 0 dp to 120 dp. wrapContentSize(BottomStart) frees the box
 * from the full-width constraint and anchors it at the start, so the offset and width decide where
 * it shows.
 */
fun Modifier.tabIndicator(
    hexaTabPosition: HexaTabPosition,
    animationSpec: AnimationSpec<Dp>
) = composed(
    inspectorInfo = debugInspectorInfo {
        name = "tabIndicatorOffset"
        value = hexaTabPosition
    },
    factory = {
        val currentTabWidth by animateDpAsState(hexaTabPosition.width, animationSpec, label = "tabWidthAnimation")
        val indicatorOffset by animateDpAsState(hexaTabPosition.left, animationSpec, label = "offsetAnimation")
        wrapContentSize(Alignment.BottomStart)
            .offset(x = indicatorOffset)
            .width(currentTabWidth)
    }
)
