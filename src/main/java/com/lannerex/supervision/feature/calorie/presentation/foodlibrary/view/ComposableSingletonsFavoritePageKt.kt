/*
 * Holds a lazy-list item lambda that emits nothing but a blank Spacer sized by
 * SizeTokens.dpSize96, giving a list empty vertical room.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.SizeTokens

object ComposableSingletonsFavoritePageKt {

    /**
     * One shared instance; it uses nothing from the item scope.
     */
    val itemSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(SizeTokens.dpSize96))
    }
}
