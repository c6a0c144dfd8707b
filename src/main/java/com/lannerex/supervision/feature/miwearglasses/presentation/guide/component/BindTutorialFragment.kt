/*
 * Shows one step of a device-binding tutorial whose title, picture, texts, button labels and
 * behaviour all come from integer arguments. onViewCreated copies the arguments into fields, and
 * contentView reads those fields to lay out a title bar, an image, two texts, a row of one or two
 * buttons and, in scene 3 only, a tappable tip. The confirm button hands off to onConfirmScene,
 * which either opens the next tutorial screen or pops back-stack entries, depending on the scene
 * code. The cancel button and the tip both lead to further tutorial screens created with scene 3.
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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.miwearglasses.AppResources.DrawableIds
import com.lannerex.supervision.feature.miwearglasses.AppResources.StringIds
import com.lannerex.supervision.feature.miwearglasses.AppResources.layout
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.presentation.dialog.CommonBottomHintDialog
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import kotlinx.coroutines.delay
import app.theme.ColorPalette
import app.theme.SizeTokens
import timber.log.Timber

@Route(path = "/miwearglasses/BindTutorialFragment")
class BindTutorialFragment : BaseComposeFragment() {
    /**
     * Scene codes are read from "bind_tutorial_scene" and passed on to the screens this one opens.
     * Each code picks a branch in onConfirmScene, and SCENE_NEW_BIND also adds the reset tip under
     * the buttons.
     */
    companion object {
        const val SCENE_TURN_ON = 1
        const val SCENE_BLUE_TOOTH = 2
        const val SCENE_NEW_BIND = 3
    }

    /**
     * Fields hold resource ids and the scene code, with 0 meaning "not supplied". They stay 0
     * until onViewCreated copies the arguments. A cancelButtonDescId of 0 hides the cancel button,
     * and a scene of 0 makes the confirm button do nothing.
     */
    private var titleId = 0
    private var imageId = 0
    private var imageTitleId = 0
    private var imageDescId = 0
    private var buttonDescId = 0
    private var cancelButtonDescId = 0
    private var scene = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bundle.getInt returns 0 for a missing key, and the elvis operator covers a null
        // arguments bundle. So each field ends up either holding a real value or 0, and reading it
        // never throws.
        titleId =
            arguments?.getInt("bind_tutorial_title") ?: 0
        imageId =
            arguments?.getInt("bind_tutorial_image") ?: 0
        imageTitleId =
            arguments?.getInt("bind_tutorial_image_title") ?: 0
        imageDescId =
            arguments?.getInt("bind_tutorial_image_desc") ?: 0
        buttonDescId =
            arguments?.getInt("bind_tutorial_button_desc") ?: 0
        cancelButtonDescId =
            arguments?.getInt("bind_tutorial_cancel_button_desc") ?: 0
        scene = arguments?.getInt("bind_tutorial_scene") ?: 0
    }

    /**
     * The layout is built from the fields above, so the values passed in the arguments decide
     * every text, image and button shown.
     */
    override val contentView: @Composable () -> Unit = {
        val isNeedResetTip = scene == SCENE_NEW_BIND
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // A reference is created for every child, including tip. The tip reference is only
            // attached to a composable when isNeedResetTip is true, but the button row may still
            // link to it.
            val (
                title, image,
                imageTitle, imageDesc,
                buttons, tip,
            ) = createRefs()
            // The title bar's back action pops exactly one back-stack entry. The Boolean result of
            // the pop is logged.
            CommonTitleBar(
                title = getString(titleId),
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top)
                }
            ) {
                findNavController().popBackStack()
                    .also { Timber.tag("NavController").d("pop() $it") }
            }

            // The image is centred horizontally under the title bar by linking both its start and
            // end to the parent.
            Image(
                painter = painterResource(id = imageId),
                contentDescription = "",
                modifier = Modifier.constrainAs(image) {
                    top.linkTo(title.bottom, margin = SizeTokens.dpSize14)
                    start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                    end.linkTo(parent.end, margin = SizeTokens.dpSize20)
                }
            )

            // Dimension.fillToConstraints makes the text span the space between its start and end
            // margins, so long strings wrap inside it instead of growing past the edges.
            Text(
                text = getString(imageTitleId),
                modifier = Modifier.constrainAs(imageTitle) {
                    top.linkTo(image.bottom, margin = SizeTokens.dpSize134)
                    start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                    end.linkTo(parent.end, margin = SizeTokens.dpSize20)
                    width = Dimension.fillToConstraints
                },
                style = TextStyle(
                    color = ColorPalette.palette19,
                    fontSize = SizeTokens.dpSize251,
                    fontWeight = FontWeight.W500,
                )
            )

            Text(
                text = getString(imageDescId),
                modifier = Modifier.constrainAs(imageDesc) {
                    top.linkTo(imageTitle.bottom, margin = SizeTokens.dpSize134)
                    start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                    end.linkTo(parent.end, margin = SizeTokens.dpSize20)
                    width = Dimension.fillToConstraints
                },
                style = TextStyle(
                    color = ColorPalette.palette28,
                    fontSize = SizeTokens.fontSize14,
                    fontWeight = FontWeight.W500
                )
            )

            // The button row is pinned to the bottom. In scene 3 it sits above the tip, and
            // otherwise it sits at the parent's bottom edge. Both buttons get weight 1f, so they
            // split the row width equally.
            Row(
                modifier = Modifier
                    .constrainAs(buttons) {
                        if (isNeedResetTip) {
                            bottom.linkTo(tip.top, margin = SizeTokens.dpSize10)
                        } else {
                            bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize41)
                        }
                    }
                    .fillMaxWidth()
                    .padding(
                        start = SizeTokens.dpSize41,
                        end = SizeTokens.dpSize41
                    ),
                horizontalArrangement = Arrangement.spacedBy(SizeTokens.dpSize10),
                verticalAlignment = Alignment.Top
            ) {
                // The cancel button appears only when a label id was supplied. Without it, the
                // confirm button is the only weighted child and fills the whole row width.
                if (cancelButtonDescId != 0) {
                    CancelButton(
                        modifier = Modifier
                            .weight(1f)
                            .height(SizeTokens.dpSize90),
                        brush = Brush.horizontalGradient(
                            listOf(
                                ColorPalette.palette31,
                                ColorPalette.palette31,
                            )
                        ),
                        textColor = ColorPalette.palette30,
                        textRes = cancelButtonDescId,
                    ) {
                        // The cancel action opens another tutorial screen with the given ids and
                        // SCENE_NEW_BIND. On that screen the confirm button pops three entries and
                        // the reset tip is shown.
                        HexaRouter.BindTutorial.navigateToSingleTutorial(
                            fragment = this@BindTutorialFragment,
                            backgroundTitleId = StringIds.bind_tutorial_blue_tooth_first_tile,
                            imageId = DrawableIds.bind_tutorial_blue_tooth_sec,
                            imageTitleId = StringIds.bind_tutorial_blue_tooth_second_image_tile,
                            imageDescId = StringIds.bind_tutorial_blue_tooth_second_image_desc,
                            buttonDescId = StringIds.bind_tutorial_blue_tooth_button_desc,
                            scene = SCENE_NEW_BIND,
                        )
                    }
                }

                // The confirm button's behaviour depends entirely on the scene field, through
                // onConfirmScene.
                ConfirmButton(
                    modifier = Modifier
                        .weight(1f)
                        .height(SizeTokens.dpSize90),
                    brush = Brush.horizontalGradient(
                        listOf(
                            ColorPalette.palette42,
                            ColorPalette.palette40,
                        )
                    ),
                    textColor = ColorPalette.palette18,
                    textRes = buttonDescId,
                ) {
                    onConfirmScene()
                }
            }

            // The tip exists only in scene 3. Tapping it opens a bottom dialog, and only that
            // dialog's confirm action navigates on, to a two-image reset tutorial that is also
            // created with SCENE_NEW_BIND.
            if (isNeedResetTip) {
                Text(
                    text = getString(StringIds.bind_tutorial_blue_tooth_button_tip),
                    modifier = Modifier
                        .constrainAs(tip) {
                            start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                            end.linkTo(parent.end, margin = SizeTokens.dpSize20)
                            bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize10)
                            width = Dimension.fillToConstraints
                        }
                        .clickable {
                            CommonBottomHintDialog(
                                sureAction = {
                                    HexaRouter.BindTutorial.navigateToResetBindTutorial(
                                        fragment = this@BindTutorialFragment,
                                        backgroundTitleId = StringIds.bind_tutorial_reset_first_tile,
                                        imageId = DrawableIds.bind_tutorial_reset_fir,
                                        imageTitleId = StringIds.bind_tutorial_reset_first_image_tile,
                                        imageDescId = StringIds.bind_tutorial_reset_first_image_desc,
                                        imageSecondId = DrawableIds.bind_tutorial_reset_sec,
                                        imageTitleSecondId = StringIds.bind_tutorial_reset_second_image_tile,
                                        imageDescSecondId = StringIds.bind_tutorial_reset_second_image_desc,
                                        buttonDescId = StringIds.bind_tutorial_reset_button_desc,
                                        scene = SCENE_NEW_BIND,
                                    )
                                }
                            ).apply {
                                // The dialog's layout is replaced before it is shown. It is then
                                // shown on the activity's fragment manager, not the fragment's
                                // own, under the tag "newBindPhoneDialog".
                                setLayout(layout.dialog_new_bind_phone)
                            }.show(requireActivity().supportFragmentManager, "newBindPhoneDialog")
                        },
                    style = TextStyle(
                        color = Color.White.copy(alpha = 0.7f),
                        fontSize = SizeTokens.fontSize14,
                        fontWeight = FontWeight.W500,
                        textAlign = TextAlign.Center
                    )
                )
            }
        }
    }

    /**
     * Draws a rounded box filled with the given brush and a centred label. It calls onCancel at
     * most once per second of taps.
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
                .composed {
                    // Ignore further taps for one second after a click.
                    var isClickEnabled by remember { mutableStateOf(true) }

                    // The effect restarts whenever isClickEnabled changes. When a tap sets it to
                    // false, the effect waits 1000 ms and then sets it back to true. For example,
                    // after a tap at t=0 ms, taps at 300 or 900 ms are ignored, and a tap at 1000
                    // ms or later is handled. Leaving composition cancels the wait together with
                    // the remembered state.
                    LaunchedEffect(isClickEnabled) {
                        if (!isClickEnabled) {
                            delay(1000L)
                            isClickEnabled = true
                        }
                    }

                    // The flag is cleared before the callback runs, so a callback that navigates
                    // away cannot be started a second time by a quick double tap.
                    this.clickable(enabled = isClickEnabled) {
                        isClickEnabled = false
                        onCancel()
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(id = textRes),
                modifier = Modifier.align(Alignment.Center),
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
     * Works like CancelButton, with the same rounded brush background, centred label and
     * one-second tap lock, but it calls onConfirm.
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
                .composed {
                    // Ignore further taps for one second after a click.
                    var isClickEnabled by remember { mutableStateOf(true) }

                    // This uses the same re-enable timer as CancelButton: the effect is keyed on
                    // the flag and waits 1000 ms only after the flag has gone false.
                    LaunchedEffect(isClickEnabled) {
                        if (!isClickEnabled) {
                            delay(1000L)
                            isClickEnabled = true
                        }
                    }

                    this.clickable(enabled = isClickEnabled) {
                        isClickEnabled = false
                        onConfirm()
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(id = textRes),
                modifier = Modifier.align(Alignment.Center),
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
     * Maps the scene code to the confirm action. Any code other than 1, 2 or 3, including the
     * default 0, makes the button do nothing.
     */
    private fun onConfirmScene() {
        when (scene) {
            SCENE_TURN_ON -> {
                // Scene 1 opens a scene-2 screen and passes a cancel label, so that screen shows
                // both a cancel and a confirm button.
                HexaRouter.BindTutorial.navigateToSingleTutorial(
                    fragment = this@BindTutorialFragment,
                    backgroundTitleId = StringIds.bind_tutorial_blue_tooth_first_tile,
                    imageId = DrawableIds.bind_tutorial_blue_tooth_fir,
                    imageTitleId = StringIds.bind_tutorial_blue_tooth_first_image_tile,
                    imageDescId = StringIds.bind_tutorial_blue_tooth_first_image_desc,
                    buttonDescId = StringIds.bind_tutorial_new_bind_third_button,
                    scene = SCENE_BLUE_TOOTH,
                    cancelDescId = StringIds.bind_tutorial_blue_tooth_cancel_button_desc
                )
            }

            // Scene 2 pops two entries in a row, each through a fresh findNavController call. Each
            // pop returns false if there was nothing to pop, and that result is logged.
            SCENE_BLUE_TOOTH -> {
                findNavController().popBackStack().also { Timber.tag("NavController").d("pop() $it") }
                findNavController().popBackStack().also { Timber.tag("NavController").d("pop() $it") }
            }

            // Scene 3 pops three entries. If each navigation call above pushes one entry, then a
            // scene-1 screen followed by its scene-2 and scene-3 screens leaves three entries, and
            // these pops remove all of them.
            SCENE_NEW_BIND -> {
                findNavController().popBackStack().also { Timber.tag("NavController").d("pop() $it") }
                findNavController().popBackStack().also { Timber.tag("NavController").d("pop() $it") }
                findNavController().popBackStack().also { Timber.tag("NavController").d("pop() $it") }
            }
        }
    }

}
