/*
 * Draws the food library main screen as a full-size box that layers a padded column with the
 * search box and food tabs, a dimming overlay, and the bottom selection panel. Two MutableStates
 * are shared with the fragment's composables. The size callback writes parentSize and the panel
 * reads it. The overlay, the toggle and the removal callback all change isExpanded. Children of
 * the Box are drawn in order, so the overlay sits above the column and the panel above the
 * overlay.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.view.FoodTabLayout
import app.theme.ColorPalette

class MainScreenContent(
    private val parentSize: MutableState<IntSize>,
    private val fragment: AddFoodListFragment,
    private val isExpanded: MutableState<Boolean>,
    private val diningType: Int,
    private val viewModel: FoodAddViewModel,
    private val onSearchClick: () -> Unit,
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // onSizeChanged comes after imePadding, so it reports the size left once the keyboard
        // inset is removed. remember keyed on parentSize keeps one callback object across
        // recompositions.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorPalette.pageBackground)
                .imePadding()
                .onSizeChanged(remember(parentSize) { MainScreenSizeChanged(parentSize) }),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .padding(innerPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(Modifier.height(14.dp))

                fragment.SearchBox(onSearchClick)

                Spacer(Modifier.height(16.dp))

                FoodTabLayout(viewModel)
            }

            // The expanded flag is read here as a plain value, so this composable recomposes when
            // it changes. The overlay's callback only ever sets the flag to false.
            fragment.Overlay(isExpanded.value, remember(isExpanded) { MainScreenCollapse(isExpanded) })

            // The panel is the last child and is aligned to the bottom centre, so it stays above
            // the overlay.
            fragment.BottomSelectionPanel(
                diningType = diningType,
                viewModel = viewModel,
                parentSize = parentSize,
                isExpanded = isExpanded.value,
                onToggleExpand = remember(isExpanded) { MainScreenToggleExpanded(isExpanded) },
                onSelectedFoodRemove = MainScreenFoodRemoved(viewModel, isExpanded),
                modifier = Modifier
                    .background(ColorPalette.panelBackground)
                    .align(Alignment.BottomCenter),
            )
        }
    }
}
