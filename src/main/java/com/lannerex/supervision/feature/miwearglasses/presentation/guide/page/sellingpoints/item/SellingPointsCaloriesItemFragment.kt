/*
 * A calories guide item with two pages, which gives the base speech item fragment its page count,
 * title resource and, for each page index, an action view and a content config. Index 0 selects
 * the first page and every other index falls through to the second, so the page count of 2 has to
 * stay in step with these when branches.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints.item

import androidx.compose.runtime.Composable

import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.ActionPageQueryView
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.ActionPageView
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.item.BaseAiSpeechItemFragment

/**
 * 卖点示例 - 卡路里
 */
@Route(path = "/miwearglasses/SellingPointsCaloriesItemFragment")
class SellingPointsCaloriesItemFragment : BaseAiSpeechItemFragment() {

    override fun pageCount(): Int = 2

    override fun titleId(): Int = R.string.libs_guide_calories

    /**
     * Returns a composable lambda instead of composing directly, so the caller decides where and
     * when to invoke it.
     */
    override fun itemActionView(pageIndex: Int): @Composable () -> Unit =
        when (pageIndex) {
            0 -> {
                { PageOneActionView() }
            }

            else -> {
                { PageTwoActionView() }
            }
        }

    /**
     * The outer triple holds title and description string resources, and the inner triple holds
     * three string keys passed on to the base class, of which only the third differs between
     * pages. Example: pageIndex 1, or any value other than 0, yields the diet tracking title and
     * description.
     */
    override fun itemContentConfig(pageIndex: Int): Triple<Int, Int, Triple<String, String, String>> {
        return when (pageIndex) {
            0 -> {
                Triple(
                    R.string.libs_gide_basic_voice_interaction_food_calories_title,
                    R.string.libs_gide_basic_voice_interaction_food_calories_desc,
                    Triple("guide_recording", "guide_calories", "ai_speech_item_food_calories")
                )
            }

            else -> {
                Triple(
                    R.string.libs_gide_basic_voice_interaction_diet_tracking_title,
                    R.string.libs_gide_basic_voice_interaction_diet_tracking_desc,
                    Triple("guide_recording", "guide_calories", "ai_speech_item_diet_tracking")
                )
            }
        }
    }

    @Composable
    private fun PageOneActionView() {
        // Passes the three voice samples as resource ids, so the query view resolves the text
        // itself.
        ActionPageQueryView(
            contents = listOf(
                R.string.libs_guide_ai_calorie_voice_sample_1,
                R.string.libs_guide_ai_calorie_voice_sample_2,
                R.string.libs_guide_ai_calorie_voice_sample_3
            )
        )
    }

    @Composable
    private fun PageTwoActionView() {
        // The second page passes three entries, each paired with an empty list.
        ActionPageView(
            contents = listOf(
                "" to emptyList(),
                "" to emptyList(),
                "" to emptyList()
            )
        )
    }
}
