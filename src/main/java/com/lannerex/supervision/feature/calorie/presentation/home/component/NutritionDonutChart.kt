/*
 * Renders a day's nutrient breakdown as a donut chart in Compose by hosting the classic
 * DonutChartView inside AndroidView, in a box of fixed height. AndroidView's factory and update
 * both call populateChart, so the view gets data when it is created and again on each later
 * update. populateChart turns each card into a slice, with its share divided by 100, a color from
 * colorMap and a title looked up by nutrient id. It then sets the centre text to the total
 * calories.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.lannerex.supervision.feature.calorie.data.model.DailyDietSummary
import com.lannerex.supervision.feature.calorie.presentation.util.CalorieUtil
import com.lannerex.supervision.feature.calorie.presentation.util.NutritionUtil
import com.lannerex.supervision.library.base.customviews.chart.DonutChartView
import com.lannerex.supervision.library.base.customviews.chart.DonutPieceModel

import resources.R

/**
 * Component that displays nutrition donut chart
 */
@Composable
fun NutritionDonutChart(
    context: Context,
    modifier: Modifier = Modifier,
    dailyDietSummary: DailyDietSummary?,
    nutritionCardData: List<NutritionCardData>,
    colorMap: (Int) -> Int = NutritionUtil::getNutrientColorRes
) {
    // The chart area is always 200dp tall with 8dp of vertical padding, whatever modifier the
    // caller passes.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(200.dp)
            .padding(vertical = 8.dp)
    ) {
        // The factory creates the view only once, and update pushes later changes to the summary
        // or the list into that same view.
        AndroidView(
            factory = { ctx ->
                DonutChartView(ctx, null).apply {
                    // Filling the chart inside the factory means the view has data before update
                    // runs; it reads its strings from AndroidView's ctx instead of the context
                    // parameter.
                    populateChart(
                        this,
                        ctx,
                        dailyDietSummary,
                        nutritionCardData,
                        colorMap
                    )
                }
            },
            modifier = Modifier.fillMaxWidth(),
            update = { view ->
                populateChart(
                    view,
                    context,
                    dailyDietSummary,
                    nutritionCardData,
                    colorMap
                )
            }
        )
    }
}

/**
 * Populate DonutChartView with a list of NutritionCardData
 */
private fun populateChart(
    view: DonutChartView,
    context: Context,
    summary: DailyDietSummary?,
    list: List<NutritionCardData>,
    getNutrientColorRes: (Int) -> Int
) {
    // 1. Map pieces
    val pieces = list.map { item ->
        val ratio = (item.percentage / 100).toFloat()
        // The color comes from the colorMap parameter, which defaults to
        // NutritionUtil::getNutrientColorRes, so callers can override it.
        val colorRes = getNutrientColorRes(item.nutritionId)
        // Any id outside 1 to 6 gets a fixed text label rather than a string resource.
        val name = when (item.nutritionId) {
            1 -> context.getString(R.string.nutrition_carbohydrate)  // Carbohydrates
            2 -> context.getString(R.string.nutrition_vitamins)      // Vitamins
            3 -> context.getString(R.string.nutrition_protein)        // Protein
            4 -> context.getString(R.string.nutrition_minerals)       // Minerals
            5 -> context.getString(R.string.nutrition_fat)            // Fat
            6 -> context.getString(R.string.nutrition_dietary_fiber)  // Dietary fiber
            else -> "其他"
        }
        DonutPieceModel(
            percentage = ratio,
            colorResId = colorRes,
            pieceTitle = name
        )
    }
    
    // 2. Calculate total calories
    val totalCaloriesStr = summary?.totalCalorie?.toDouble()?.let { calories ->
        if (calories > 99999) "99999+" else CalorieUtil.formatDecimal(calories, 0)
    } ?: "0"
    
    // A total of 123456 shows "99999+", and 1520 is formatted with zero decimals. A null summary
    // or a null total shows "0".
    view.setPieceModels(pieces.toMutableList(), totalCaloriesStr, context.getString(R.string.total_intake))
}
