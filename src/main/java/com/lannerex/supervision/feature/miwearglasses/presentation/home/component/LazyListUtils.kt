/*
 * Helpers for list screens. PaddedBox and UseTipsItem are composed directly, while the
 * LazyListScope extensions each add one lazy-list item holding a tip row or a full-width spacer.
 * Both tip variants pass the same icon, description and click arguments to UseTipsManager.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.theme.SizeTokens

/**
 * Pads only horizontally, by a SizeTokens value unless one is given, and places content at the top
 * start.
 */
@Composable
fun PaddedBox(
    horizontalPadding: Dp = SizeTokens.dpSize122,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = Modifier.padding(horizontal = horizontalPadding),
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}

@Composable
fun UseTipsItem(
    icon: Int,
    desc: Int,
    onClick: () -> Unit
) {
    UseTipsManager(
        icResource = icon,
        descResource = desc,
        onContentClick = onClick
    )
}

@Composable
private fun VerticalSpaced(height: Dp) {
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
    )
}

// ---------- LazyListScope 扩展函数 ----------
fun LazyListScope.useTipsItem(
    icon: Int,
    desc: Int,
    onClick: () -> Unit
) {
    // Each call adds exactly one item with no key or content type, so the list tracks it by
    // position alone.
    item {
        UseTipsManager(
            icResource = icon,
            descResource = desc,
            onContentClick = onClick
        )
    }
}

/**
 * The default height is the same SizeTokens value that PaddedBox uses for its horizontal padding.
 */
fun LazyListScope.verticalSpacer(height: Dp = SizeTokens.dpSize122) {
    item {
        VerticalSpaced(height = height)
    }
}
