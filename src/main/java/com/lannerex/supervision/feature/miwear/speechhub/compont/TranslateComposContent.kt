/*
 * Holds list-item content that draws only a vertical gap.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.SizeTokens

/**
 * The gap height comes from SizeTokens.dpSize10, and the item shows no text or other visible
 * content.
 */
val translateComposContent: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier.height(SizeTokens.dpSize10)
    )
}
