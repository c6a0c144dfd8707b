/*
 * Shows the wear-detection settings screen for audio glasses as Compose UI inside a fragment, with
 * a switch, a sensitivity picker and a calibration flow. The view model's state LiveData drives
 * the UI, and every tap goes back to it as a WearDetectionAction through dispatchAction. The
 * nullable state goes to the main column and to three bottom-sheet dialogs, and each one reads its
 * own visibility flag from it. When the view is created, the arguments supply the starting
 * sensitivity and switch value, and SensitivityStart is sent after both. Calibration renders one
 * view per CalibrationState, and its buttons send ProductStatus or CalibrationClose.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.weardetection

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources.RawIds
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources.StringIds
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss.SupportFunHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss2.PhoneStatusStore
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleListButton
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleDes2Button
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.compose.TitleSwitch
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.titleArrowDes
import com.lannerex.supervision.library.base.basecommon.compose.component.ComposeLoading
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.data.model.SelectItem
import com.lannerex.supervision.library.base.data.model.SelectItemParams
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import app.theme.ColorPalette
import app.theme.SizeTokens
import org.kodein.di.generic.instance
import timber.log.Timber
import androidx.navigation.fragment.findNavController

/**
 * State comes only from viewModel.state, so the fragment keeps no screen state except the colour
 * lists and the isSupportSAR flag.
 */
class WearDetectionFragment : BaseComposeFragment() {

    /**
     * Resolved through Kodein rather than constructed here, so the fragment and whatever else is
     * bound to this instance share one dispatch target.
     */
    private val viewModel: WearDetectionViewModel by instance()

    /**
     * Two-entry colour lists passed to SubmitButton; each list repeats a single palette entry, and
     * the calibration sheet chooses between them per button.
     */
    internal val enableColors = listOf(ColorPalette.palette27, ColorPalette.palette27)
    internal val disableColors = listOf(ColorPalette.palette28, ColorPalette.palette28)

    /**
     * Read once when the fragment is constructed and never again on recomposition, so the switch
     * row appears or not for the whole life of this fragment.
     */
    private val isSupportSAR = SupportFunHandler.isFeatureSupported(1027)

    /**
     * Gates an action on the phone status, but only for models the view model reports as
     * supported; for any other model the action runs at once. For a supported model it shows a
     * toast and drops the action when PhoneStatusStore reports disconnected or connected, and it
     * runs the action only when neither check is true.
     */
    fun checkIsSS2Device(action:()->Unit){
        if(viewModel.isSupportedModel()){
            when{
                PhoneStatusStore.isDisconnected()->{
                    launchToast(StringIds.ss2RecordCheckTip4)
                }
                PhoneStatusStore.isConnected()->{
                    launchToast(StringIds.ss2RecordCheckTip5)
                }
                else->{
                    // Reached only when both status checks above are false.
                    action.invoke()
                }
            }
        }else{
            action.invoke()
        }
    }

    /**
     * observeAsState is given no initial value, so state.value is null until the LiveData emits,
     * and each read below supplies its own default.
     */
    override val contentView: @Composable () -> Unit = {
        val state = viewModel.state.observeAsState()
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Finish is dispatched before the pop so the view model sees it while the fragment is
            // still on the back stack.
            CommonTitleBar(stringResource(StringIds.deviceWearDetection), Modifier, true, onBackClick = {
                dispatchAction(WearDetectionAction.Finish)
                findNavController().popBackStack()
            })

            Spacer(modifier = Modifier.Companion.height(SizeTokens.dpSize29))
            // Before state arrives the switch shows unchecked (default false), while the rows
            // below default to enabled (default true).
            if(isSupportSAR) {
                TitleSwitch(
                    title = stringResource(StringIds.deviceWearDetection),
                    enabled = true,
                    checked = state.value?.isOpenSAR ?: false,
                    onCheckedChange = {
                        checkIsSS2Device {
                            // The switch passes the value it is turned to, which SARSwitch takes.
                            dispatchAction(WearDetectionAction.SARSwitch(it))
                        }
                    },
                    modifier = Modifier.padding(top = SizeTokens.dpSize0_5)
                )
            }
            // This row exists only when isSupportedModel is false; in that case checkIsSS2Device
            // skips every status check, so a tap always dispatches SensitivityVisible(true).
            if(!viewModel.isSupportedModel()) {
                titleArrowDes(Modifier,
                    title = stringResource(StringIds.deviceWearSensitivity),
                    des = getDescription(state.value?.wearResId),
                    enabled = state.value?.isOpenSAR ?: true,
                    onClick = {
                        checkIsSS2Device {
                            dispatchAction(WearDetectionAction.SensitivityVisible(true))
                        }
                    })
            }

            // Unlike the sensitivity row, calibration is offered on every model, so on supported
            // models its click is subject to the phone-status toasts.
            titleArrowDes(Modifier,
                title = stringResource(StringIds.deviceCalibrate),
                enabled= state.value?.isOpenSAR ?: true,
                onClick = {
                    checkIsSS2Device {
                        dispatchAction(WearDetectionAction.ShowCalibration)
                    }
                })
        }

        NoticeDialog(state.value)
        CalibrationDialog(state.value)
        WearDetectionDialog(state.value)
        ComposeLoading(state.value?.showLoading ?: false)
    }

    /**
     * Renders nothing until state exists; dismissing the sheet only clears its visibility, and the
     * current calibrationState is passed through unchanged.
     */
    @Composable
    private fun CalibrationDialog(state: WearDetectionState?) {
        state?.let {
            BottomSheetCalibration(it.calibrationVisible,
                it.calibrationState,{
                    dispatchAction(WearDetectionAction.CalibrationVisible(false))
                })
        }
    }

    /**
     * Always composed; visibility comes from isShowCloseDialog and defaults to hidden when state
     * is null. Cancel sends ShowCloseDialog(false, true), and confirm turns the switch off through
     * SARSwitch(false).
     */
    @Composable
    private fun NoticeDialog(state: WearDetectionState?) {
        val showDialog = state?.isShowCloseDialog ?: false
        BottomSheetTitleDes2Button(
            title = stringResource(StringIds.deviceWearSensitivityTitle3),
            des = stringResource(StringIds.deviceWearSensitivityTitle3Des),
            visible = showDialog,
            buttonConfig = ButtonConfig.TwoButtonConfig(
                button1 = ButtonParams(text = stringResource(StringIds.cancel), onClick = {
                    dispatchAction(WearDetectionAction.ShowCloseDialog(false,true))
                }),
                button2 = ButtonParams(text = stringResource(StringIds.sure), onClick = {
                    dispatchAction(WearDetectionAction.SARSwitch(false))
                })
            )
        )
    }

    /**
     * The sheet is composed only after wearDetectionList is non-null, so an empty state never
     * builds a picker with no items.
     */
    @Composable
    private fun WearDetectionDialog(state: WearDetectionState?) {
        val list = state?.wearDetectionList
        if (list != null) {
            // Selecting an item first checks isDeviceConnected; if it is false, a toast appears
            // and nothing is dispatched. The cast in the handler requires each item in the list to
            // be a SelectItem.WearDetectionItem.
            BottomSheetTitleListButton(
                selectItemParams = SelectItemParams(
                    title = stringResource(StringIds.deviceWearSensitivity),
                    button = ButtonParams(stringResource(StringIds.cancel), onClick = {
                        dispatchAction(WearDetectionAction.SensitivityVisible(false))
                    }),
                    items = list,
                    description = stringResource(StringIds.deviceWearSensitivityDes),
                ),
                visible = state?.sensitivityVisible ?: false,
                onItemSelected = {
                    val isConnected = viewModel.isDeviceConnected()
                    if(!isConnected) launchToast(StringIds.ssDeviceNotConnected)
                    else dispatchAction(
                        WearDetectionAction.SetWearDetection2(it as SelectItem.WearDetectionItem)
                    )
                },
                onDismiss = {
                    dispatchAction(WearDetectionAction.SensitivityVisible(false))
                }
            )
        }
    }

    /**
     * The single path from the UI to the view model; every click and lifecycle event in this
     * fragment goes through it.
     */
    fun dispatchAction(action: WearDetectionAction) = viewModel.dispatch(action)

    /**
     * Resolves the id only when it is non-null and non-zero, because 0 is not a usable resource
     * id; in both of those cases no string is looked up.
     */
    @Composable
    private fun getDescription(resId: Int?): String {
        return if (resId == null || resId == 0) "" else stringResource(resId)
    }

    /**
     * Chooses one header view per calibration state and then the button column. When
     * calibrationState is null, neither a header nor buttons are drawn, but the sheet still
     * follows visible.
     */
    @Composable
    fun BottomSheetCalibration(
        visible: Boolean = false,
        calibrationState: CalibrationState? = CalibrationState.Idle,
        onDismiss: (() -> Unit)? = null,
    ) {
        // remember keyed on onDismiss keeps one non-null wrapper lambda until a different callback
        // is passed, and a null callback makes dismiss do nothing.
        BottomSheet(visible = visible, onDismiss = remember(onDismiss) { { onDismiss?.invoke() } }, content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Failed and Success share the same animation. Any other state, including null,
                // hits the empty branch and draws no header.
                when(calibrationState) {
                    is CalibrationState.Idle -> {
                        CalibrationView(Lottie(RawIds.state0))
                    }
                    is CalibrationState.OpenInstruction -> {
                        CalibrationView(Lottie(RawIds.state1,"#0c28be"))
                    }
                    is CalibrationState.OpenAwait -> {
                        GuideView()
                    }
                    is CalibrationState.Calibrating -> {
                        CalibrationView(Lottie(RawIds.state1,"#c8be12"))
                    }
                    is CalibrationState.Failed, is CalibrationState.Success -> {
                        CalibrationView(Lottie(RawIds.state2))
                    }
                    else -> {}
                }

                Column(
                    modifier = Modifier.fillMaxWidth().padding(vertical = SizeTokens.dpSize18),
                    verticalArrangement = Arrangement.spacedBy(SizeTokens.dpSize12)
                ) {
                    // The primary button's label, enabled flag and muted colour all come from the
                    // state object. For example, a state with showLeftBtn true draws the primary
                    // with disableColors plus a second button below it.
                    if (calibrationState != null) {
                        SubmitButton(
                            text = stringResource(calibrationState.btnTitle),
                            textColor = ColorPalette.palette05,
                            enableColors = when {
                                calibrationState.showLeftBtn -> disableColors
                                else -> enableColors
                            },
                            modifier = Modifier.fillMaxWidth(),
                            enable = calibrationState.canForward,
                            onClick = { dispatchAction(WearDetectionAction.ProductStatus) }
                        )
                        // The secondary button has no enable parameter and sends CalibrationClose,
                        // whereas the primary always sends ProductStatus whatever the state.
                        if(calibrationState.showLeftBtn) {
                            SubmitButton(
                                text = stringResource(calibrationState.leftBtnTitle),
                                textColor = ColorPalette.palette20,
                                enableColors = disableColors,
                                modifier = Modifier.fillMaxWidth(),
                                onClick = { dispatchAction(WearDetectionAction.CalibrationClose) }
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * Lays out a title, an optional description with a link, and an optional looping animation in
     * a fixed-height ConstraintLayout, with all three taken from the Lottie fields res, txt, des,
     * sub, txtSize, desSize and lottieHeight.
     */
    @Composable
    fun CalibrationView(lottie: Lottie) {
        ConstraintLayout(modifier = Modifier.Companion
            .fillMaxWidth()
            .height(SizeTokens.dpSize60)) {
            // The composition is requested even when res is 0, but the animation below is drawn
            // only for a non-zero res.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(lottie.res))
            val (txt,des,sub) = createRefs()
            val barrier = createBottomBarrier(txt,des, margin = SizeTokens.dpSize6)
            Text(
                text = stringResource(lottie.txt),
                modifier = Modifier.Companion.constrainAs(txt) {
                    end.linkTo(parent.end)
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
                color = ColorPalette.palette19,
                fontWeight = FontWeight.Normal,
                fontSize = lottie.txtSize.sp,
                textAlign = TextAlign.Companion.Center
            )
            // A des of 0 means no description line; a Spacer is placed instead.
            if (lottie.des != 0) {
                val annotatedString = buildAnnotatedString {
                    append(stringResource(lottie.des))
                    append(" ")
                    // The link's URL and its visible text are the same string from lottie.sub.
                    // Because an interaction listener is given, a tap dispatches StatementClick
                    // and Compose does not open the URL itself.
                    withLink(
                        LinkAnnotation.Url(
                            stringResource(lottie.sub),
                            TextLinkStyles(
                                style = SpanStyle(color = ColorPalette.palette27),
                                focusedStyle = SpanStyle(
                                    color = ColorPalette.palette27,
                                    background = Color.LightGray
                                ),
                                pressedStyle = SpanStyle(
                                    color = ColorPalette.palette27,
                                    background = Color.LightGray
                                ),
                            ),
                            {
                                dispatchAction(WearDetectionAction.StatementClick)
                            }
                        )
                    ) {
                        append(stringResource(lottie.sub))
                    }
                }
                Text(
                    text = annotatedString,
                    modifier = Modifier.Companion
                        .constrainAs(des) {
                            end.linkTo(parent.end, margin = SizeTokens.dpSize12)
                            start.linkTo(parent.start, margin = SizeTokens.dpSize12)
                            top.linkTo(barrier)
                        },
                    color = ColorPalette.palette06,
                    fontWeight = FontWeight.Normal,
                    fontSize = lottie.desSize.sp,
                    textAlign = TextAlign.Companion.Center
                )
            } else {
                Spacer(modifier = Modifier.Companion.height(SizeTokens.dpSize60))
            }
            // Drawn under the title and stretched between the parent edges, repeating without end.
            if (lottie.res !=0) {
                LottieAnimation(
                    composition = composition,
                    iterations = LottieConstants.IterateForever,
                    contentScale = ContentScale.Companion.Fit,
                    modifier = Modifier.Companion.constrainAs(sub) {
                        end.linkTo(parent.end)
                        top.linkTo(txt.bottom, margin = SizeTokens.dpSize6)
                        start.linkTo(parent.start)

                        // Any non-zero lottieHeight gives the same fixed dpSize61 height, whatever
                        // its value, and 0 leaves the height to the composition.
                        width = Dimension.Companion.fillToConstraints
                    }.then(when (lottie.lottieHeight) {
                        0 -> Modifier.Companion
                        else -> Modifier.Companion.height(height = SizeTokens.dpSize61)
                    }),
                )
            }
        }
    }

    /**
     * Header for the OpenAwait state: a fixed waiting title over the instructions text with a
     * link, built the same way as CalibrationView but with fixed strings and sizes (16 sp and 12
     * sp).
     */
    @Composable
    fun GuideView() {
        ConstraintLayout(modifier = Modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize60)) {
            val (txt,sub) = createRefs()
            val barrier = createBottomBarrier(txt, margin = SizeTokens.dpSize6)
            Text(
                text = stringResource(StringIds.deviceWaiting),
                modifier = Modifier.constrainAs(txt) {
                    end.linkTo(parent.end)
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
                color = ColorPalette.palette19,
                fontWeight = FontWeight.Normal,
                fontSize = TextUnit(16f,TextUnitType.Sp),
                textAlign = TextAlign.Center
            )
            // As in CalibrationView, the link text doubles as the URL, and a tap dispatches
            // StatementClick.
            val annotatedString = buildAnnotatedString {
                append(stringResource(StringIds.glassesOpenInstructions))
                append(" ")
                withLink(
                    LinkAnnotation.Url(
                        stringResource(StringIds.glassesOpenInstructions2),
                        TextLinkStyles(
                            style = SpanStyle(color = ColorPalette.palette27),
                            focusedStyle = SpanStyle(
                                color = ColorPalette.palette27,
                                background = Color.LightGray
                            ),
                            pressedStyle = SpanStyle(
                                color = ColorPalette.palette27,
                                background = Color.LightGray
                            ),
                        ),
                        {
                            dispatchAction(WearDetectionAction.StatementClick)
                        }
                    )
                ) {
                    append(stringResource(StringIds.glassesOpenInstructions2))
                }
            }
            Text(
                text = annotatedString,
                modifier = Modifier
                    .constrainAs(sub) {
                        end.linkTo(parent.end, margin = SizeTokens.dpSize12)
                        start.linkTo(parent.start, margin = SizeTokens.dpSize12)
                        top.linkTo(barrier)
                    },
                color = ColorPalette.palette06,
                fontWeight = FontWeight.Normal,
                fontSize = TextUnit(12f,TextUnitType.Sp),
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * Seeds the view model from navigation arguments and then starts the sensitivity flow.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is null only when there are no arguments at all. If arguments exist but lack the
        // key, 0 is read and UpdateSensitivity(0) is still dispatched.
        val sensitivity = arguments?.getInt("wear_detection_sensitivity", 0)
        sensitivity?.let {
            Timber.w("WEAR_DETECTION_SENSITIVITY GET:$it")
            dispatchAction(WearDetectionAction.UpdateSensitivity(it))
        }
        // Both a missing key and missing arguments give true, so the switch starts on unless the
        // caller passes false.
        val isOpenSAR = arguments?.getBoolean("wear_detection_sar",true)
        dispatchAction(WearDetectionAction.SARIsOpen(isOpenSAR ?: true))
        // Sent after UpdateSensitivity and SARIsOpen, so both seed values are dispatched before
        // the start action.
        dispatchAction(WearDetectionAction.SensitivityStart)
    }
}
