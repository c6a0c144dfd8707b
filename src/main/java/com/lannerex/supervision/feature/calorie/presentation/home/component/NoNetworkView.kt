/*
 * Renders a placeholder that fills the available space, stacked from the top and centered
 * horizontally: a 100 dp image from a caller-supplied drawable, an 8 dp gap, then the description
 * in 14 sp text tinted with the white_50 color resource. It holds no state, so the caller chooses
 * the icon and message.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import res.R2

import app.theme.SizeTokens

@Composable
fun EmptyStateView(
    @DrawableRes iconRes: Int,
    description: String
) {
    // fillMaxSize with Arrangement.Top keeps the content just below SizeTokens.topPadding instead
    // of centering it vertically.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = SizeTokens.topPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription makes accessibility services skip the image, so only the
        // description text is announced.
        androidx.compose.foundation.Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(100.dp)
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = description,
            color = colorResource(R2.color.white_50),
            fontSize = 14.sp
        )
    }
}
