/*
 * A () -> Unit click callback for the music card: it restores the immersive status bar, opens the
 * music guide page, then tracks the click under the music item string.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech

import com.lannerex.supervision.feature.miwearglasses.AppResources.StringIds
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.statistic.O95Statistic

/**
 * 音乐卡片点击事件处理类
 */
internal class AiSpeechMusicItemClick(private val fragment: AiSpeechGuideListFragment) : () -> Unit {
    override fun invoke() {
        fragment.immersiveStatusBar()
        HexaRouter.AudioGlasses.navigateToAiSpeechMusicItemFragment(fragment)
        O95Statistic.trackHomeClick(fragment.getString(StringIds.libs_guide_ai_speech_item_music))
    }
}
