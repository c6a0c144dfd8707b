/*
 * Small layout helpers: a box padded only on the left and right, a full-width spacer of fixed
 * height, and a list extension that adds that spacer as an item. Both the box padding and the list
 * spacer default to SizeTokens.defaultSpacing.
 */
package com.lannerex.supervision.feature.alipay.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.theme.SizeTokens
import app.theme.defaultSpacing

@Composable
fun PaddedBox(
    horizontalPadding: Dp = SizeTokens.defaultSpacing,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = Modifier.padding(horizontal = horizontalPadding),
        content = content
    )
}

@Composable
fun VerticalSpaced(height: Dp) {
    Spacer(Modifier.fillMaxWidth().height(height))
}

/**
 * Each call adds exactly one item with no key, so it takes up an index in the list like any other
 * entry.
 */
fun LazyListScope.verticalSpacer(height: Dp = SizeTokens.defaultSpacing) {
    item {
        VerticalSpaced(height = height)
    }
}
