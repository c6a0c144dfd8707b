/*
 * Shows a routed bind tutorial page in Compose, with a title bar, a scrolling middle column of
 * titles, an image and step texts, and a button row pinned at the bottom. The isSupportNewBind
 * flag picks one of two layouts. When true, the page shows the second and third steps and a
 * tappable solution link that opens a bottom hint dialog. When false, it shows a separator, a
 * sub-description and a reset button that navigates to the reset tutorial. The back arrow and the
 * confirm button both pop the navigation back stack. onViewCreated copies the bind_tutorial_scene
 * argument into scene.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.component

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.miwearglasses.AppResources.DrawableIds
import com.lannerex.supervision.feature.miwearglasses.AppResources.StringIds
import com.lannerex.supervision.feature.miwearglasses.AppResources.color
import com.lannerex.supervision.feature.miwearglasses.AppResources.layout
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.xiaomi.aimiwear_ui.components.LineSpace
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce
import com.lannerex.supervision.library.base.presentation.dialog.CommonBottomHintDialog
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import app.theme.ColorPalette
import app.theme.SizeTokens
import timber.log.Timber

/**
 * The ARouter annotation registers this fragment under the given path string, so the router can
 * find it by that path rather than by class.
 */
@Route(path = "/miwearglasses/BindTutorialNewBindFragment")
class BindTutorialNewBindFragment : BaseComposeFragment() {

    /**
     * 眼镜长亮界面,2:进入蓝牙界面
     */
    companion object {
        /**
         * Being const in the companion object, these are compile-time constants that other code
         * can read as BindTutorialNewBindFragment.SCENE_TURN_ON and SCENE_BLUE_TOOTH without an
         * instance.
         */
        const val SCENE_TURN_ON = 1
        const val SCENE_BLUE_TOOTH = 2
    }

    /**
     * Holds 0 until onViewCreated runs, and stays 0 when no arguments or no matching key were
     * supplied.
     */
    private var scene = 0

    // 是否支持新绑定流程
    private var isSupportNewBind = true

    /**
     * A plain var such as isSupportNewBind is not Compose state, so changing it after the first
     * composition does not by itself cause this lambda to recompose.
     */
    override val contentView: @Composable() () -> Unit = {
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorPalette.palette18),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 页面标题栏
            CommonTitleBar(getString(StringIds.bind_tutorial_new_bind_title_bar) , Modifier.fillMaxWidth()) {
                // popBackStack returns false when there was nothing to pop, and that Boolean is
                // only logged, not acted on.
                val popBackStack = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() ${popBackStack}")
            }

            // weight(1f) gives this column all height left over after the title bar and the bottom
            // button row, so only the middle part scrolls and the buttons stay at the bottom.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(scrollState)
                    .padding(horizontal = SizeTokens.dpSize20, vertical = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(SizeTokens.dpSize28))
                // 支持新绑定
                val title = if (isSupportNewBind) getString(
                    StringIds.bind_tutorial_new_bind_first_title) else getString(StringIds.bind_tutorial_new_bind_dialog_desc)
                // The heading depends on the flag: the first-step title when the new flow is
                // supported, otherwise the dialog description string used as the page heading.
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth(),
                    style = TextStyle(
                        color = ColorPalette.palette19,
                        fontSize = SizeTokens.dpSize251,
                        fontWeight = FontWeight.W500
                    )
                )

                Spacer(modifier = Modifier.height(SizeTokens.dpSize28))
                // The same image is shown in both layouts, and a null contentDescription leaves it
                // out of accessibility announcements.
                Image(
                    painter = painterResource(DrawableIds.bind_tutorial_new_bind_fir),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth())

                // This spacer comes before the branch, so every layout gets this gap under the
                // image.
                Spacer(modifier = Modifier.height(SizeTokens.dpSize134))

                // Everything up to the else belongs to the new bind flow: the second and third
                // steps, then the solution link.
                if (isSupportNewBind) {
                    // The top padding adds to the spacer just above, so this title sits dpSize134
                    // plus dpSize134 below the image, twice the token.
                    Text(
                        text = getString(StringIds.bind_tutorial_new_bind_second_title),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = SizeTokens.dpSize134),
                        style = TextStyle(
                            color = ColorPalette.palette19,
                            fontSize = SizeTokens.dpSize251,
                            fontWeight = FontWeight.W500
                        )
                    )
                    Spacer(modifier = Modifier.height(SizeTokens.dpSize134))
                    Text(
                        text = getString(StringIds.bind_tutorial_new_bind_second_desc),
                        modifier = Modifier
                            .fillMaxWidth(),
                        style = TextStyle(
                            color = ColorPalette.palette28,
                            fontSize = SizeTokens.fontSize14,
                            fontWeight = FontWeight.W500
                        )
                    )
                    Spacer(modifier = Modifier.height(SizeTokens.dpSize28))
                    // As with the second title, the padding and the preceding spacer add up,
                    // giving a double dpSize134 gap above the third title.
                    Text(
                        text = getString(StringIds.bind_tutorial_new_bind_third_title),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = SizeTokens.dpSize134),
                        style = TextStyle(
                            color = ColorPalette.palette19,
                            fontSize = SizeTokens.dpSize251,
                            fontWeight = FontWeight.W500
                        )
                    )
                    Spacer(modifier = Modifier.height(SizeTokens.dpSize134))

                    Text(
                        text = getString(StringIds.bind_tutorial_new_bind_third_desc_one),
                        modifier = Modifier
                            .fillMaxWidth(),
                        style = TextStyle(
                            color = ColorPalette.palette28,
                            fontSize = SizeTokens.fontSize14,
                            fontWeight = FontWeight.W500
                        )
                    )

                    Spacer(modifier = Modifier.height(SizeTokens.dpSize28))

                    // 点击解决方案
                    ClickableLinkText() {
                        // A new dialog is built on each tap of the link, and only its sure action
                        // navigates; it passes the same reset-tutorial resource ids and the same
                        // final 3 as the reset button further down.
                        val dialog = CommonBottomHintDialog(sureAction = {
                            HexaRouter.BindTutorial.navigateToResetBindTutorial(
                                this@BindTutorialNewBindFragment,
                                StringIds.bind_tutorial_reset_first_tile,
                                DrawableIds.bind_tutorial_reset_fir,
                                StringIds.bind_tutorial_reset_first_image_tile,
                                StringIds.bind_tutorial_reset_first_image_desc,
                                DrawableIds.bind_tutorial_reset_sec,
                                StringIds.bind_tutorial_reset_second_image_tile,
                                StringIds.bind_tutorial_reset_second_image_desc,
                                StringIds.bind_tutorial_reset_button_desc,
                                3
                            )
                        })
                        // The dialog's layout resource is set before show, and the dialog is shown
                        // on the activity's fragment manager under the tag newBindPhoneDialog, not
                        // on this fragment's child manager.
                        dialog.setLayout(layout.dialog_new_bind_phone)
                        dialog.show(requireActivity().supportFragmentManager, "newBindPhoneDialog")
                    }
                } else {
                    // In the fallback layout a divider sits between two spacers in place of the
                    // step texts.
                    Spacer(modifier = Modifier.height(SizeTokens.dpSize28))
                    LineSpace()

                    Spacer(modifier = Modifier.height(SizeTokens.dpSize134))

                    // The TextStyle here passes color and font size by position, the first two
                    // constructor parameters, giving the same look as the named-argument styles
                    // above.
                    Text(
                        text = getString(StringIds.bind_tutorial_new_bind_dialog_desc_sub),
                        modifier = Modifier
                            .fillMaxWidth(),
                        style = TextStyle(
                            ColorPalette.palette28,
                            SizeTokens.fontSize14,
                            fontWeight = FontWeight.W500
                        ),
                    )

                }
            }

            // The bottom padding keeps the buttons off the screen edge, and the spacedBy gap only
            // shows when the cancel button is also present.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = SizeTokens.dpSize41,
                        top = 0.dp,
                        end = SizeTokens.dpSize41,
                        bottom = SizeTokens.dpSize41
                    ),
                horizontalArrangement = Arrangement.spacedBy(SizeTokens.dpSize10),
                verticalAlignment = Alignment.Top
            ) {
                // The reset button appears only when the new flow is not supported; with both
                // buttons at weight 1f they split the row width equally, and alone the confirm
                // button takes the full width.
                if (!isSupportNewBind) {
                    // A horizontal gradient with the same color twice gives a solid fill while
                    // still using the Brush parameter that both buttons share.
                    CancelButton(
                        modifier = Modifier
                            .weight(1f)
                            .height(SizeTokens.dpSize90),
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                ColorPalette.palette31, ColorPalette.palette31,
                            )
                        ),
                        textColor = ColorPalette.palette30,
                        textRes = StringIds.bind_tutorial_new_bind_dialog_reset,
                        onCancel = {
                            // 跳转到绑定问题界面
                            HexaRouter.BindTutorial.navigateToResetBindTutorial(
                                this@BindTutorialNewBindFragment,
                                StringIds.bind_tutorial_reset_first_tile,
                                DrawableIds.bind_tutorial_reset_fir,
                                StringIds.bind_tutorial_reset_first_image_tile,
                                StringIds.bind_tutorial_reset_first_image_desc,
                                DrawableIds.bind_tutorial_reset_sec,
                                StringIds.bind_tutorial_reset_second_image_tile,
                                StringIds.bind_tutorial_reset_second_image_desc,
                                StringIds.bind_tutorial_reset_button_desc,
                                3
                            )
                        }
                    )
                }

                // The label switches with the flag, but the action is the same in both layouts:
                // pop back to the previous screen and log the result.
                ConfirmButton(
                    modifier = Modifier
                        .weight(1f)
                        .height(SizeTokens.dpSize90),
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            ColorPalette.palette42,
                            ColorPalette.palette40
                        )
                    ),
                    textColor = ColorPalette.palette18,
                    textRes = if (isSupportNewBind) StringIds.bind_tutorial_new_bind_first_button else StringIds.IKnow,
                    onConfirm = {
                        // 返回上一页
                        val popBackStack = findNavController().popBackStack()
                        Timber.tag("NavController").d("pop() ${popBackStack}")
                    }
                )
            }
        }
    }

    /**
     * The clip comes before background, so the fill is drawn inside the rounded shape; with the
     * modifiers in the other order the corners would stay square.
     */
    @Composable
    fun CancelButton(
        modifier: Modifier,
        brush: Brush,
        textColor: Color,
        @StringRes textRes: Int,
        onCancel: () -> Unit
    ) {
        Box(
            modifier = modifier
                .clip(RoundedCornerShape(SizeTokens.dpSize16))
                .background(brush)
                .clickDebounce(debouncePeriod = 1000L) {
                    // clickDebounce with 1000 ms drops repeated taps inside that window, so a fast
                    // double tap does not fire onCancel twice.
                    onCancel()
                }
        ) {
            Text(
                text = stringResource(textRes),
                modifier = Modifier
                    .align(Alignment.Center),
                style = TextStyle(
                    color = textColor,
                    fontSize = SizeTokens.dpSize251,
                    fontWeight = FontWeight.W500,
                    fontFamily = FontFamily.Default,
                    textAlign = TextAlign.Center
                )
            )
        }
    }

    /**
     * The link text comes from a resource marked with (click) and (/click). For "Need help?
     * (click)See fix(/click) now" the first part is "Need help? ", the link is "See fix", and "
     * now" is not shown at all. Without markers, split returns the whole string as its only
     * element, so the whole string is shown as plain text and the link is empty. The link uses
     * plain clickable, with no debounce like the buttons have.
     */
    @Composable
    fun ClickableLinkText(onClickSolution: () -> Unit) {

        // Load the string from resources
        val annotatedString = stringResource(id = StringIds.bind_tutorial_new_bind_third_desc_two)

        // Split the string manually using basic string manipulation
        val textBeforeClick = annotatedString.split("(click)").firstOrNull() ?: ""
        // Splitting on either marker leaves the link text at index 1; fewer than two parts means
        // no opening marker, and the link text is then empty.
        val clickableText = annotatedString
            .split("(click)", "(/click)")
            .let { parts ->
                if (parts.size > 1) parts[1] else ""
            }

        // Row to hold two text parts side by side
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = SizeTokens.dpSize41),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // First part of the text (before the clickable part)
            Text(
                text = textBeforeClick,
                style = TextStyle(
                    color = Color.White.copy(alpha = 0.7f), // 70% opacity white
                    fontSize = SizeTokens.fontSize14,
                    fontWeight = FontWeight.W500
                )
            )

            // Clickable part (text inside (click) and (/click))
            Text(
                modifier = Modifier.clickable(
                    onClick = { onClickSolution() } // Trigger the passed click lambda
                ),
                text = clickableText,
                style = TextStyle(
                    color = colorResource(id = color.Primary), // Primary color for clickable text
                    fontSize = SizeTokens.fontSize14,
                    fontWeight = FontWeight.W500
                )
            )
        }
    }


    /**
     * Built the same way as CancelButton, with the rounded clip drawn before the background and
     * clicks debounced to 1000 ms; only the callback name differs.
     */
    @Composable
    fun ConfirmButton(
        modifier: Modifier,
        brush: Brush,
        textColor: Color,
        @StringRes textRes: Int,
        onConfirm: () -> Unit
    ) {
        Box(
            modifier = modifier
                .clip(RoundedCornerShape(SizeTokens.dpSize16))
                .background(brush)
                .clickDebounce(debouncePeriod = 1000L) {
                    // Runs at most once per 1000 ms window, so rapid taps cannot pop the back
                    // stack twice in a row.
                    onConfirm()
                }
        ) {
            Text(
                text = stringResource(textRes),
                modifier = Modifier
                    .align(Alignment.Center),
                style = TextStyle(
                    color = textColor,
                    fontSize = SizeTokens.dpSize251,
                    fontWeight = FontWeight.W500,
                    fontFamily = FontFamily.Default,
                    textAlign = TextAlign.Center
                )
            )
        }
    }


    /**
     * super runs first, so the base fragment finishes its own view setup before the scene argument
     * is read.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt returns 0 when the key is absent, and the elvis operator covers the case where
        // arguments itself is null, so scene is always a plain Int here.
        scene = arguments?.getInt("bind_tutorial_scene") ?: 0
    }
}
