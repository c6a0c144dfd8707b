/*
 * Supplies the chat section of the AI speech guide to its base fragment: a page count of three
 * and, for each page index, a title and description pair with three string keys, a Compose dialog
 * block and a Compose block of sample queries. The base class calls the overrides with a page
 * index. Each override maps 0 and 1 to their own content and sends every other index to the third
 * page's content, so no index throws. The private page composables are reached through the lambdas
 * these overrides return, and the two dialog helpers share one framed, blurred box style.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstraintLayout
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.ActionPageQueryView
import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * Holds no state of its own, so every call rebuilds its lists and lambdas from resource ids.
 */
class AiSpeechChatItemFragment : BaseAiSpeechItemFragment() {

    // region 动作区组件：问询示例列表
    @Composable
    private fun PageOneActionView() {
        // Three resource ids, in display order, handed to ActionPageQueryView with no footnote.
        val queries = listOf(
            AppResources.string.libs_guide_ai_speech_query_news_today,
            AppResources.string.libs_guide_ai_speech_query_news_stock,
            AppResources.string.libs_guide_ai_speech_query_news_xiaomi
        )
        ActionPageQueryView(contents = queries)
    }

    @Composable
    private fun PageTwoActionView() {
        val queries = listOf(
            AppResources.string.libs_guide_ai_speech_query_beijing_limit,
            AppResources.string.libs_guide_ai_speech_query_shanghai_kids,
            AppResources.string.libs_guide_ai_speech_query_wangfujing_food
        )
        // Only page two passes a footnote, the location footnote resource, alongside its queries.
        ActionPageQueryView(
            contents = queries,
            footnote = AppResources.string.libs_guide_ai_speech_query_location_footnote
        )
    }

    @Composable
    private fun PageThreeActionView() {
        val queries = listOf(
            AppResources.string.libs_guide_ai_speech_query_oxygen_source,
            AppResources.string.libs_guide_ai_speech_query_hundred_schools,
            AppResources.string.libs_guide_ai_speech_query_olympics
        )
        ActionPageQueryView(contents = queries)
    }
    // endregion

    // region 对话框组件：用于模拟问答对话框
    @Composable
    internal fun ChatDialogView(
        modifier: Modifier,
        titleRes: Int,
        descRes: Int,
        backgroundColor: Color = ColorPalette.palette103.copy(alpha = 0.7f),
        shape: RoundedCornerShape = RoundedCornerShape(
            SizeTokens.dpSize2, SizeTokens.dpSize16, SizeTokens.dpSize16, SizeTokens.dpSize16
        ),
    ) {
        // The fill is painted with the shape first, then clip keeps the children, including the
        // blurred layer, inside the rounded outline, and the border is drawn on that same shape.
        // The default shape uses the dpSize2 token for the top-start corner and dpSize16 for the
        // other three corners.
        Box(
            modifier = modifier
                .background(backgroundColor, shape)
                .clip(shape)
                .border(width = SizeTokens.dpSize1, ColorPalette.palette23, shape)
        ) {
            // 模糊背景层
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .blur(SizeTokens.dpSize20)
                    .background(ColorPalette.dialogBlurBackground)
            )
            // Both children use matchParentSize, which does not count toward the Box's measured
            // size, so the dialog's size comes only from the caller's modifier; without a size
            // there the box falls back to the incoming minimum constraints.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .matchParentSize()
                    .padding(
                        horizontal = SizeTokens.dpSize14,
                        vertical = SizeTokens.dpSize8
                    )
            ) {
            }
        }
    }
    @Composable
    internal fun Chat2DialogView(
        modifier: Modifier,
        titleRes: Int,
        descBoldRes: Int,
        descRes: Int,
        backgroundColor: Color = ColorPalette.palette103.copy(alpha = 0.7f),
        shape: RoundedCornerShape = RoundedCornerShape(
            SizeTokens.dpSize2, SizeTokens.dpSize16, SizeTokens.dpSize16, SizeTokens.dpSize16
        ),
    ) {
        // Same framing, blur and padding as ChatDialogView, with an extra descBoldRes id; keep the
        // two in step when changing border, blur or padding tokens.
        Box(
            modifier = modifier
                .background(backgroundColor, shape)
                .clip(shape)
                .border(width = SizeTokens.dpSize1, ColorPalette.palette23, shape)
        ) {
            // 模糊背景层
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .blur(SizeTokens.dpSize20)
                    .background(ColorPalette.dialogBlurBackground)
            )
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .matchParentSize()
                    .padding(
                        horizontal = SizeTokens.dpSize14,
                        vertical = SizeTokens.dpSize8
                    )
            ) {
            }
        }
    }


    /**
     * topicStrDesc2 and topicStrDesc4 default to null, which lets the third page pass only the
     * four topic ids.
     */
    @Composable
    private fun PageDialogView(
        topicStr1: Int,
        topicStr2: Int,
        topicStrDesc2: Int? = null,
        topicStr3: Int,
        topicStr4: Int,
        topicStrDesc4: Int? = null,
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = SizeTokens.dpSize28,
                )
        ) {
        }
    }

    /**
     * Unlike PageDialogView, every id is required here, including topicStrBoldDesc4 and
     * topicStrDesc4; index 1 of itemDialogView is its only caller in this class.
     */
    @Composable
    private fun Page2DialogView(
        topicStr1: Int,
        topicStr2: Int,
        topicStr3: Int,
        topicStr4: Int,
        topicStrBoldDesc4: Int,
        topicStrDesc4: Int,
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = SizeTokens.dpSize28,
                )
        ) {
        }
    }
    // endregion

    // region BaseAiSpeechItemFragment 方法重写
    override fun itemDialogView(pageIndex: Int): @Composable () -> Unit {
        // Each branch returns a lambda instead of calling the composable, so the page is composed
        // only when the base class invokes the lambda inside its own composable scope.
        return when (pageIndex) {
            // Index 0 is the only page that fills both optional descriptions.
            0 -> {
                {
                    PageDialogView(
                        topicStr1 = AppResources.string.libs_guide_ai_speech_dialog_beijing_hot_news_title,
                        topicStr2 = AppResources.string.libs_guide_ai_speech_dialog_beijing_warning_lifted,
                        topicStrDesc2 = AppResources.string.libs_guide_ai_speech_dialog_beijing_warning_detail,
                        topicStr3 = AppResources.string.libs_guide_ai_speech_dialog_beijing_more,
                        topicStr4 = AppResources.string.libs_guide_ai_speech_dialog_beijing_health_news,
                        topicStrDesc4 = AppResources.string.libs_guide_ai_speech_dialog_beijing_health_detail,
                    )
                }
            }

            // Index 1 uses the variant that takes a bold part and a plain part for the fourth
            // topic's description.
            1 -> {
                {
                    Page2DialogView(
                        topicStr1 = AppResources.string.libs_guide_ai_speech_dialog_weather_title,
                        topicStr2 = AppResources.string.libs_guide_ai_speech_dialog_weather_info,
                        topicStr3 = AppResources.string.libs_guide_ai_speech_dialog_subway_title,
                        topicStr4 = AppResources.string.libs_guide_ai_speech_dialog_subway_route,
                        topicStrBoldDesc4 = AppResources.string.libs_guide_ai_speech_dialog_subway_route_desc_bold,
                        topicStrDesc4 = AppResources.string.libs_guide_ai_speech_dialog_subway_route_desc,
                    )
                }
            }

            else -> {
                {
                    // Index 2 and any other index, including negative ones, land here, and the two
                    // optional descriptions stay null.
                    PageDialogView(
                        topicStr1 = AppResources.string.libs_guide_ai_speech_dialog_lake_question,
                        topicStr2 = AppResources.string.libs_guide_ai_speech_dialog_lake_answer,
                        topicStr3 = AppResources.string.libs_guide_ai_speech_dialog_lake_followup,
                        topicStr4 = AppResources.string.libs_guide_ai_speech_dialog_lake_second_answer,
                    )
                }
            }
        }
    }

    override fun itemActionView(pageIndex: Int): @Composable () -> Unit {
        // Index 2 and the else branch return the same view, so an index such as 5 or -1 still
        // shows page three's queries.
        return when (pageIndex) {
            0 -> {
                { PageOneActionView() }
            }

            1 -> {
                { PageTwoActionView() }
            }

            2 -> {
                { PageThreeActionView() }
            }

            else -> {
                { PageThreeActionView() }
            }
        }
    }

    /**
     * Matches the three distinct pages in the when branches; raising it without adding branches
     * would repeat page three's content for the new indices.
     */
    override fun pageCount(): Int {
        return 3
    }

    /**
     * The first two ints are title and description resource ids. In the nested Triple the first
     * two strings are the same on every page and only the third changes per index; any index past
     * 1 gets the third page's values.
     */
    override fun itemContentConfig(pageIndex: Int): Triple<Int, Int, Triple<String, String, String>> {
        return when (pageIndex) {
            0 -> {
                Triple(
                    AppResources.string.libs_guide_ai_speech_chat_title,
                    AppResources.string.libs_guide_ai_speech_chat_desc,
                    Triple("guide_speech", "guide_speech_chat", "guide_ai_speech_item_zixun")
                )
            }

            1 -> {
                Triple(
                    AppResources.string.libs_guide_ai_speech_life_search_title,
                    AppResources.string.libs_guide_ai_speech_life_search_desc,
                    Triple("guide_speech", "guide_speech_chat", "guide_ai_speech_item_tu")
                )
            }

            else -> {
                Triple(
                    AppResources.string.libs_guide_ai_speech_agent_title,
                    AppResources.string.libs_guide_ai_speech_agent_desc,
                    Triple("guide_speech", "guide_speech_chat", "guide_ai_speech_item_wenda")
                )
            }
        }
    }

    /**
     * Resource id for this item's own label; unlike the other overrides it does not depend on the
     * page index.
     */
    override fun titleId(): Int {
        return AppResources.string.libs_guide_ai_speech_item_chat
    }
    // endregion
}
