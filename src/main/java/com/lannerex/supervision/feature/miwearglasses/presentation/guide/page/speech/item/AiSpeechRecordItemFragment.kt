/*
 * Supplies the content of a two-page guide item about recording with the AI speech feature, by
 * overriding hooks from BaseAiSpeechItemFragment that each take a page index. For a page, the
 * overrides return a title and description string id with three resource name strings, a
 * composable row of three sample queries, and a composable dialog of alternating question and
 * answer tags. Each hook tests only for index 0, so every other index gets the second page's
 * content. The first page's dialog places an illustration between its first question and answer;
 * the second page's dialog has no image.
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
import androidx.constraintlayout.compose.Dimension

import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.ActionPageQueryView
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.TopicAnswerTag
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.TopicAskTag

import app.theme.SizeTokens

/**
 * describe:记录
 */
class AiSpeechRecordItemFragment : BaseAiSpeechItemFragment() {

    /**
     * Must stay in step with the index checks below: index 0 is the first page, and any other
     * index, such as 1, gets the second page.
     */
    override fun pageCount(): Int = 2

    override fun titleId(): Int = AppResources.StringIds.libs_guide_ai_speech_item_record

    /**
     * The first two values are the title and description string ids. The inner triple holds three
     * names: both pages share the first two, and only the third, the car or people background,
     * differs.
     */
    override fun itemContentConfig(pageIndex: Int): Triple<Int, Int, Triple<String, String, String>> {
        return if (pageIndex == 0) {
            Triple(
                AppResources.StringIds.libs_guide_ai_speech_take_photo_title,
                AppResources.StringIds.libs_guide_ai_speech_take_photo_desc,
                Triple("guide_speech", "guide_record_cover", "guide_speech_record_car_background")
            )
        } else {
            Triple(
                AppResources.StringIds.libs_guide_ai_speech_random_title,
                AppResources.StringIds.libs_guide_ai_speech_random_desc,
                Triple("guide_speech", "guide_record_cover", "guide_speech_record_people_background")
            )
        }
    }

    /**
     * Shows three sample query strings for the first page through the shared ActionPageQueryView.
     */
    @Composable
    private fun PageOneActionView() {
        ActionPageQueryView(
            listOf(
                AppResources.StringIds.libs_guide_ai_speech_take_photo_note,
                AppResources.StringIds.libs_guide_ai_speech_take_photo_picture,
                AppResources.StringIds.libs_guide_ai_speech_take_photo_key
            )
        )
    }

    /**
     * Same as the first page's query row, but with the three sample strings for the second page.
     */
    @Composable
    private fun PageTwoActionView() {
        ActionPageQueryView(
            listOf(
                AppResources.StringIds.libs_guide_ai_speech_random_express,
                AppResources.StringIds.libs_guide_ai_speech_random_purchase,
                AppResources.StringIds.libs_guide_ai_speech_random_cost
            )
        )
    }

    /**
     * Returns a lambda instead of composing here, so the caller decides where and when the action
     * row is composed.
     */
    override fun itemActionView(pageIndex: Int): @Composable () -> Unit {
        return if (pageIndex == 0) {
            { PageOneActionView() }
        } else {
            { PageTwoActionView() }
        }
    }

    /**
     * Builds a vertical chain in which each element's top hangs from the bottom of the one before
     * it, with a dpSize122 gap. Question tags are anchored to the end edge and answer tags to the
     * start edge, which gives a chat-like zigzag.
     */
    @Composable
    private fun PageDialogView(
        topicStr1: Int, topicStr2: Int,
        topicStr3: Int, topicStr4: Int, imgRes: Int
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SizeTokens.dpSize28)
        ) {
            // The five destructured references match the five constrained children below; adding
            // or removing a child needs a matching change here.
            val (topicAsk1, image, topicAnswer1, topicAsk2, topicAnswer2) = createRefs()
            TopicAskTag(
                modifier = Modifier.constrainAs(topicAsk1) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                },
                text = topicStr1
            )

            Image(
                painter = painterResource(id = imgRes),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(image) {
                        end.linkTo(parent.end)
                        // Because the image sits between the first question and answer, the first
                        // answer is pushed down by the image height plus the margin.
                        top.linkTo(topicAsk1.bottom, margin = SizeTokens.dpSize122)
                        width = Dimension.fillToConstraints
                    }
                    .fillMaxWidth(0.5f),
                contentScale = ContentScale.Crop
            )

            TopicAnswerTag(
                modifier = Modifier.constrainAs(topicAnswer1) {
                    start.linkTo(parent.start)
                    // Linking to the image rather than to topicAsk1 is what separates this layout
                    // from PageDialogView1.
                    top.linkTo(image.bottom, margin = SizeTokens.dpSize122)
                },
                text = topicStr2
            )

            TopicAskTag(
                modifier = Modifier.constrainAs(topicAsk2) {
                    end.linkTo(parent.end)
                    top.linkTo(topicAnswer1.bottom, margin = SizeTokens.dpSize122)
                },
                text = topicStr3
            )

            TopicAnswerTag(
                modifier = Modifier.constrainAs(topicAnswer2) {
                    start.linkTo(parent.start)
                    top.linkTo(topicAsk2.bottom, margin = SizeTokens.dpSize122)
                },
                text = topicStr4
            )
        }
    }

    /**
     * Same chain as PageDialogView without the image: the first answer links directly to the first
     * question's bottom.
     */
    @Composable
    private fun PageDialogView1(
        topicStr1: Int, topicStr2: Int,
        topicStr3: Int, topicStr4: Int,
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SizeTokens.dpSize28)
        ) {
            // Four references here, one for each tag.
            val (topicAsk1, topicAnswer1, topicAsk2, topicAnswer2) = createRefs()
            TopicAskTag(
                modifier = Modifier.constrainAs(topicAsk1) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                },
                text = topicStr1
            )

            TopicAnswerTag(
                modifier = Modifier.constrainAs(topicAnswer1) {
                    start.linkTo(parent.start)
                    top.linkTo(topicAsk1.bottom, margin = SizeTokens.dpSize122)
                },
                text = topicStr2
            )

            TopicAskTag(
                modifier = Modifier.constrainAs(topicAsk2) {
                    end.linkTo(parent.end)
                    top.linkTo(topicAnswer1.bottom, margin = SizeTokens.dpSize122)
                },
                text = topicStr3
            )

            TopicAnswerTag(
                modifier = Modifier.constrainAs(topicAnswer2) {
                    start.linkTo(parent.start)
                    top.linkTo(topicAsk2.bottom, margin = SizeTokens.dpSize122)
                },
                text = topicStr4
            )
        }
    }

    /**
     * Page 0 shows the car exchange with its illustration. Any other index shows the trunk
     * password exchange, which uses the image-free layout and so takes no drawable.
     */
    override fun itemDialogView(pageIndex: Int): @Composable () -> Unit = if (pageIndex == 0) {
        {
            PageDialogView(
                AppResources.StringIds.libs_guide_ai_speech_take_photo_car,
                AppResources.StringIds.libs_guide_ai_speech_take_photo_car_answer,
                AppResources.StringIds.libs_guide_ai_speech_take_photo_car_question_location,
                AppResources.StringIds.libs_guide_ai_speech_take_photo_car_answer_location,
                AppResources.DrawableRes2.ic_guide_speech_record_car_illustration
            )
        }
    } else {
        {
            PageDialogView1(
                AppResources.StringIds.libs_guide_ai_speech_random_trunk_password,
                AppResources.StringIds.libs_guide_ai_speech_random_trunk_answer,
                AppResources.StringIds.libs_guide_ai_speech_random_trunk_password_question,
                AppResources.StringIds.libs_guide_ai_speech_random_trunk_password_answer
            )
        }
    }
}
