/*
 * Shows a food library screen with two tabs, common and favorite, above a horizontal pager that
 * shows the matching page. The pager state is the single source of the selection: each tab's
 * selected flag, its text color and its underline all read its current page. Tapping a tab starts
 * a coroutine that, for the first tab only, reloads the food list and then animates the pager to
 * that page. The tab row and an empty spacer split the header row's width equally.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import app.theme.ColorPalette
import app.theme.SizeTokens

import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.FoodAddViewModel

import resources.R2

import kotlinx.coroutines.launch

@Composable
fun FoodTabLayout(viewModel: FoodAddViewModel) {
    // The title order must match the page indices in the pager below, so index 0 is common and
    // index 1 is favorite.
    val tabTitles = listOf(
        stringResource(R2.string.add_food_list_tab_common),
        stringResource(R2.string.add_food_list_tab_favorite)
    )
    // The page count comes from the title list, which gives two pages. A new title also needs a
    // new branch in the when block, or its page stays empty.
    val pagerState = rememberPagerState(pageCount = { tabTitles.size })
    // animateScrollToPage is a suspend function and onClick is not, so clicks launch it in this
    // scope, which is tied to the composition.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This weight and the Spacer's weight of 1f each take half the row, so a 360dp row
            // gives the tabs 180dp.
            TabRow(
                selectedTabIndex = pagerState.currentPage,
                modifier = Modifier.weight(1f),
                backgroundColor = Color.Transparent,
                // The selection marker is drawn below each tab instead
                indicator = { },
                tabs = {
                    tabTitles.forEachIndexed { index, title ->
                        Column {
                            Tab(
                                selected = pagerState.currentPage == index,
                                onClick = {
                                    coroutineScope.launch {
                                        // The list reloads with the view model's current category
                                        // on every tap of the first tab, including when that page
                                        // is already shown. Swiping back to page 0 does not
                                        // reload, because this runs only in onClick.
                                        if (index == 0) {
                                            viewModel.loadFoodList(viewModel.categoryId.value)
                                        }
                                        // The selection is never set directly. The current page
                                        // changes as the pager scrolls, so the highlight follows
                                        // the animation.
                                        pagerState.animateScrollToPage(index)
                                    }
                                },
                                modifier = Modifier.height(SizeTokens.dpSize29),
                                text = {
                                    Text(
                                        text = title,
                                        color = if (pagerState.currentPage == index) ColorPalette.palette93 else ColorPalette.palette19,
                                        fontSize = SizeTokens.dpSize251,
                                        fontWeight = FontWeight.Bold
                                    )
                                }
                            )
                            // Only the current tab gets an underline: a short bar centered in a
                            // full-width strip of the same height.
                            if (pagerState.currentPage == index) {
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(SizeTokens.dpSize2)
                                        .background(Color.Transparent)
                                ) {
                                    Box(
                                        modifier = Modifier
                                            .width(SizeTokens.dpSize18)
                                            .height(SizeTokens.dpSize2)
                                            .background(ColorPalette.palette93)
                                            .align(Alignment.Center)
                                    )
                                }
                            }
                        }
                    }
                }
            )

            Spacer(modifier = Modifier.weight(1f))
        }
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f)
        ) { page ->
            when (page) {
                // The when block has no else branch, so any page index other than 0 or 1 would
                // render nothing.
                0 -> CommonPage(viewModel)
                1 -> FavoritePage(viewModel)
            }
        }
    }
}
