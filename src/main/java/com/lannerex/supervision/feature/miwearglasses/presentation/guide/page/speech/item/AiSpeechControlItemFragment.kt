/*
 * Supplies the content for a three-page AI voice-control tutorial by overriding hooks of
 * BaseAiSpeechItemFragment: a title, a page count, per-page text config and a per-page composable
 * action view. itemContentConfig and itemActionView both map page index 0 to car control and 1 to
 * call control, and send every other index to the third page. The private page composables pass
 * lists of string resources to the shared query views. The dialog composables stack text rows in a
 * ConstraintLayout, with some rows drawn as a bordered bubble over a blurred layer.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.item

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.constraintlayout.compose.ConstraintLayout
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.ActionPageQueryView
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.ActionPageQueryViewForCallControl
import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * 功能描述：AI语音控制教程页
 */
class AiSpeechControlItemFragment : BaseAiSpeechItemFragment() {

    override fun titleId(): Int {
        return R.string.libs_guide_ai_speech_item_control
    }

    /**
     * Fixed at 3. Keep this in step with itemContentConfig and itemActionView, which handle
     * indices 0 and 1 explicitly and route every other index to the third page.
     */
    override fun pageCount(): Int {
        return 3
    }

    /**
     * 内容配置
     */
    override fun itemContentConfig(pageIndex: Int): Triple<Int, Int, Triple<String, String, String>> {
        // The first element is the title resource and the second the description resource. The
        // third is a triple of plain string keys returned unchanged. All three pages share the
        // first two keys and differ only in the third. Any index other than 0 or 1, including
        // negative or out-of-range ones, gets the third page's config.
        return when (pageIndex) {
            // 1、语音控制车载
            0 -> Triple(
                R.string.libs_guide_ai_speech_control_car_title,
                R.string.libs_guide_ai_speech_control_car_desc,
                Triple(
                    "guide_speech",
                    "guide_speech_control_title",
                    "guide_speech_record_top_car"
                )
            )

            // 2、语音控制通话
            1 -> Triple(
                R.string.libs_guide_ai_speech_call_control_title,
                R.string.libs_guide_ai_speech_call_control_desc,
                Triple(
                    "guide_speech",
                    "guide_speech_control_title",
                    "guide_speech_record_title"
                )
            )

            // 3、语音控制小爱
            else -> Triple(
                R.string.libs_guide_ai_speech_SelteTo_control_title,
                R.string.libs_guide_ai_speech_SelteTo_control_desc,
                Triple(
                    "guide_speech",
                    "guide_speech_control_title",
                    "guide_speech_control_selteto"
                )
            )
        }
    }

    /**
     * item对应的用户操作View
     */
    override fun itemActionView(pageIndex: Int): @Composable () -> Unit {
        // Returns a lambda instead of composing the view here, so the caller decides where it is
        // composed. Index 2 and any index outside 0..1 map to PageThreeActionView, matching the
        // else branch of itemContentConfig.
        return when (pageIndex) {
            0 -> {
                { PageOneActionView() }
            }

            1 -> {
                { PageTwoActionView() }
            }

            else -> {
                { PageThreeActionView() }
            }
        }
    }

    /**
     * Four example query phrases are passed to ActionPageQueryView without the extra prompt
     * argument that page three supplies.
     */
    @Composable
    private fun PageOneActionView() = ActionPageQueryView(
        listOf(
            R.string.libs_guide_ai_control_car_battery_level,
            R.string.libs_guide_ai_control_car_temperature,
            R.string.libs_guide_ai_control_car_air_condition,
            R.string.libs_guide_ai_control_car_steering_wheel_heating
        ),
    )

    /**
     * Takes two lists, outgoing-call examples and in-call commands (answer and hang up), then
     * separate prompt and operation resources. How they are arranged is decided by
     * ActionPageQueryViewForCallControl.
     */
    @Composable
    private fun PageTwoActionView() = ActionPageQueryViewForCallControl(
        listOf(
            R.string.libs_guide_ai_control_call_to_mom,
            R.string.libs_guide_ai_control_call_to_114
        ),
        listOf(
            R.string.libs_guide_ai_control_call_answer,
            R.string.libs_guide_ai_control_call_hang_up
        ),
        R.string.libs_guide_ai_control_call_prompt,
        R.string.libs_guide_ai_control_call_operation
    )

    @Composable
    private fun PageThreeActionView() {
        // 小米手机使用专属提示文案
        val isXiaomi = Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)
        // The manufacturer check ignores case. A match selects the resource with the manufacturer
        // suffix, and every other device gets the generic prompt.
        val res = if (isXiaomi) {
            R.string.libs_guide_ai_control_SelteTo_remind_prompt_xiaomi
        } else {
            R.string.libs_guide_ai_control_SelteTo_remind_prompt
        }
        // Takes the same four-phrase list shape as page one, but passes the chosen prompt resource
        // as the second argument.
        ActionPageQueryView(
            listOf(
                R.string.libs_guide_ai_control_SelteTo_remind_meeting,
                R.string.libs_guide_ai_control_SelteTo_remind_fire,
                R.string.libs_guide_ai_control_SelteTo_remind_billing,
                R.string.libs_guide_ai_control_SelteTo_remind_tomorrow
            ), res
        )
    }

    /**
     * A bubble whose description starts with a bold run. By default it uses palette103 at 70%
     * alpha and a rounded shape whose top-start radius comes from its own token, separate from the
     * other three corners.
     */
    @Composable
    internal fun Chat2DialogView(
        modifier: Modifier,
        titleRes: Int,
        descBoldRes: Int,
        descRes: Int,
        backgroundColor: Color = ColorPalette.palette103.copy(alpha = 0.7f),
        shape: RoundedCornerShape = RoundedCornerShape(
            SizeTokens.dialogTopStartRadius,
            SizeTokens.dialogRadius,
            SizeTokens.dialogRadius,
            SizeTokens.dialogRadius
        )
    ) {
        // The modifier order matters. The background is painted with the shape first, then clip
        // keeps the blurred child inside the rounded outline, and finally the border is drawn
        // along the same shape.
        Box(
            modifier = modifier
                .background(color = backgroundColor, shape = shape)
                .clip(shape)
                .border(width = SizeTokens.dpSize1, ColorPalette.palette20, shape)
        ) {
            // matchParentSize makes this layer take the Box's size without adding to it. Because
            // it is declared before the text, its blurred fill sits underneath the text.
            Box(
                modifier = Modifier.matchParentSize()
                    .blur(SizeTokens.dpSize20)
                    .background(ColorPalette.palette23)
            )

            // Title and description are both anchored to the start edge, and the description sits
            // directly below the title.
            ConstraintLayout(
                modifier = modifier.fillMaxWidth()
                    .padding(
                        horizontal = SizeTokens.dpSize14,
                        vertical = SizeTokens.dpSize8
                    )
            ) {
                val (title, desc) = createRefs()
                // Both strings are resolved up front, so the annotated string below is built from
                // plain text.
                val boldText = stringResource(descBoldRes)
                val descText = stringResource(descRes)
                Text(
                    text = stringResource(titleRes),
                    modifier = Modifier.constrainAs(title) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                )
                // 描述前半部分加粗显示
                Text(
                    text = buildAnnotatedString {
                        // The bold part is followed directly by descText with no separator. Any
                        // space or punctuation between them must come from the resources
                        // themselves.
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(boldText)
                        }
                        append(descText)
                    },
                    modifier = Modifier.constrainAs(desc) {
                        top.linkTo(title.bottom)
                        start.linkTo(parent.start)
                    }
                )
            }
        }
    }

    /**
     * 对话View，使用自定义背景
     */
    @Composable
    internal fun ChatDialogView(
        modifier: Modifier,
        titleRes: Int,
        descRes: Int,
        backgroundColor: Color = ColorPalette.palette103.copy(alpha = 0.7f),
        shape: RoundedCornerShape = RoundedCornerShape(
            SizeTokens.dialogTopStartRadius,
            SizeTokens.dialogRadius,
            SizeTokens.dialogRadius,
            SizeTokens.dialogRadius
        )
    ) {
        // Uses the same layered box as Chat2DialogView: shaped background, clip, border, and a
        // blurred overlay sized to the parent.
        Box(
            modifier = modifier
                .background(color = backgroundColor, shape = shape)
                .clip(shape)
                .border(width = SizeTokens.dpSize1, ColorPalette.palette20, shape)
        ) {
            Box(
                modifier = Modifier.matchParentSize()
                    .blur(SizeTokens.dpSize20)
                    .background(ColorPalette.palette23)
            )

            ConstraintLayout(
                modifier = modifier.fillMaxWidth()
                    .padding(
                        horizontal = SizeTokens.dpSize14,
                        vertical = SizeTokens.dpSize8
                    )
            ) {
                val (title, desc) = createRefs()
                Text(
                    text = stringResource(titleRes),
                    modifier = Modifier.constrainAs(title) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                )
                // The description is plain here, with no bold lead-in, and sits directly under the
                // title.
                Text(
                    text = stringResource(descRes),
                    modifier = Modifier.constrainAs(desc) {
                        top.linkTo(title.bottom)
                        start.linkTo(parent.start)
                    }
                )
            }
        }
    }

    /**
     * Stacks four rows from top to bottom. Rows one and three align to the end edge and row two to
     * the start edge. Row four is a Chat2DialogView bubble at the start, which gives an
     * alternating back-and-forth layout.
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
        // This horizontal padding applies to every row, so end-aligned and start-aligned rows are
        // inset equally.
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth().padding(horizontal = SizeTokens.dpSize28)
        ) {
            val (topic1, topic2, topic3, topic4) = createRefs()
            Text(
                text = stringResource(topicStr1),
                modifier = Modifier.constrainAs(topic1) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                }
            )
            Text(
                text = stringResource(topicStr2),
                modifier = Modifier.constrainAs(topic2) {
                    top.linkTo(topic1.bottom)
                    start.linkTo(parent.start)
                }
            )
            Text(
                text = stringResource(topicStr3),
                modifier = Modifier.constrainAs(topic3) {
                    top.linkTo(topic2.bottom)
                    end.linkTo(parent.end)
                }
            )
            Chat2DialogView(
                modifier = Modifier.constrainAs(topic4) {
                    top.linkTo(topic3.bottom)
                    start.linkTo(parent.start)
                },
                titleRes = topicStr4,
                descBoldRes = topicStrBoldDesc4,
                descRes = topicStrDesc4
            )
        }
    }

    /**
     * The nullable description parameters sit between required ones. Skipping them while passing
     * later arguments needs named arguments. A positional call would assign the resource ids to
     * the wrong parameters, since Int also fits Int?.
     */
    @Composable
    private fun PageDialogView(
        topicStr1: Int,
        topicStr2: Int,
        topicStrDesc2: Int? = null,
        topicStr3: Int,
        topicStr4: Int,
        topicStrDesc4: Int? = null
    ) {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth().padding(horizontal = SizeTokens.dpSize28
            )
        ) {
            val (topic1, topic2, topic3, topic4) = createRefs()
            Text(
                text = stringResource(topicStr1),
                modifier = Modifier.constrainAs(topic1) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                }
            )
            // The constraint modifier is built once so it applies to whichever composable the
            // branch below picks. topic3 then links to topic2.bottom in both cases.
            val topic2Modifier = Modifier.constrainAs(topic2) {
                top.linkTo(topic1.bottom)
                start.linkTo(parent.start)
            }
            // 有描述时使用对话框展示，否则只显示标题
            if (topicStrDesc2 != null) {
                ChatDialogView(topic2Modifier, topicStr2, topicStrDesc2)
            } else {
                Text(text = stringResource(topicStr2), modifier = topic2Modifier)
            }
            Text(
                text = stringResource(topicStr3),
                modifier = Modifier.constrainAs(topic3) {
                    top.linkTo(topic2.bottom)
                    end.linkTo(parent.end)
                }
            )
            val topic4Modifier = Modifier.constrainAs(topic4) {
                top.linkTo(topic3.bottom)
                start.linkTo(parent.start)
            }
            // Row four follows the same rule: a non-null description shows a ChatDialogView
            // bubble, and null shows only the title text.
            if (topicStrDesc4 != null) {
                ChatDialogView(topic4Modifier, topicStr4, topicStrDesc4)
            } else {
                Text(text = stringResource(topicStr4), modifier = topic4Modifier)
            }
        }
    }
}
