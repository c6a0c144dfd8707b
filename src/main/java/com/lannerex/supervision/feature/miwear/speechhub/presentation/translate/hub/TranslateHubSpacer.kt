/*
 * Adds a fixed vertical gap, sized by SizeTokens.dpSize20, between items of a lazy list.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.hub

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.SizeTokens

/**
 * The LazyItemScope receiver limits calls to lazy-list item content.
 */
@Composable
fun LazyItemScope.TranslateHubSpacer() {
    Spacer(Modifier.height(SizeTokens.dpSize20))
}
