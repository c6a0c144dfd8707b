/*
 * Shows a fixed empty-list placeholder: a full-size column, centred horizontally and stacked from
 * the top, holding a gap, an illustration and a title string. It takes no parameters, so resources
 * and theme tokens alone set its look.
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
import res.R2
import app.theme.ColorPalette
import app.theme.SizeTokens

@Composable
fun EmptyPage() {

    // Arrangement.Top keeps the content near the top instead of vertically centred, while
    // fillMaxSize lets the centring span the full width.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Spacer(modifier = Modifier.height(SizeTokens.dpSize80))
        // contentDescription is null, so accessibility services skip the image and only the title
        // is announced.
        Image(
            painter = painterResource(R2.drawable.img_empty),
            contentDescription = null,
            modifier = Modifier
                .size(SizeTokens.dpSize1002)
        )
        Text(
            text = stringResource(R2.string.add_food_empty_list_title),
            color = ColorPalette.palette26,
            fontSize = SizeTokens.fontSize14,
            fontWeight = FontWeight.W400
        )
    }
}
