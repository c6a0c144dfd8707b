/*
 * Renders one food entry of a food library list as a Compose row: a rounded thumbnail, the food
 * name, a line with calories and amount, and a trailing icon. The pageType value decides the row's
 * content and taps. Page 2 shows the user's chosen amount and a delete icon that calls onRemove.
 * Other pages show the default amount and a health light. Tapping the row selects the food in
 * FoodAddViewModel and opens its detail dialog. The two helpers at the end choose the unit plural
 * and turn the typed amount into a count.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import coil.compose.AsyncImage

import app.theme.ColorPalette
import app.theme.SizeTokens

import com.lannerex.supervision.feature.calorie.data.model.FoodItem
import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.FoodAddViewModel
import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.getHealthLightImage

import res.R

@Composable
fun FoodListItemView(
    pageType: Int,
    food: FoodItem,
    viewModel: FoodAddViewModel,
    onRemove: () -> Unit
) {
    // The click handler sits on the outermost row, so a tap anywhere on the entry selects the food
    // and then opens the detail dialog, passing pageType through.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = SizeTokens.dpSize122)
            .clickable(
                onClick = {
                    viewModel.selectFood(food)
                    viewModel.setDetailDialog(true, pageType)
                    if (pageType == 3) {
                        // Only page type 3 also records the food on tap, on top of opening the
                        // dialog.
                        viewModel.recordFood(food)
                    }
                }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SizeTokens.dpSize20),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this group the width left over after the trailing icon, so a long
            // name is cut short instead of pushing the icon out of the row.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // A load still in progress and a failed load both show the same empty-food
                // drawable.
                AsyncImage(
                    model = food.imgUrl,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(SizeTokens.dpSize662)
                        .clip(RoundedCornerShape(SizeTokens.dpSize8))
                        .background(
                            ColorPalette.palette08,
                            RoundedCornerShape(SizeTokens.dpSize8)
                        ),
                    placeholder = painterResource(R.drawable.img_food_empty),
                    error = painterResource(R.drawable.img_food_empty),
                )
                Spacer(modifier = Modifier.width(SizeTokens.dpSize122))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Limiting the name to one ellipsized line keeps every entry the same height.
                    Text(
                        text = food.name,
                        color = ColorPalette.palette19,
                        fontSize = SizeTokens.dpSize251,
                        fontWeight = FontWeight.W400,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Text(
                        text = when (pageType) {
                            // On page 2, unitSelected is a 1-based index into quantifierList, and
                            // 0 means the base unit. For example, unitSelected 2 shows
                            // quantifierList[1].quantifier. When unitSelected is 0, the typed
                            // amount picks the plural form, and input that is not a number counts
                            // as 1.
                            2 -> {
                                if (food.unitSelected > 0) {
                                    "${food.calorySelect}${stringResource(R.string.food_detail_donut_desc_kk)} | ${food.userInput}${food.quantifierList[food.unitSelected - 1].quantifier}"
                                } else {
                                    "${food.calorySelect}${stringResource(R.string.food_detail_donut_desc_kk)} | ${food.userInput}${getFoodUnitString(food.unit, parseIntOrDefault(food.userInput))}"
                                }
                            }

                            else -> {
                                "${food.calory}${stringResource(R.string.food_detail_donut_desc_kk)} | ${food.defaultQuantity}${getFoodUnitString(food.unit, food.defaultQuantity)}"
                            }
                        },
                        color = ColorPalette.palette25,
                        fontSize = SizeTokens.fontSize13,
                        fontWeight = FontWeight.W400
                    )
                }
            }
            Spacer(modifier = Modifier.width(SizeTokens.dpSize122))

            // A healthLight of 0 draws no light, and a spacer takes its place.
            if (pageType != 2) {
                if (food.healthLight != 0) {
                    Image(
                        painter = painterResource(getHealthLightImage(food.healthLight)),
                        contentDescription = null,
                        modifier = Modifier.size(SizeTokens.dpSize10)
                    )
                } else {
                    Spacer(modifier = Modifier.width(SizeTokens.dpSize122))
                }
            } else {
                // On page 2 the delete icon has its own clickable, and a tap on it calls onRemove.
                Image(
                    painter = painterResource(R.drawable.img_food_item_delete),
                    contentDescription = null,
                    modifier = Modifier
                        .clickable(
                            onClick = { onRemove() }
                        )
                        .size(SizeTokens.dpSize23)
                )
            }
        }
    }
}

/**
 * Only the exact, case-sensitive string "ml" gets millilitre plurals. Any other unit, including an
 * empty one, falls back to grams. The plural form for count is chosen by the current locale's
 * plural rules.
 */
@Composable
fun getFoodUnitString(unit: String, count: Int = 1): String {
    return if (unit == "ml") {
        pluralStringResource(R.plurals.food_weight_unit_ml, count)
    } else {
        pluralStringResource(R.plurals.food_weight_unit_g, count)
    }
}

/**
 * Surrounding whitespace is trimmed before parsing. Null, blank, decimal or out-of-range text
 * returns the default. For example, " 3 " gives 3, while "2.5" gives 1.
 */
fun parseIntOrDefault(value: String?, default: Int = 1): Int {
    return value?.trim()?.toIntOrNull() ?: default
}
