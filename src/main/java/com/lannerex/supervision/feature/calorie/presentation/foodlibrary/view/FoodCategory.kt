/*
 * Renders food categories as a grid of bordered, clickable labels with one of them highlighted.
 * CategoryGrid splits the list into rows of four and builds a CategoryItem for each entry. The
 * grid keeps no selection state: a click only reports the category id through onCategorySelected,
 * so the caller must pass back a new selectedCategoryId for the highlight to move.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary.view

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import app.theme.ColorPalette
import app.theme.SizeTokens

import com.lannerex.supervision.feature.calorie.data.model.FoodCategory

/**
 * An empty list yields only the padded column, and if no id matches selectedCategoryId, no item is
 * highlighted.
 */
@Composable
fun CategoryGrid(
    categories: List<FoodCategory>,
    selectedCategoryId: Int,
    onCategorySelected: (Int) -> Unit
) {
    Column(
        modifier = Modifier.padding(start = SizeTokens.dpSize15, end= SizeTokens.dpSize20 ,bottom=SizeTokens.dpSize122),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Four categories per row
        categories.chunked(4).forEach { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The last row may be short, e.g. 10 categories give rows of 4, 4 and 2, with
                // Arrangement.Start keeping the short row left-aligned.
                row.forEach { category ->
                    CategoryItem(
                        category = category,
                        isSelected = category.id == selectedCategoryId,
                        onClick = { onCategorySelected(category.id) }
                    )
                }
            }
        }
    }
}


@Composable
fun CategoryItem(
    category: FoodCategory,
    isSelected: Boolean,
    onClick: () ->Unit
){
    // Despite its name, this colour is used only for the border, and it follows the same choice as
    // textColor so border and label always match.
    val backgroundColor = if(isSelected) ColorPalette.palette19  else ColorPalette.palette25
    val textColor= if (isSelected) ColorPalette.palette19 else ColorPalette.palette25
    val fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal


    // Modifier order matters: the first padding is spacing outside the border, clickable comes
    // after the border so the touch area is the bordered box, and the last padding sits inside it
    // around the text.
    Box(
        modifier = Modifier
            .padding(SizeTokens.dpSize792)
            .border(SizeTokens.dpSize3, backgroundColor, RoundedCornerShape(SizeTokens.dpSize8))
            .clickable(onClick = { onClick() })
            .padding(horizontal = SizeTokens.dpSize122, vertical = SizeTokens.dpSize7),
            
        
    ) {
        // maxLines = 1 keeps each label on a single line.
        Text(
            text = category.name,
            color = textColor,
            fontSize = SizeTokens.fontSize13,
            fontWeight = fontWeight,
            maxLines = 1
        )
    }
}
