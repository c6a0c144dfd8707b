/*
 * Shows the user's favorite foods, choosing a loading, list or empty view from the view model's
 * favorite state. The page observes two flows. The favorite state picks what is drawn, and the
 * collected flow's value is only the key that triggers a reload. The load runs on first
 * composition and again each time that key changes.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.lannerex.supervision.feature.calorie.data.model.FoodFavoriteState
import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.FoodAddViewModel
import com.lannerex.supervision.feature.calorie.presentation.home.component.LoadingDialog
import com.lannerex.supervision.feature.calorie.presentation.home.component.EmptyStateView
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.xiaomi.aivs.utils.NetWorkUtil

import f6.R2

@Composable
fun FavoritePage(viewModel: FoodAddViewModel) {
    val state = viewModel.favoriteState.collectAsState()
    // The value is read only as the LaunchedEffect key below, so a new emission restarts the load.
    val needsRefresh = viewModel.collectedFlow.collectAsState()

    // Reload the favorites whenever the refresh flag changes
    LaunchedEffect(needsRefresh.value) { viewModel.loadFavoriteFoods() }

    Box(modifier = Modifier.fillMaxSize().background(Color.Transparent), contentAlignment = Alignment.TopStart) {
        when (val s = state.value) {
            is FoodFavoriteState.Empty -> {
                // The Empty state shows the loading dialog, not an empty view.
                LoadingDialog(stringResource(R2.string.loading))
            }
            is FoodFavoriteState.Success -> {
                LazyColumn {
                    // Adds one row per food, with the same leading 1 and an empty click callback
                    // for every row.
                    items(s.foods) { food ->
                        FoodListItemView(1, food, viewModel) { }
                    }
                    // Adds 60 dp of blank space after the last row.
                    item { Spacer(modifier = Modifier.height(60.dp)) }
                }
            }
            else -> {
                // Any state other than Empty or Success lands here. Connectivity is checked once
                // per composition and is not observed, so a network change alone does not switch
                // between the offline view and EmptyPage.
                if (!NetWorkUtil.isNetWorkValidated(
                        LibBaseApplication.instance
                    )
                ) {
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
