/*
 * Renders the Baike card of the AI speech guide grid through UseTipsCloudManager. On click it
 * restores the immersive status bar, opens the Baike guide page, then reports the click.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.lannerex.supervision.feature.miwearglasses.AppResources.StringIds
import com.lannerex.supervision.feature.miwearglasses.presentation.home.component.UseTipsCloudManager
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.statistic.O95Statistic

/**
 * AI语音列表——百科卡片
 * 
 * 点击行为：
 * - 恢复沉浸式状态栏，跳转到对应引导页并上报点击统计
 */
internal class AiSpeechBaikeItem(private val fragment: AiSpeechGuideListFragment) {
    
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        // The root and item keys are fixed strings. model is null whenever the fragment has no
        // bondDevice. remember(fragment) hands the same click lambda to every recomposition until
        // the fragment instance changes.
        UseTipsCloudManager(
            rootKey = "guide_speech",
            key = "guide_speech_baike",
            model = fragment.bondDevice?.model,
            descResource = StringIds.libs_guide_ai_speech_item_baike,
            onContentClick = remember(fragment) {
                {
                    fragment.immersiveStatusBar()
                    HexaRouter.AudioGlasses.navigateToAiSpeechBaikeItemFragment(fragment)
                    O95Statistic.trackHomeClick(fragment.getString(StringIds.libs_guide_ai_speech_item_baike))
                }
            }
        )
    }
}
