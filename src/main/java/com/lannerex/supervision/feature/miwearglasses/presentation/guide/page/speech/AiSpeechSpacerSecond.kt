package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import app.theme.SizeTokens

/**
 * 占位项（垂直间距）
 */
internal class AiSpeechSpacerSecond(private val fragment: AiSpeechGuideListFragment) {
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        // The height is SizeTokens.dpSize122, so the gaps stay equal only while all spacers
        // use this token.
        fragment.VerticalSpaced(SizeTokens.dpSize122)
    }
}
