/*
 * Shows a bottom-sheet dialog whose body is one Compose tree that switches on the view model's
 * screen flow, drawing one full-width panel per step of avatar selection or sensor calibration,
 * with an optional centred loading spinner on top. Launch arguments set two mode flags in onCreate
 * and send starting actions to the view model. From then on the view model decides which screen
 * shows, and each button either sends an action back to it or closes the dialog. The two flags are
 * shared by onCreate and the click handlers, which read them at click time to decide whether a
 * step ends the dialog or carries on. Toast events from the view model are observed once the view
 * exists.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine.config

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Popup
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeDialogFragment
import org.kodein.di.generic.instance
import theme.ColorTokens
import app.theme.DimenTokens

/**
 * Bottom dialog that walks through virtual image selection and cervical spine sensor calibration.
 */
class CervicalSpineDialogFragment : BaseComposeDialogFragment() {
    /**
     * Set from the "OnlySelectVirtualImage" argument and false when there are no arguments. When
     * true, confirming an avatar closes the dialog instead of sending Cancel to the view model.
     */
    internal var isJustSelectVirtual = false
    /**
     * Set from the "OnlySensorAdjust" argument. When true, the success screen's next button closes
     * the dialog instead of calling runWithAvatar, and getNextButtonText receives true to pick
     * that button's label.
     */
    private var isJustSensorAdjust = false
    /**
     * Kodein resolves this delegate on first access. onCreate always calls shouldShowVirtualImage,
     * so the instance exists by the end of onCreate, and the same instance is passed into the
     * composables.
     */
    private val viewModel: CervicalSpineDialogFragmentViewModel by instance()

    /**
     * Both callbacks call dismiss(), so "back" and "next" end the dialog the same way. They differ
     * only in which screen buttons are wired to them.
     */
    override val contentView: @Composable () -> Unit = {
        CervicalSpineContent(viewModel,
            {
                dismiss()
            },
            {
                dismiss()
            },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With null arguments this block is skipped, both flags stay false and no action is sent
        // from here.
        arguments?.let { bundle ->
            isJustSelectVirtual = bundle.getBoolean("OnlySelectVirtualImage", false)
            // These actions go to the view model in onCreate, before onViewCreated, so it receives
            // them before the content is first composed.
            if (isJustSelectVirtual) {
                viewModel.handleAction(CervialSpineDialogAction.Dismiss)
            }
            // Both flags can be true. In that case Dismiss is sent first, then Cancel, in this
            // order.
            isJustSensorAdjust = bundle.getBoolean("OnlySensorAdjust", false)
            if (isJustSensorAdjust) {
                viewModel.handleAction(CervialSpineDialogAction.Cancel)
            }
        }

        // Runs whatever the arguments say. With "OnlySelectVirtualImage" true and
        // shouldShowVirtualImage() true, Dismiss is sent twice.
        if (viewModel.shouldShowVirtualImage()) {
            viewModel.handleAction(CervialSpineDialogAction.Dismiss)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed and is
        // added again if the view is recreated. Only ShowToast events act here; every other event
        // type is ignored.
        viewModel.eventCallback.observe(viewLifecycleOwner) { event ->
            if (event is CervialSpineDialoEvent.ShowToast) {
                launchToast(event.msg)
            }
        }
    }

    /**
     * Hook from the base dialog fragment: no title bar, and the dialogFromBottom style from the
     * base library's resources.
     */
    override fun configStyle() {
        setStyle(
            STYLE_NO_TITLE, com.lannerex.supervision.library.base.R.style.dialogFromBottom
        )
    }

    /**
     * Root composable. It recomposes on every screen or loading change and maps each
     * CervicalSpineScreen value to one panel. Each panel's callbacks are turned here into either a
     * view model action or one of the two dismissing lambdas from contentView.
     */
    @Composable
    private fun CervicalSpineContent(
        viewModel: CervicalSpineDialogFragmentViewModel,
        onBack: () -> Unit,
        onNext: () -> Unit,
    ) {
        // No initial value is given, so this starts from the flow's current value. Loading, in
        // contrast, reads false until loadingFlow first emits, so no spinner shows before that.
        val screen by viewModel.screenFlow.collectAsState()
        val loading by viewModel.loadingFlow.collectAsState(initial = false)
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // ShowLoading uses a Popup, which draws in its own window. The spinner therefore sits
            // over whichever screen follows, whatever its place in this Column.
            ShowLoading(show = loading)
            // Any screen value not listed falls to the else branch and draws nothing, leaving only
            // the spinner if loading is true.
            when (screen) {
                // The left "cancel" button closes the dialog. The right "startCheck" button sends
                // Dismiss to the view model.
                CervicalSpineScreen.StartCheck -> StartCheck(
                    onRetry = {
                        onBack()
                    },
                    onCancel = {
                        viewModel.handleAction(CervialSpineDialogAction.Dismiss)
                    }
                )

                // The left "cancel" button closes the dialog. The right "startAdjust" button sends
                // Cancel to the view model.
                CervicalSpineScreen.SensorAdjust -> {
                    SensorAdjust(
                        onRetry = {
                            onBack()
                        },
                        onCancel = {
                            viewModel.handleAction(CervialSpineDialogAction.Cancel)
                        }
                    )
                }

                // This panel has no buttons, so the user can only leave it when the view model
                // moves to another screen or the dialog itself is closed.
                CervicalSpineScreen.SensorAdjusting ->
                    SensorAdjusting()

                // The left "cancel" button closes the dialog. The right "retry" button sends
                // Cancel, the same action as starting calibration from SensorAdjust.
                CervicalSpineScreen.AdjustFailed ->
                    AdjustFailed(
                        onRetry = {
                            onBack()
                        },
                        onCancel = {
                            viewModel.handleAction(CervialSpineDialogAction.Cancel)
                        }
                    )

                // The left "readjust" button sends Dismiss. The right next button reads
                // isJustSensorAdjust at click time.
                CervicalSpineScreen.AdjustSuccess -> {
                    AdjustSuccess(
                        onRetry = {
                            viewModel.handleAction(CervialSpineDialogAction.Dismiss)
                        },
                        onNext = {
                            if (isJustSensorAdjust) {
                                onBack()
                            }
                            else {
                                // onNext here is the dismissing lambda from contentView. It is
                                // handed to runWithAvatar, so when and whether the dialog closes
                                // on this path depends on the view model.
                                viewModel.runWithAvatar(onNext)
                            }
                        }
                    )

                }

                // The single "finish" button closes the dialog.
                CervicalSpineScreen.ConfigFinish ->
                    ConfigFinish(onNext = onNext)

                CervicalSpineScreen.VirtualImage -> {
                    // The left "cancel" button closes the dialog. Confirm runs the submit action
                    // with a callback that either closes the dialog (select-only mode) or sends
                    // Cancel to the view model.
                    VirtualImage(
                        viewModel = viewModel,
                        onRetry = {
                            onBack()
                        },
                        onNext = {
                            if (isJustSelectVirtual) {
                                onBack()
                            } else {
                                viewModel.handleAction(CervialSpineDialogAction.Cancel)
                            }
                        }
                    )
                }

                else -> Unit
            }
        }
    }

    /**
     * Avatar picker panel. It is a fixed-height, top-rounded box pinned to the bottom by the outer
     * Column's Bottom arrangement, with the title and avatar row at the top and the two buttons
     * aligned to the box's bottom edge.
     */
    @Composable
    private fun VirtualImage(
        viewModel: CervicalSpineDialogFragmentViewModel,
        onRetry: () -> Unit,
        onNext: () -> Unit,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DimenTokens.panelHeight())
                    .background(
                        color = ColorTokens.panelBackground,
                        shape = RoundedCornerShape(
                            topStart = DimenTokens.cornerRadius(),
                            topEnd = DimenTokens.cornerRadius(),
                        )
                    ), contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .padding(top = DimenTokens.contentPadding())
                        .align(Alignment.TopCenter)
                ) {
                    Text(
                        text = stringResource(R.string.selectVirtualImage),
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        style = TextStyle(fontSize = DimenTokens.titleTextSize(), fontWeight = FontWeight.Bold)
                    )
                    // Both avatars and their check marks come from this row. Its layout and
                    // selection state are handled in VirtualAvatorContent.
                    VirtualAvatorContent(viewModel)
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(
                            start = DimenTokens.contentPadding(),
                            end = DimenTokens.contentPadding(),
                            bottom = DimenTokens.contentPadding()
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    // weight(1f) on both buttons splits the row evenly. The end padding here and
                    // the start padding on the confirm button leave a gap between them.
                    Button(
                        {
                            onRetry()
                        },
                        Modifier
                            .height(DimenTokens.buttonHeight())
                            .weight(1f)
                            .padding(end = DimenTokens.buttonSpacing()),
                        elevation = buttonElevation(),
                        shape = RoundedCornerShape(DimenTokens.buttonCornerRadius()),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = ColorTokens.buttonBackground
                        )
                    ) {
                        Text(stringResource(R.string.cancel), color = Color.White)
                    }

                    Button(
                        {
                            // Builds a SubmitAvatarAction from the view model, this fragment and
                            // the confirm callback, then invokes it at once on each click. The
                            // trailing () is the call.
                            SubmitAvatarAction(viewModel, this@CervicalSpineDialogFragment, onNext)()
                        },
                        Modifier
                            .height(DimenTokens.buttonHeight())
                            .weight(1f)
                            .padding(start = DimenTokens.buttonSpacing()),
                        elevation = buttonElevation(),
                        shape = RoundedCornerShape(DimenTokens.buttonCornerRadius()),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = ColorTokens.buttonBackground
                        )
                    ) {
                        Text(stringResource(R.string.confirm), color = Color.White)
                    }
                }
            }
        }
    }

    /**
     * Two clickable avatar cards with a gap between them, sized by weight in the ratio 148 : 19 :
     * 148. For example, a 315 dp row gives each card 148 dp and the gap 19 dp. With aspectRatio
     * 0.74, each card image is then 148 / 0.74 = 200 dp tall.
     */
    @Composable
    private fun VirtualAvatorContent(viewModel: CervicalSpineDialogFragmentViewModel) {
        Row(
            modifier = Modifier
                .padding(
                    start = DimenTokens.contentPadding(),
                    top = DimenTokens.avatarTopPadding(),
                    end = DimenTokens.contentPadding()
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Until virtualImageFlow first emits, "-1" is passed to getAvatarIcon for both cards.
            // Which icon that yields is decided by the view model.
            val virtualId by viewModel.virtualImageFlow.collectAsState(initial = "-1")
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(virtualBoxWeight)
                    .clickable {
                        // Tapping anywhere on the first card stores the choice as true. The
                        // check-mark icons update only if the view model's virtualImageFlow
                        // changes in response.
                        viewModel.saveAvatarChoice(true)
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // The empty contentDescription gives the image no spoken label.
                Image(
                    painter = painterResource(R.drawable.virtual_image_boy),
                    contentDescription = "",
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(0.74f)
                )

                // Check-mark overlay drawn after the image, so it sits on top at the card's
                // bottom-end corner. The view model chooses its drawable from the card's flag and
                // the current virtualId.
                Image(
                    painter = painterResource(viewModel.getAvatarIcon(true, virtualId)),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(DimenTokens.checkMarkPadding())
                        .size(DimenTokens.checkMarkSize())
                )

            }

            // The spacer's weight (19) against each card's weight (148) sets the gap between the
            // cards.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .weight(spaceWeight))

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(virtualBoxWeight)
                    .clickable {
                        // The second card stores false, the opposite of the first card, through
                        // the same call.
                        viewModel.saveAvatarChoice(false)
                    },
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(R.drawable.virtual_image_girl),
                    contentDescription = "",
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(0.74f)
                )
                Image(
                    painter = painterResource(viewModel.getAvatarIcon(false, virtualId)),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(DimenTokens.checkMarkPadding())
                        .size(DimenTokens.checkMarkSize())
                )

            }

        }
    }


    /**
     * Final confirmation panel. It plays the "success.json" animation once, since no iteration
     * count is passed, above the setup-complete text.
     */
    @Composable
    private fun ConfigFinish(onNext: () -> Unit,) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DimenTokens.panelHeight())
                    .background(
                        color = ColorTokens.panelBackground,
                        shape = RoundedCornerShape(
                            topStart = DimenTokens.cornerRadius(),
                            topEnd = DimenTokens.cornerRadius()
                        )
                    ), contentAlignment = Alignment.TopStart
            ) {
                Column(Modifier.padding(top = DimenTokens.statusTopPadding())) {
                    LottieAnimation(
                        composition = rememberLottieComposition(spec = LottieCompositionSpec.Asset("success.json")).value,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .size(DimenTokens.statusAnimationSize())
                    )
                    Text(
                        text = stringResource(R.string.ssCervicalSpineSetup),
                        modifier = Modifier
                            .padding(top = DimenTokens.cornerRadius())
                            .fillMaxWidth(),
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        style = TextStyle(fontSize = DimenTokens.bodyTextSize(), fontWeight = FontWeight.Bold)
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(
                            start = DimenTokens.contentPadding(),
                            end = DimenTokens.contentPadding(),
                            bottom = DimenTokens.contentPadding()
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    // This is the only child in the Row with weight(1f), so the button fills the
                    // row's width apart from its start padding.
                    Button(
                        {
                            onNext()
                        },
                        Modifier
                            .height(DimenTokens.buttonHeight())
                            .weight(1f)
                            .padding(start = DimenTokens.buttonSpacing()),
                        elevation = buttonElevation(),
                        shape = RoundedCornerShape(DimenTokens.buttonCornerRadius()),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = ColorTokens.buttonBackground
                        )
                    ) {
                        Text(stringResource(R.string.finish), color = Color.White)
                    }
                }
            }
        }
    }

    /**
     * Shown after a successful calibration. The view model's getNextButtonText picks the next
     * button's label from isJustSensorAdjust, so the label and the click behaviour in
     * CervicalSpineContent both follow the same flag.
     */
    @Composable
    private fun AdjustSuccess(
        onRetry: () -> Unit,
        onNext: () -> Unit,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DimenTokens.panelHeight())
                    .background(
                        color = ColorTokens.panelBackground,
                        shape = RoundedCornerShape(
                            topStart = DimenTokens.cornerRadius(),
                            topEnd = DimenTokens.cornerRadius()
                        )
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                Column(Modifier.padding(top = DimenTokens.statusTopPadding())) {
                    LottieAnimation(
                        composition = rememberLottieComposition(spec = LottieCompositionSpec.Asset("success.json")).value,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .size(DimenTokens.statusAnimationSize())
                    )
                    Text(
                        text = stringResource(R.string.adjustSuccess),
                        modifier = Modifier
                            .padding(top = DimenTokens.cornerRadius())
                            .fillMaxWidth(),
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        style = TextStyle(fontSize = DimenTokens.bodyTextSize(), fontWeight = FontWeight.Bold)
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(
                            start = DimenTokens.contentPadding(),
                            end = DimenTokens.contentPadding(),
                            bottom = DimenTokens.contentPadding()
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    // onRetry is wired to the left "readjust" button. In CervicalSpineContent that
                    // sends Dismiss to the view model.
                    Button(
                        {
                            onRetry()
                        },
                        Modifier
                            .height(DimenTokens.buttonHeight())
                            .weight(1f)
                            .padding(end = DimenTokens.buttonSpacing()),
                        elevation = buttonElevation(),
                        shape = RoundedCornerShape(DimenTokens.buttonCornerRadius()),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = ColorTokens.buttonBackground
                        )
                    ) {
                        Text(stringResource(R.string.readjust), color = Color.White)
                    }

                    Button(
                        {
                            onNext()
                        },
                        Modifier
                            .height(DimenTokens.buttonHeight())
                            .weight(1f)
                            .padding(start = DimenTokens.buttonSpacing()),
                        elevation = buttonElevation(),
                        shape = RoundedCornerShape(DimenTokens.buttonCornerRadius()),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = ColorTokens.buttonBackground
                        )
                    ) {
                        // Reads the fragment's viewModel field rather than a parameter, because
                        // this composable takes no view model argument.
                        Text(
                            text = stringResource(viewModel.getNextButtonText(isJustSensorAdjust)),
                            color = Color.White,
                        )
                    }
                }
            }
        }
    }

    /**
     * Failure panel. It plays "failed.json" once, then offers "cancel" on the left (onRetry) and
     * "retry" on the right (onCancel). The parameter names do not match the button labels, so
     * follow the wiring, not the names.
     */
    @Composable
    private fun AdjustFailed(
        onRetry: () -> Unit,
        onCancel: () -> Unit,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DimenTokens.panelHeight())
                    .background(
                        color = ColorTokens.panelBackground,
                        shape = RoundedCornerShape(
                            topStart = DimenTokens.cornerRadius(),
                            topEnd = DimenTokens.cornerRadius()
                        )
                    ), contentAlignment = Alignment.TopStart
            ) {
                Column(Modifier
                    .padding(top = DimenTokens.statusTopPadding()), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // rememberLottieComposition yields null until the asset is parsed, so the
                    // animation area stays empty for that moment.
                    LottieAnimation(
                        composition = rememberLottieComposition(spec = LottieCompositionSpec.Asset("failed.json")).value,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .size(DimenTokens.statusAnimationSize())
                    )
                    Text(
                        text = stringResource(R.string.adjustFailed),
                        modifier = Modifier
                            .padding(top = DimenTokens.cornerRadius())
                            .fillMaxWidth(),
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        style = TextStyle(fontSize = DimenTokens.bodyTextSize(), fontWeight = FontWeight.Bold)
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(
                            start = DimenTokens.contentPadding(),
                            end = DimenTokens.contentPadding(),
                            bottom = DimenTokens.contentPadding()
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The left button runs onRetry although its label is "cancel". In
                    // CervicalSpineContent, onRetry closes the dialog.
                    Button(
                        {
                            onRetry()
                        },
                        Modifier
                            .height(DimenTokens.buttonHeight())
                            .weight(1f)
                            .padding(end = DimenTokens.buttonSpacing()),
                        elevation = buttonElevation(),
                        shape = RoundedCornerShape(DimenTokens.buttonCornerRadius()),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = ColorTokens.buttonBackground
                        )
                    ) {
                        Text(stringResource(R.string.cancel), color = Color.White)
                    }

                    // The right "retry" button runs onCancel, which CervicalSpineContent maps to
                    // the Cancel action.
                    Button(
                        {
                            onCancel()
                        },
                        Modifier
                            .height(DimenTokens.buttonHeight())
                            .weight(1f)
                            .padding(start = DimenTokens.buttonSpacing()),
                        elevation = buttonElevation(),
                        shape = RoundedCornerShape(DimenTokens.buttonCornerRadius()),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = ColorTokens.buttonBackground
                        )
                    ) {
                        Text(stringResource(R.string.retry), color = Color.White)
                    }
                }
            }
        }
    }

    /**
     * Progress panel shown while the sensor calibrates. It has a title, an instruction line and a
     * looping animation, and no buttons, so only a screen change from the view model moves on from
     * here.
     */
    @Composable
    private fun SensorAdjusting() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DimenTokens.panelHeight())
                    .background(
                        color = ColorTokens.panelBackground,
                        shape = RoundedCornerShape(
                            topStart = DimenTokens.cornerRadius(),
                            topEnd = DimenTokens.cornerRadius()
                        )
                    ),
            ) {
                Column(
                    modifier = Modifier
                        .padding(top = DimenTokens.contentPadding())
                        .align(Alignment.TopCenter)
                ) {
                    Text(
                        text = stringResource(R.string.adjusting),
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        style = TextStyle(fontSize = DimenTokens.titleTextSize(), fontWeight = FontWeight.Bold)
                    )

                    Text(
                        text = stringResource(R.string.plsPrepareAdjust),
                        modifier = Modifier
                            .padding(top = DimenTokens.subtitleTopPadding())
                            .fillMaxWidth(),
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        style = TextStyle(fontSize = DimenTokens.bodyTextSize(), fontWeight = FontWeight.Bold)
                    )

                    // The JSON is loaded from "lottie/cervicalVerify.json", with its images
                    // resolved from "lottie/images". Int.MAX_VALUE iterations is the value Lottie
                    // uses to mean "repeat forever", so the animation loops for as long as this
                    // screen shows.
                    LottieAnimation(
                        composition = rememberLottieComposition(
                            spec = LottieCompositionSpec.Asset("lottie/cervicalVerify.json"),
                            imageAssetsFolder = "lottie/images"
                        ).value,
                        modifier = Modifier
                            .padding(
                                start = DimenTokens.imageHorizontalPadding(),
                                top = DimenTokens.animationTopPadding(),
                                end = DimenTokens.imageHorizontalPadding()
                            )
                            .align(Alignment.CenterHorizontally)
                            .fillMaxWidth()
                            .aspectRatio(ratioAdjust),
                        iterations = Int.MAX_VALUE
                    )
                }
            }
        }
    }

    /**
     * Asks the user to get ready before the sensor calibration starts.
     */
    @Composable
    private fun SensorAdjust(
        onRetry: () -> Unit,
        onCancel: () -> Unit,
    ) {
        // As in the other panels, onRetry drives the left "cancel" button and onCancel drives the
        // right "startAdjust" button.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DimenTokens.panelHeight())
                    .background(
                        color = ColorTokens.panelBackground,
                        shape = RoundedCornerShape(
                            topStart = DimenTokens.cornerRadius(),
                            topEnd = DimenTokens.cornerRadius()
                        )
                    ),
            ) {
                Column(
                    modifier = Modifier
                        .padding(top = DimenTokens.contentPadding())
                        .align(Alignment.TopCenter)
                ) {
                    // TopTitle has no container of its own. Its three children stack because they
                    // are emitted into this Column.
                    TopTitle()
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(
                            start = DimenTokens.contentPadding(),
                            end = DimenTokens.contentPadding(),
                            bottom = DimenTokens.contentPadding()
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Button(
                        {
                            onRetry()
                        },
                        Modifier
                            .height(DimenTokens.buttonHeight())
                            .weight(1f)
                            .padding(end = DimenTokens.buttonSpacing()),
                        elevation = buttonElevation(),
                        shape = RoundedCornerShape(DimenTokens.buttonCornerRadius()),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = ColorTokens.buttonBackground
                        )
                    ) {
                        Text(stringResource(R.string.cancel), color = Color.White)
                    }

                    Button(
                        {
                            onCancel()
                        },
                        Modifier
                            .height(DimenTokens.buttonHeight())
                            .weight(1f)
                            .padding(start = DimenTokens.buttonSpacing()),
                        elevation = buttonElevation(),
                        shape = RoundedCornerShape(DimenTokens.buttonCornerRadius()),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = ColorTokens.buttonBackground
                        )
                    ) {
                        Text(stringResource(R.string.startAdjust), color = Color.White)
                    }
                }
            }
        }
    }

    /**
     * Emits a title, a subtitle and the calibration image straight into the caller's layout. It
     * must therefore be called inside a Column, or the three would overlap.
     */
    @Composable
    private fun TopTitle() {
        Text(
            text = stringResource(R.string.prepareSensorAdjust),
            modifier = Modifier
                .fillMaxWidth(),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = TextStyle(fontSize = DimenTokens.titleTextSize(), fontWeight = FontWeight.Bold)
        )

        Text(
            text = stringResource(R.string.plsPrepareAdjust),
            modifier = Modifier
                .padding(top = DimenTokens.subtitleTopPadding())
                .fillMaxWidth(),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = TextStyle(fontSize = DimenTokens.bodyTextSize(), fontWeight = FontWeight.Bold)
        )

        // ratioAdjust fixes width over height. For example, a 316 dp wide image is drawn about 182
        // dp tall. SensorAdjusting uses the same ratio, so the still image and the animation take
        // the same space.
        Image(
            painter = painterResource(R.drawable.sensor_calibration),
            "",
            Modifier
                .padding(
                    start = DimenTokens.imageHorizontalPadding(),
                    top = DimenTokens.imageTopPadding(),
                    end = DimenTokens.imageHorizontalPadding()
                )
                .fillMaxWidth()
                .aspectRatio(ratioAdjust)
        )
    }

    /**
     * Opening panel, drawn with ConstraintLayout at its own height, startCheckPanelHeight. It has
     * no text apart from the two button labels.
     */
    @Composable
    private fun StartCheck(
        onRetry: () -> Unit,
        onCancel: () -> Unit,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DimenTokens.startCheckPanelHeight())
                    .background(
                        color = ColorTokens.panelBackground,
                        shape = RoundedCornerShape(
                            topStart = DimenTokens.cornerRadius(),
                            topEnd = DimenTokens.cornerRadius()
                        )
                    ),
            ) {
                // Only one reference is created, because the button row is the only child that
                // needs constraints.
                val buttons = createRef()
                Row(
                    modifier = Modifier
                        .constrainAs(buttons) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                            // fillToConstraints stretches the row between the parent's start and
                            // end links, so the weighted buttons share the full width minus
                            // padding.
                            width = Dimension.fillToConstraints
                        }
                        .padding(
                            start = DimenTokens.contentPadding(),
                            end = DimenTokens.contentPadding(),
                            bottom = DimenTokens.contentPadding()
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    Button(
                        {
                            onRetry()
                        },
                        Modifier
                            .height(DimenTokens.buttonHeight())
                            .weight(1f)
                            .padding(end = DimenTokens.buttonSpacing()),
                        elevation = buttonElevation(),
                        shape = RoundedCornerShape(DimenTokens.buttonCornerRadius()),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = ColorTokens.buttonBackground
                        )
                    ) {
                        Text(stringResource(R.string.cancel), color = Color.White)
                    }

                    Button(
                        {
                            onCancel()
                        },
                        Modifier
                            .height(DimenTokens.buttonHeight())
                            .weight(1f)
                            .padding(start = DimenTokens.buttonSpacing()),
                        elevation = buttonElevation(),
                        shape = RoundedCornerShape(DimenTokens.buttonCornerRadius()),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = ColorTokens.buttonBackground
                        )
                    ) {
                        Text(stringResource(R.string.startCheck), color = Color.White)
                    }
                }
            }
        }
    }

    /**
     * Passes the same elevation token for the default, pressed, disabled, hovered and focused
     * states, so a button's shadow never changes with its state. Each panel button passes this
     * result.
     */
    @Composable
    fun buttonElevation(): ButtonElevation {
        return ButtonDefaults.elevation(
            defaultElevation = DimenTokens.elevationSize(),
            pressedElevation = DimenTokens.elevationSize(),
            disabledElevation = DimenTokens.elevationSize(),
            hoveredElevation = DimenTokens.elevationSize(),
            focusedElevation = DimenTokens.elevationSize()
        )
    }

    /**
     * The spinner window exists only while show is true. When show turns false the Popup leaves
     * composition and its window goes away.
     */
    @Composable
    private fun ShowLoading(show: Boolean) {
        if (show) {
            Popup(
                alignment = Alignment.Center,
                content = {
                    CircularProgressIndicator()
                }
            )
        }
    }

    /**
     * Layout constants shared by the composables above.
     */
    companion object {
        /**
         * Weight of the gap between the two avatar cards, against virtualBoxWeight for each card.
         */
        const val spaceWeight = 19f
        /**
         * Weight of each avatar card. Two cards plus the gap make 148 + 19 + 148 = 315 parts of
         * the row.
         */
        const val virtualBoxWeight = 148f
        const val VirtualImgRequestKey = "VirtualImgRequestKey"
        /**
         * Width-over-height ratio for the calibration image and the calibration animation.
         */
        const val ratioAdjust = 1.7362638f
        /**
         * Width-over-height ratio of 0.74. For example, a 148 dp wide box would be 200 dp tall.
         */
        const val ratioSecond = 0.74f

        const val GuidelineFromStart = 0.5f
    }
}
