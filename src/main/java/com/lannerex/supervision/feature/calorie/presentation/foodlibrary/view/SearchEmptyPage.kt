/*
 * Draws an empty-state page: a full-size column that leaves a fixed gap at the top, then stacks an
 * illustration above a title text, all sized and coloured from theme tokens.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.theme.ColorPalette
import app.theme.SizeTokens
import app.res.R

@Composable
fun SearchEmptyPage(){

    // Top arrangement keeps the content anchored to the top edge instead of centring it, so the
    // spacer below sets the exact offset.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Spacer(modifier = Modifier.height(SizeTokens.topSpacing))

        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it and only the title text is read out.
        Image(
            painter = painterResource(R.drawable.img_empty),
            contentDescription = null,
            modifier = Modifier.size(SizeTokens.imageSize),
        )

        Text(
            text = stringResource(R.string.add_food_search_empty_title),
            color = ColorPalette.palette26,
            fontSize = SizeTokens.textSize,
            fontWeight = FontWeight.W400
        )
    }
}
