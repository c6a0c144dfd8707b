/*
 * Supplies one stored lazy-list item lambda that draws only a blank Spacer of height
 * SizeTokens.dpSize96.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.SizeTokens

object ComposableSingletonsCommonPageKt {

    /**
     * Stored once on the object, so every caller shares this instance.
     */
    val itemSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(SizeTokens.dpSize96))
    }
}
