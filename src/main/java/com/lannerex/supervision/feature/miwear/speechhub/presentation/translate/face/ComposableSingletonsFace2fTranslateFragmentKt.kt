/*
 * Holds one reusable composable lambda that emits a fixed-height Spacer inside a lazy list item,
 * so callers share one instance instead of building a new one each time.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.SizeTokens

object ComposableSingletonsFace2fTranslateFragmentKt {

    // Spacer item for a lazy list
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(SizeTokens.dpSize62))
    }
}
