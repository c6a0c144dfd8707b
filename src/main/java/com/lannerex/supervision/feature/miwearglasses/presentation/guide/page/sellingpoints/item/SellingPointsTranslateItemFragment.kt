/*
 * Supplies the single translate step of the guide to the shared AI speech item base, which reads
 * its title, page count, per-page content and action view through these overrides.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints.item

import androidx.compose.runtime.Composable
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.ActionPageView
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.item.BaseAiSpeechItemFragment

class SellingPointsTranslateItemFragment : BaseAiSpeechItemFragment() {
    override fun titleId(): Int {
        return AppResources.StringIds.libs_guide_translate
    }

    /**
     * With one page, the pageIndex passed to the methods below is not checked; every index gets
     * the same content and view.
     */
    override fun pageCount(): Int {
        return 1
    }

    /**
     * Title and description string ids come first, then the three names the base class receives as
     * a nested Triple.
     */
    override fun itemContentConfig(pageIndex: Int): Triple<Int, Int, Triple<String, String, String>> {
        return Triple(
            first = AppResources.StringIds.libs_gide_basic_voice_interaction_translate_title,
            second = AppResources.StringIds.libs_gide_basic_voice_interaction_translate_desc,
            third = Triple(
                first = "guide_recording",
                second = "guide_translate",
                third = "ai_speech_item_translate"
            )
        )
    }

    @Composable
    private fun PageOneActionView() {
        // Two entries, each pairing an empty label with an empty list.
        ActionPageView(
            contents = listOf("" to listOf(), "" to listOf())
        )
    }

    override fun itemActionView(pageIndex: Int): @Composable () -> Unit {
        return { PageOneActionView() }
    }
}
