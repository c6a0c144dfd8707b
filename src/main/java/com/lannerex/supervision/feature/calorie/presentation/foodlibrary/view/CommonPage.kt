/*
 * Renders the food library's common tab from the view model's list state and selected category. On
 * a Success state, a single lazy column shows a top spacer and the category grid, then one row per
 * food, then a bottom spacer. Picking a category is passed to selectCategory. Any other state
 * shows a no-internet view when the network check fails, and an empty page otherwise.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.lannerex.supervision.feature.calorie.data.model.FoodListState
import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.FoodAddViewModel
import com.lannerex.supervision.feature.calorie.presentation.home.component.EmptyStateView
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.xiaomi.aivs.utils.NetWorkUtil

import app.theme.SizeTokens

import resources.R2

@Composable
fun CommonPage(viewModel: FoodAddViewModel) {
    // collectAsState recomposes this page each time listState or categoryId emits, so the grid and
    // rows always reflect the latest values.
    val foodListStateUiState by viewModel.listState.collectAsState()
    val selectedCategory by viewModel.categoryId.collectAsState()

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        when (foodListStateUiState) {
            is FoodListState.Success -> {
                // The explicit cast is needed because a delegated property cannot be smart-cast
                // inside the when branch.
                val foodListSuccessState = foodListStateUiState as FoodListState.Success
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    LazyColumn {
                        // The category grid is the first lazy item, so it scrolls away with the
                        // food rows rather than staying pinned.
                        item {
                            Spacer(modifier = Modifier.height(SizeTokens.dpSize8))
                            CategoryGrid(
                                foodListSuccessState.categories,
                                selectedCategory, onCategorySelected = {
                                    viewModel.selectCategory(it)
                                })
                        }

                        // Each row receives food.copy() rather than the list element itself.
                        items(foodListSuccessState.foodList) { food ->
                            FoodListItemView(
                                pageType = 1,
                                food = food.copy(),
                                viewModel,
                                onRemove = {
                                }
                            )
                        }
                        item {
                            // The trailing spacer leaves room below the last food row.
                            Spacer(modifier = Modifier
                                .fillMaxWidth()
                                .height(SizeTokens.dpSize32))
                        }
                    }
                }

            }

            else -> {
                // The network check is a plain call during composition, not observed state. A
                // connectivity change alone does not switch views until something else recomposes.
                if (!NetWorkUtil.isNetWorkValidated(LibBaseApplication.instance)) {
                    EmptyStateView(
                        R2.drawable.ic_o95_no_internet,
                        stringResource(R2.string.no_internet)
                    )
                } else {
                    EmptyPage()
                }
            }
        }
    }
}
