/*
 * A recording guide item built on the same base speech item fragment as the calories item, which
 * supplies the page count, the title, a composable action view per page and a content config per
 * page. Page 0 explains how recording is started and stopped and adds a touch tip footnote, and
 * any other index shows the summary page. Both content configs share their first two string keys
 * and differ only in the third.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.ActionPageView
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.item.BaseAiSpeechItemFragment

/**
 * 卖点讲解录音模版, 路由地址：/miwearglasses/SellingPointsRecordingItemFragment
 */
@Route(path = "/miwearglasses/SellingPointsRecordingItemFragment")
class SellingPointsRecordingItemFragment : BaseAiSpeechItemFragment() {

    override fun pageCount(): Int = 2

    override fun titleId(): Int = R.string.libs_guide_recording

    /**
     * Index 0 gets the first view, and every other index, not just 1, gets the second.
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
     * Example: pageIndex 0 yields the recording title and description with the key
     * ai_speech_item_query, and pageIndex 1 yields the summary title and description with
     * ai_speech_item_recording.
     */
    override fun itemContentConfig(pageIndex: Int): Triple<Int, Int, Triple<String, String, String>> {
        return when (pageIndex) {
            0 -> {
                Triple(
                    R.string.libs_gide_basic_voice_interaction_recording_title,
                    R.string.libs_gide_basic_voice_interaction_recording_desc,
                    Triple("guide_recording", "guide_recording_item", "ai_speech_item_query")
                )
            }

            else -> {
                Triple(
                    R.string.libs_gide_basic_voice_interaction_summary_title,
                    R.string.libs_gide_basic_voice_interaction_summary_desc,
                    Triple("guide_recording", "guide_recording_item", "ai_speech_item_recording")
                )
            }
        }
    }

    @Composable
    private fun PageOneActionView() {
        // stringResource resolves text during composition, so this must stay inside a composable.
        // The footnote adds the touch tip under the list.
        ActionPageView(
            contents = listOf(
                stringResource(id = R.string.libs_guide_ai_speech_desc_touch_start_stop) to emptyList(),
                stringResource(id = R.string.libs_guide_ai_speech_desc_voice_trigger) to emptyList(),
                stringResource(id = R.string.libs_guide_ai_speech_desc_app_start) to emptyList()
            ),
            footnote = R.string.libs_guide_ai_speech_desc_touch_tip
        )
    }

    @Composable
    private fun PageTwoActionView() {
        // Like the first page, this resolves its text with stringResource, but it passes no
        // footnote and lists four entries, with the summary text first.
        ActionPageView(
            contents = listOf(
                stringResource(id = R.string.libs_guide_ai_speech_desc_summary) to emptyList(),
                "" to emptyList(),
                "" to emptyList(),
                "" to emptyList()
            )
        )
    }
}
