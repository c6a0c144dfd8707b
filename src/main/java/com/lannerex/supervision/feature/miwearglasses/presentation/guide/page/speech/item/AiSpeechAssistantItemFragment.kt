/*
 * Builds a paged guide on voice interaction with the glasses. For each page index it supplies a
 * composable for the action area, a title and description resource with three key strings, and an
 * optional tip bubble. The page count and the last page depend on the currently bound device,
 * which is looked up through BlueDeviceDbHelper each time it is needed. They also depend on a lens
 * color ability that is read once when the fragment is built. The last page chooses between lens
 * color commands with "mutable" keys and brightness commands with "single" keys, and both
 * itemActionView and itemContentConfig use the same test for this. Every index past 4 falls to
 * that last page.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.item

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.ActionPageQueryView
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.component.ActionPageView
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.aivs.AiMiWearObserverImpl

import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * Represents a fragment responsible for composing content for the AI Speech Item.
 * This class encapsulates the logic for rendering UI components and displaying
 * appropriate content based on the state of the Bluetooth device.
 */
class AiSpeechAssistantItemFragment : BaseAiSpeechItemFragment() {
    /**
     * This is read once when the fragment instance is created and never refreshed, so isMutable
     * does not see later changes in the reported ability. A null result makes isMutable false.
     */
    private val ability: Triple<Int, Int, IntArray>? =
        AiMiWearObserverImpl.INSTANCE.getGlassColorAbility()

    /**
     * Each branch returns a lambda instead of composing directly, so nothing here runs until the
     * caller invokes the returned composable. The page order matches itemContentConfig index for
     * index.
     */
    override fun itemActionView(pageIndex: Int): @Composable (() -> Unit) = when (pageIndex) {
        0 -> {
            { PageOneActionView() }
        }

        1 -> {
            { PageTwoActionView() }
        }

        2 -> {
            { PageThreeActionView() }
        }

        3 -> {
            { PageFourActionView() }
        }

        4 -> {
            { PageFiveActionView() }
        }

        else -> {
            {
                // This test runs inside the lambda, so the bound device and its SN are read each
                // time the composable runs. A missing device or SN passes an empty string to
                // isSpecialSn. A special SN or a mutable ability shows the lens color commands,
                // and only when both fail does the brightness list show.
                if (
                    DeviceCodeChecker.isSpecialSn(getBondDevice()?.sn ?: "") || isMutable()
                ) {
                    PageSixActionView()
                } else {
                    PageSevenActionView()
                }
            }
        }
    }

    /**
     * Returns the page's title resource, its description resource and three strings. The first two
     * strings are the same on every page, and only the third varies per page.
     */
    override fun itemContentConfig(pageIndex: Int): Triple<Int, Int, Triple<String, String, String>> =
        when (pageIndex) {
            0 -> {
                Triple(
                    R.string.libs_gide_basic_voice_interaction_query_title,
                    R.string.libs_gide_basic_voice_interaction_query_desc,
                    Triple(
                        "guide_speech",
                        "guide_speech_item",
                        "guide_ai_speech_item_query"
                    )

                )
            }

            1 -> {
                Triple(
                    R.string.libs_gide_basic_voice_interaction_exit_title,
                    R.string.libs_gide_basic_voice_interaction_exit_desc,
                    Triple(
                        "guide_speech",
                        "guide_speech_item",
                        "guide_ai_speech_item_quit"
                    )
                )
            }

            2 -> {
                Triple(
                    R.string.libs_gide_basic_voice_interaction_interrupt_title,
                    R.string.libs_gide_basic_voice_interaction_interrupt_desc,
                    Triple(
                        "guide_speech",
                        "guide_speech_item",
                        "guide_ai_speech_item_interrupt"
                    )

                )
            }

            3 -> {
                Triple(
                    R.string.libs_gide_basic_voice_interaction_system_weak_up_title,
                    R.string.libs_gide_basic_voice_interaction_system_weak_up_desc,
                    Triple(
                        "guide_speech",
                        "guide_speech_item",
                        "guide_ai_speech_item_weak_up"
                    )
                )
            }

            4 -> {
                Triple(
                    R.string.libs_guide_ai_speech_camera_title,
                    R.string.libs_guide_ai_speech_camera_desc,
                    Triple(
                        "guide_speech",
                        "guide_speech_item",
                        "guide_ai_speech_item_video"
                    )
                )
            }

            else -> {
                // The layout depends on the bound device's SN and the lens color ability
                val singleCameraShow = !DeviceCodeChecker.isSpecialSn(
                    getBondDevice()?.sn ?: ""
                ) && !isMutable()
                // The title and description are fixed for this page. Only the third key changes,
                // between "single" and "mutable".
                Triple(
                    R.string.libs_guide_ai_speech_glass_title,
                    R.string.libs_guide_ai_speech_glass_desc,
                    if (singleCameraShow) {
                        // This is chosen when the SN is not special and isMutable is false. That
                        // is exactly the case in which itemActionView shows PageSevenActionView,
                        // since singleCameraShow is the negation of that view's test.
                        Triple(
                            "guide_speech",
                            "guide_speech_item",
                            "guide_ai_speech_item_single"
                        )
                    } else {
                        Triple(
                            "guide_speech",
                            "guide_speech_item",
                            "guide_ai_speech_item_mutable"
                        )
                    }

                )
            }
        }

    /**
     * Only the first two pages get a tip bubble. All other indices return an empty composable, so
     * every index still yields something callable.
     */
    override fun itemDialogView(pageIndex: Int): @Composable (() -> Unit) = when (pageIndex) {
        0 -> {
            {
                PageOneDialogView(
                    R.string.libs_guide_ai_speech_selteto
                )
            }
        }

        1 -> {
            {
                PageOneDialogView(R.string.libs_guide_ai_speech_selteto_weak_up_or_exit)
            }
        }

        else -> {
            {}
        }
    }

    // Legacy devices show one page fewer
    override fun pageCount(): Int = when (DeviceCodeChecker.isLegacySn(getBondDevice()?.sn ?: "")) {
        // A non-legacy SN gives 6 pages, indices 0 to 5, and the last of these is the lens page.
        // Any other result, including a legacy SN, gives 5, so only indices 0 to 4 fall within the
        // count. A missing device is checked with an empty SN.
        false -> 6
        else -> 5
    }

    /**
     * Queries the bound device for the current model on every call with no caching. As a result,
     * pageCount, itemActionView and itemContentConfig each look it up separately.
     */
    private fun getBondDevice(): BondDevice? = BlueDeviceDbHelper.getBondDeviceOfCurrentModel()

    /**
     * Pairs each resolved description with a list of keyword strings. This page has two
     * descriptions with one keyword each, plus a footnote resource.
     */
    @Composable
    private fun PageOneActionView() {
        // 语音唤醒
        ActionPageView(
            contents = listOf(
                stringResource(id = R.string.libs_guide_ai_speech_desc_voice_wakeup) to
                        listOf(
                            stringResource(
                                id = R.string.libs_guide_ai_speech_kw_voice_wakeup
                            )

                        ),
                stringResource(id = R.string.libs_guide_ai_speech_desc_touch_wakeup) to
                        listOf(
                            stringResource(id = R.string.libs_guide_ai_speech_kw_touch_wakeup)
                        )
            ),
            footnote = R.string.libs_guide_ai_speech_tip_led_on
        )
    }

    /**
     * Same shape as the first page, with the exit descriptions, the exit keywords and a different
     * footnote.
     */
    @Composable
    private fun PageTwoActionView() {
        ActionPageView(
            contents = listOf(
                stringResource(id = R.string.libs_guide_ai_speech_desc_voice_exit) to
                        listOf(
                            stringResource(
                                id = R.string.libs_guide_ai_speech_kw_voice_exit
                            )
                        ),
                stringResource(id = R.string.libs_guide_ai_speech_desc_touch_exit) to
                        listOf(
                            stringResource(
                                id = R.string.libs_guide_ai_speech_kw_touch_exit
                            )
                        )
            ),
            footnote = R.string.libs_guide_ai_speech_tip_led_off
        )
    }

    /**
     * Two description and keyword pairs like the earlier pages, but this passes an icon resource
     * instead of a footnote.
     */
    @Composable
    private fun PageThreeActionView() {
        ActionPageView(
            contents = listOf(
                stringResource(id = R.string.libs_guide_ai_speech_desc_keep_listening) to
                        listOf(
                            stringResource(
                                id = R.string.libs_guide_ai_speech_kw_keep_listening
                            )
                        ),
                stringResource(id = R.string.libs_guide_ai_speech_desc_interrupt_response) to
                        listOf(
                            stringResource(
                                id = R.string.libs_guide_ai_speech_kw_interrupt_response
                            )
                        )
            ),
            icRes = R.drawable.ic_ai_speech_dot
        )
    }

    /**
     * One description paired with three keywords, with neither a footnote nor an icon.
     */
    @Composable
    private fun PageFourActionView() {
        ActionPageView(
            contents = listOf(
                stringResource(id = R.string.libs_guide_ai_speech_desc_priority_devices) to
                        listOf(
                            stringResource(
                                id = R.string.libs_guide_ai_speech_kw_priority_env
                            ),
                            stringResource(
                                id = R.string.libs_guide_ai_speech_kw_button_wakeup
                            ),
                            stringResource(
                                id = R.string.libs_guide_ai_speech_kw_quiet_wakeup
                            )
                        )
            )
        )
    }

    /**
     * ActionPageQueryView takes raw string resource ids rather than resolved strings, unlike
     * ActionPageView, so no stringResource calls are made here. It gets four query phrases and a
     * footnote.
     */
    @Composable
    private fun PageFiveActionView() {
        ActionPageQueryView(
            contents = listOf(
                R.string.libs_guide_ai_speech_action_take_photo,
                R.string.libs_guide_ai_speech_action_start_recording,
                R.string.libs_guide_ai_speech_action_take_video,
                R.string.libs_guide_ai_speech_action_start_audio
            ),
            footnote = R.string.libs_guide_ai_speech_tip_manual_stop
        )
    }

    /**
     * Lens color commands, shown when the SN is special or isMutable is true.
     */
    @Composable
    private fun PageSixActionView() {
        ActionPageQueryView(
            contents = listOf(
                R.string.libs_guide_ai_speech_lens_change_color,
                R.string.libs_guide_ai_speech_lens_next_color,
                R.string.libs_guide_ai_speech_lens_color_pink,
                R.string.libs_guide_ai_speech_lens_color_blue
            ),
            footnote = R.string.libs_guide_ai_speech_tip_supported_colors
        )
    }

    /**
     * Brightness and transparency commands, shown when the SN is not special and isMutable is
     * false.
     */
    @Composable
    private fun PageSevenActionView() {
        ActionPageQueryView(
            contents = listOf(
                R.string.libs_guide_ai_speech_lens_brightness_level_3,
                R.string.libs_guide_ai_speech_lens_brightness_max,
                R.string.libs_guide_ai_speech_lens_increase_transparency,
                R.string.libs_guide_ai_speech_lens_decrease_brightness
            ),
            footnote = R.string.libs_guide_ai_speech_tip_transparency_levels
        )
    }

    /**
     * Both dialog pages share this composable and differ only in tipRes.
     */
    @Composable
    private fun PageOneDialogView(@StringRes tipRes: Int) {
        // The 0.5 alpha on the outer Box applies to everything drawn inside it, so the bubble
        // background and the text both appear at half opacity.
        Box(
            modifier = Modifier
                .padding(SizeTokens.dpSize852)
                .alpha(0.5f),
            contentAlignment = Alignment.TopStart
        ) {
            // RoundedCornerShape takes top start, top end, bottom end and bottom start in that
            // order. So the bottom-start corner gets the small dpSize2 radius and the other three
            // share dpSize122. The background is applied before the padding, so the colored shape
            // encloses the text together with its inner padding.
            Text(
                text = stringResource(tipRes),
                modifier = Modifier
                    .background(
                        ColorPalette.palette22,
                        shape = RoundedCornerShape(
                            SizeTokens.dpSize122,
                            SizeTokens.dpSize122,
                            SizeTokens.dpSize122,
                            SizeTokens.dpSize2
                        )
                    )
                    .padding(horizontal = SizeTokens.dpSize14, vertical = SizeTokens.dpSize10),
                style = TextStyle(
                    color = ColorPalette.palette26,
                    fontWeight = FontWeight.W400,
                    fontSize = SizeTokens.dpSize251,
                    lineHeight = SizeTokens.dpSize316
                )
            )
        }
    }

    /**
     * Title resource for the guide section as a whole, the same for every page index.
     */
    @StringRes
    override fun titleId(): Int = R.string.libs_guide_ai_speech_basic_voice_interaction

    /**
     * True only when ability is non-null and its first value equals 2. For example, (2, ...) gives
     * true and (1, ...) gives false. A null ability makes the safe call yield null, which the ==
     * true comparison turns into false.
     */
    private fun isMutable(): Boolean {
        return ability?.run {
            first == 2
        } == true
    }
}
