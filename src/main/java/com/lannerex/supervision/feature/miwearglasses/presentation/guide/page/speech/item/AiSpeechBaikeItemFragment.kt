/*
 * Describes one item of a guided tour as four pages: a title, a page count, and for each page an
 * action view, a text and key configuration, and a dialog view. Each per-page method switches on
 * pageIndex with cases 0, 1 and 2 and an else branch, so index 3 and any other value, negative
 * ones included, get the fourth page's content. The dialog view stacks an ask tag, an image and an
 * answer tag in a ConstraintLayout. Each action view hands three string IDs to
 * ActionPageQueryView.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.ActionPageQueryView
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.TopicAnswerTag
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.TopicAskTag

import app.theme.SizeTokens

/**
 * ARouter finds this fragment by this path string, so any navigation that uses the path must match
 * it exactly.
 */
@Route(path = "/miwearglasses/AiSpeechBaikeItemFragment")
class AiSpeechBaikeItemFragment : BaseAiSpeechItemFragment() {

    override fun titleId(): Int {
        return AppResources.StringIds.libs_guide_ai_speech_item_baike
    }

    /**
     * The count of 4 matches the four branches in each per-page method. Raising it without adding
     * branches makes every new index fall into the else branches and repeat the fourth page.
     */
    override fun pageCount(): Int {
        return 4
    }

    /**
     * Returns a lambda instead of composing here, so the caller decides when the chosen view runs.
     * For example, pageIndex 3 and pageIndex 7 both yield PageFourActionView.
     */
    override fun itemActionView(pageIndex: Int): @Composable () -> Unit {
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
                { PageFourActionView() }
            }
        }
    }

    /**
     * The outer Triple holds a title string ID, a description string ID, and a Triple of three
     * string keys. The first two keys are the same on every page, and only the third key changes.
     * For example, pageIndex 2 gives the animal title and description with the third key
     * "guide_ai_speech_item_cat".
     */
    override fun itemContentConfig(pageIndex: Int): Triple<Int, Int, Triple<String, String, String>> {
        return when (pageIndex) {
            0 -> {
                Triple(
                    AppResources.StringIds.libs_guide_ai_speech_gpt_title,
                    AppResources.StringIds.libs_guide_ai_speech_gpt_desc,
                    Triple(
                        "guide_speech",
                        "guide_speech_baike",
                        "guide_ai_speech_item_foot"
                    )
                )
            }

            1 -> {
                Triple(
                    AppResources.StringIds.libs_guide_ai_speech_image_title,
                    AppResources.StringIds.libs_guide_ai_speech_image_desc,
                    Triple(
                        "guide_speech",
                        "guide_speech_baike",
                        "guide_ai_speech_item_room"
                    )
                )
            }

            2 -> {
                Triple(
                    AppResources.StringIds.libs_guide_ai_speech_animal_title,
                    AppResources.StringIds.libs_guide_ai_speech_animal_desc,
                    Triple(
                        "guide_speech",
                        "guide_speech_baike",
                        "guide_ai_speech_item_cat"
                    )
                )
            }

            else -> {
                Triple(
                    AppResources.StringIds.libs_guide_ai_speech_news_title,
                    AppResources.StringIds.libs_guide_ai_speech_news_desc,
                    Triple(
                        "guide_speech",
                        "guide_speech_baike",
                        "guide_ai_speech_item_car"
                    )
                )
            }
        }
    }

    /**
     * Each page pairs a first-topic string, a second-topic string and one drawable, which are
     * passed to PageDialogView in that order.
     */
    override fun itemDialogView(pageIndex: Int): @Composable () -> Unit {
        return when (pageIndex) {
            0 -> {
                { PageDialogView(AppResources.StringIds.libs_guide_ai_dialog_topic1_calorie, AppResources.StringIds.libs_guide_ai_dialog_topic2_calorie, AppResources.DrawableRes2.libs_guide_ai_speech_kaluli) }
            }

            1 -> {
                { PageDialogView(AppResources.StringIds.libs_guide_ai_dialog_topic1_translate, AppResources.StringIds.libs_guide_ai_dialog_topic2_translate, AppResources.DrawableRes2.libs_guide_ai_speech_book) }
            }

            2 -> {
                { PageDialogView(AppResources.StringIds.libs_guide_ai_dialog_topic1_cat, AppResources.StringIds.libs_guide_ai_dialog_topic2_cat, AppResources.DrawableRes2.libs_guide_ai_speech_cat) }
            }

            else -> {
                { PageDialogView(AppResources.StringIds.libs_guide_ai_dialog_topic1_car, AppResources.StringIds.libs_guide_ai_dialog_topic2_car, AppResources.DrawableRes2.libs_guide_ai_speech_car) }
            }
        }
    }


    @Composable
    private fun PageDialogView(topicStr1: Int, topicStr2: Int, imgRes: Int) {
        // The layout fills the width, with SizeTokens.dpSize28 of padding on the left and right,
        // so the tags are pinned inside that inset.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SizeTokens.dpSize28)
        ) {
            // These references exist only to link the children's constraints to each other. Each
            // child below is placed relative to the one above it.
            val (topic1, img, topic2) = createRefs()
            TopicAskTag(
                text = topicStr1,
                modifier = Modifier.constrainAs(topic1) {
                    top.linkTo(parent.top)
                    // The ask tag sits in the top-end corner, while the answer tag is linked to
                    // the start edge, so the two tags sit on opposite sides.
                    end.linkTo(parent.end)
                }
            )

            Image(
                painter = painterResource(id = imgRes),
                contentDescription = "",
                modifier = Modifier.constrainAs(img) {
                    // The image's top depends on the ask tag's bottom plus a dpSize122 gap, so its
                    // vertical position follows the height of the ask text.
                    top.linkTo(topic1.bottom, SizeTokens.dpSize122)
                    end.linkTo(parent.end)
                },
                contentScale = ContentScale.Crop
            )

            TopicAnswerTag(
                text = topicStr2,
                modifier = Modifier.constrainAs(topic2) {
                    // The answer tag closes the chain of ask tag, image and answer tag, sitting
                    // dpSize122 below the image. Removing the image would leave this constraint
                    // pointing at a reference with no view.
                    top.linkTo(img.bottom, SizeTokens.dpSize122)
                    start.linkTo(parent.start)
                }
            )
        }

    }

    @Composable
    private fun PageOneActionView() {
        // Each action view passes three string IDs to ActionPageQueryView in this list's order.
        val actionRes = listOf(
            AppResources.StringIds.libs_guide_ai_vision_desc_dish_calorie_1,
            AppResources.StringIds.libs_guide_ai_vision_desc_dish_calorie_2,
            AppResources.StringIds.libs_guide_ai_vision_desc_dish_calorie_3
        )
        ActionPageQueryView(actionRes)
    }

    @Composable
    private fun PageTwoActionView() {
        val actionRes = listOf(
            AppResources.StringIds.libs_guide_ai_vision_desc_translate_1,
            AppResources.StringIds.libs_guide_ai_vision_desc_translate_2,
            AppResources.StringIds.libs_guide_ai_vision_desc_translate_3
        )
        ActionPageQueryView(actionRes)
    }

    @Composable
    private fun PageThreeActionView() {
        // Unlike the other pages, this list combines animal, plant and flower descriptions instead
        // of three numbered variants of one topic.
        val actionRes = listOf(
            AppResources.StringIds.libs_guide_ai_vision_desc_animal_1,
            AppResources.StringIds.libs_guide_ai_vision_desc_plant_1,
            AppResources.StringIds.libs_guide_ai_vision_desc_flower_1
        )

        ActionPageQueryView(actionRes)
    }

    /**
     * This is the else branch's action view, so it is shown for index 3 and for any index outside
     * 0 to 2.
     */
    @Composable
    private fun PageFourActionView() {
        val actionRes = listOf(
            AppResources.StringIds.libs_guide_ai_vision_desc_car_1,
            AppResources.StringIds.libs_guide_ai_vision_desc_car_2,
            AppResources.StringIds.libs_guide_ai_vision_desc_car_3
        )

        ActionPageQueryView(actionRes)
    }

}
