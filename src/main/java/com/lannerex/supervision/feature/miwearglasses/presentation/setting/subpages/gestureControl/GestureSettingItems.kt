package com.lannerex.supervision.feature.miwearglasses.presentation.setting.subpages.gestureControl

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.SizeTokens

// Empty full-width box of fixed height, used as a spacer item in the list
val itemContent: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .height(SizeTokens.dpSize150)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {

    }

}
