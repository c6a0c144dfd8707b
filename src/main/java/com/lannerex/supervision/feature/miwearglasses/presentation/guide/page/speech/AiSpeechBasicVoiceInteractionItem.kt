/*
 * Renders the basic voice interaction card of the AI speech guide grid through
 * UseTipsCloudManager, under the key guide_speech_item. Its click is routed to the speech
 * assistant guide page.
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
 * AI语音列表——基础语音交互卡片
 * 
 * 点击行为：
 * - 恢复沉浸式状态栏，跳转到对应引导页并上报点击统计
 */
internal class AiSpeechBasicVoiceInteractionItem(private val fragment: AiSpeechGuideListFragment) {
    
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        // model is null when bondDevice is null, and remember(fragment) keeps one click lambda
        // across recompositions.
        UseTipsCloudManager(
            rootKey = "guide_speech",
            key = "guide_speech_item",
            model = fragment.bondDevice?.model,
            descResource = StringIds.libs_guide_ai_speech_basic_voice_interaction,
            onContentClick = remember(fragment) {
                {
                    fragment.immersiveStatusBar()
                    HexaRouter.AudioGlasses.navigateToAiSpeechAssistantItem(fragment)
                    // The tracked label is resolved from the same string id used for the card
                    // description, so changing that resource changes both the card text and the
                    // statistic.
                    O95Statistic.trackHomeClick(fragment.getString(StringIds.libs_guide_ai_speech_basic_voice_interaction))
                }
            }
        )
    }
}
