package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import app.theme.SizeTokens

/**
 * 占位项（垂直间距）
 */
internal class AiSpeechSpacerThird(private val fragment: AiSpeechGuideListFragment) {
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        // This uses the same SizeTokens.dpSize122 height as the other spacers, which keeps
        // the gaps equal.
        fragment.VerticalSpaced(SizeTokens.dpSize122)
    }
}
