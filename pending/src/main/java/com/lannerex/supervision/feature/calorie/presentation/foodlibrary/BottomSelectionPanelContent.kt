/*
 * Draws the expanded selection panel as a full-width column with only its top corners rounded,
 * holding a lazy list of the selected foods. Each row is a FoodListItemView that shares the view
 * model. The row's callback passes that row's food to onRemoveFood, so whoever builds this object
 * decides how removal works. The list is read from State inside the composable, so a change to the
 * selection recomposes the panel.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import com.lannerex.supervision.feature.calorie.data.model.FoodItem
import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.view.FoodListItemView

// Content of the animated panel listing the currently selected foods.
internal class BottomSelectionPanelContent(
    private val selectedFoods: State<List<FoodItem>>,
    private val viewModel: FoodAddViewModel,
    private val onRemoveFood: (FoodItem) -> Unit
) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp))
                .background(ColorPalette.palette18),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxWidth()
            ) {
                val panelFoods = selectedFoods.value

                // No key is passed to items, so rows are identified by their position in the list.
                items(panelFoods) { item ->
                    FoodListItemView(
                        dateType = 2,
                        foodItem = item,
                        viewModel = viewModel
                    ) {
                        // The lambda captures this row's item, so removal targets the food that
                        // was tapped.
                        onRemoveFood(item)
                    }
                }
            }
        }
    }
}
