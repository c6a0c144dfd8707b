package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import app.theme.SizeTokens

/**
 * 占位项（垂直间距）
 */
internal class AiSpeechSpacerFirst(private val fragment: AiSpeechGuideListFragment) {
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        // The height comes from SizeTokens.dpSize122, the same value the other spacer classes
        // use.
        fragment.VerticalSpaced(SizeTokens.dpSize122)
    }
}
