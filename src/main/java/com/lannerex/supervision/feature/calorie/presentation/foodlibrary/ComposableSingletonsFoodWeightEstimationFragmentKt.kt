/*
 * Provides a composable lambda that takes PaddingValues, the shape of a scaffold content slot. It
 * lays out a column aligned to the top and start edges, with a fixed gap followed by
 * CategoryScreen.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.SizeTokens

/**
 * innerPadding is applied before fillMaxSize, so the column fills only the area inside the padding
 * instead of running under space the caller reserved.
 */
val `columnLambda`: @Composable() ((PaddingValues) -> Unit) = { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {
                // A fixed gap, so CategoryScreen starts below the padded top edge instead of flush
                // against it.
                Spacer(modifier = Modifier.height(SizeTokens.dpSize14))
                // CategoryScreen gets no arguments from this column.
                CategoryScreen()
        }
}
