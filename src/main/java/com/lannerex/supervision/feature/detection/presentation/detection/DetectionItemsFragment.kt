/*
 * Runs a step-by-step device self-check screen in Compose. The view model's state picks which test
 * page is shown, and each page sends its test actions and a pass/fail result back as
 * DetectionItemsEvent values. onViewCreated sends Load and then SelfCheckOn. The content then
 * observes the disconnect, re-test, page, device and report streams to draw the title bar, the
 * current page and three dialogs. One-shot effects from mEffect are collected in a LaunchedEffect
 * and drive an unbind dialog, whose confirm path posts a device-switch event and pops back to the
 * main screen.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import com.github.fragivity.popTo
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State
import com.lannerex.supervision.feature.channel.presentation.newversion.companion.DeviceCompanionManager
import com.lannerex.supervision.feature.detection.presentation.detection.componect.dialog.DetectionExitDialog
import com.lannerex.supervision.feature.detection.presentation.detection.componect.dialog.DisconnedDialog
import com.lannerex.supervision.feature.detection.presentation.detection.componect.dialog.ReportingDialog
import com.lannerex.supervision.feature.detection.presentation.detection.componect.page.BatteryHealthTestPage
import com.lannerex.supervision.feature.detection.presentation.detection.componect.page.BluetoothTestPage
import com.lannerex.supervision.feature.detection.presentation.detection.componect.page.CameraTestPage
import com.lannerex.supervision.feature.detection.presentation.detection.componect.page.DistanceSensorTestPage
import com.lannerex.supervision.feature.detection.presentation.detection.componect.page.IMUTestPage
import com.lannerex.supervision.feature.detection.presentation.detection.componect.page.MikeTestPage
import com.lannerex.supervision.feature.detection.presentation.detection.componect.page.PowerTestPage
import com.lannerex.supervision.feature.detection.presentation.detection.componect.page.PrivacyLightTestPage
import com.lannerex.supervision.feature.detection.presentation.detection.componect.page.ReportTestPage
import com.lannerex.supervision.feature.detection.presentation.detection.componect.page.RgbLightTestPage
import com.lannerex.supervision.feature.detection.presentation.detection.componect.page.SpeakerTestPage
import com.lannerex.supervision.feature.detection.presentation.detection.componect.page.TouchTestPage
import com.lannerex.supervision.feature.detection.presentation.detection.componect.page.WiFiTestPage
import com.lannerex.supervision.feature.detection.presentation.unbind.MiWearUnBindStateDialogFragment
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.event.SwitchDeviceEvent
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import selfcheck.util.SelfCheckHelper
import lib.R
import org.greenrobot.eventbus.EventBus
import org.kodein.di.generic.instance
import router.RouteNavigator
import app.theme.ColorPalette
import dimens.Dimens.MarginLarge
import dimens.Dimens.MarginMedium
import dimens.Dimens.TextSizeMedium
import timber.log.Timber

/**
 * Holds only UI-side state such as dialogs and the exit flag; test progress, the item list and the
 * current index all come from the injected view model's flows and LiveData.
 */
class DetectionItemsFragment : BaseComposeFragment() {

    /**
     * Kept across effects so that a new unbinding run dismisses the earlier dialog before
     * replacing it, while the later failed and success states update this same instance instead of
     * opening another.
     */
    private var unBindingDialog: MiWearUnBindStateDialogFragment? = null

    /**
     * Resolved through the Kodein instance() delegate rather than a ViewModelProvider, so its
     * lifetime follows the DI binding rather than this fragment.
     */
    private val viewModel: DetectionItemsViewModel by instance()

    /**
     * Held on the fragment rather than remembered inside the composable, so the title bar's back
     * action and both exit-dialog callbacks toggle one shared value; true shows
     * DetectionExitDialog.
     */
    private val showExit = mutableStateOf(false)

    override val contentView: @Composable () -> Unit = {
        val disconnectState by viewModel.getDisconnectedFlow().collectAsState()
        val reTestState by viewModel.getCheckPassedFlow().collectAsState()
        val mState = viewModel.mState.collectAsState()
        val deviceState = viewModel.getStateLiveData().observeAsState()
        val reportingState = viewModel.getReportStateFlow().collectAsState()
        val currentPage = mState.value.currentPage

        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // titleBar anchors the layout, and reTest and content are placed relative to it.
            val (titleBar, reTest, content) = createRefs()
            // The report page shows only its name. Test pages prefix a 1-based position, so
            // currentIndex 2 with 12 test items gives "3/12 " followed by the page name.
            val title = if (currentPage is DetectionPage.ReportPage) {
                stringResource(mState.value.currentPage.strRes)
            } else {
                "${mState.value.currentIndex + 1}/${mState.value.testItems.size} " +
                    stringResource(mState.value.currentPage.strRes)
            }
            CommonTitleBar(
                title,
                Modifier.constrainAs(titleBar) {
                    top.linkTo(parent.top)
                }
            ) {
                // Once the report page is reached, back pops the screen at once. On any test page
                // it only opens the exit confirmation, so SelfCheckOff can be sent before leaving.
                if (currentPage is DetectionPage.ReportPage) {
                    val popBackStack = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $popBackStack")
                } else {
                    showExit.value = true
                }
            }
            // Driven by the check-passed flow; when true, a text action is pinned to the top end
            // of the title bar and sends ReTest when tapped.
            if (reTestState) {
                Text(
                    text = "\u91cd\u65b0\u68c0\u6d4b",
                    modifier = Modifier
                        .constrainAs(reTest) {
                            end.linkTo(parent.end, MarginLarge)
                            top.linkTo(titleBar.top, MarginMedium)
                        }
                        .clickable {
                            viewModel.sendEvent(DetectionItemsEvent.ReTest)
                        },
                    style = TextStyle(
                        color = ColorPalette.palette54,
                        fontSize = TextSizeMedium,
                        fontWeight = FontWeight.W600
                    )
                )
            }
            // Fills the space from the title bar's bottom to the parent's bottom and edges,
            // because both dimensions use fillToConstraints.
            Box(
                modifier = Modifier.constrainAs(content) {
                    top.linkTo(titleBar.bottom)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
            ) {
                ItemPage(currentPage, mState.value.testItems, deviceState)
            }
        }

        DisconnedDialog(disconnectState) {
            // Confirming the disconnect dialog first sends ReTestTrigger to the view model and
            // then pops this screen; the pop result is only logged.
            viewModel.sendEvent(DetectionItemsEvent.ReTestTrigger)
            val popBackStack = findNavController().popBackStack()
            Timber.tag("NavController").d("pop() $popBackStack")
        }

        DetectionExitDialog(
            showExit.value,
            { showExit.value = false }
        ) {
            // Exit confirmation turns self-check off, clears the flag and pops. The dismiss lambda
            // above only clears the flag, so the user stays on the current test.
            viewModel.sendEvent(DetectionItemsEvent.SelfCheckOff)
            showExit.value = false
            val popBackStack = findNavController().popBackStack()
            Timber.tag("NavController").d("pop() $popBackStack")
        }

        ReportingDialog(viewModel, reportingState) {
            // With SelfCheckHelper enabled, the reporting dialog's callback keeps the user here
            // and asks the view model for ReportLoading; otherwise it just leaves the screen.
            if (SelfCheckHelper.isEnabled()) {
                viewModel.sendEvent(DetectionItemsEvent.ReportLoading)
            } else {
                val popBackStack = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $popBackStack")
            }
        }

        LaunchedEffect(viewModel.mEffect) {
            // Keyed on the mEffect instance, so collection starts once and restarts only if that
            // flow object changes. It is cancelled when this content leaves composition, and
            // effects emitted then are not handled here.
            viewModel.mEffect.collect { effect ->
                handelEffect(effect)
            }
        }
    }

    /**
     * The dialog's callback posts SwitchDeviceEvent(true) on the default EventBus, then pops the
     * back stack down to the class of the fragment registered for the "/app/MainFragment" route.
     */
    private fun getUnBindingDialog(): MiWearUnBindStateDialogFragment {
        return MiWearUnBindStateDialogFragment.newInstance(this) {
            EventBus.getDefault().post(SwitchDeviceEvent(true))
            findNavController().popTo(RouteNavigator.getFragment("/app/MainFragment")::class)
            Timber.d("navigator.popTo MainFragment")
        }
    }

    /**
     * Maps unbind effects to dialog state strings, and every other effect is ignored. On success,
     * the companion-device association for that MAC is also removed, but only when the effect
     * carries a non-null mac and DeviceCodeChecker.isSdkCompatible("23324") returns true.
     */
    private fun handelEffect(effect: DetectionItemsEffect) {
        when (effect) {
            is DetectionItemsEffect.UnbindStarted -> showUnBindDialogByState("unbinding_state")
            is DetectionItemsEffect.UnbindFailed -> showUnBindDialogByState("unbind_failed_state")
            is DetectionItemsEffect.UnBindSuccess -> {
                showUnBindDialogByState("unbind_success_state")
                if (effect.mac != null && DeviceCodeChecker.isSdkCompatible("23324")) {
                    DeviceCompanionManager.instance.disassociate(requireActivity(), effect.mac)
                }
            }
            else -> {}
        }
    }

    /**
     * Only "unbinding_state" creates and shows a dialog. The failed and success states reuse the
     * existing one through the safe call, so they show nothing if no unbinding dialog was opened
     * first.
     */
    private fun showUnBindDialogByState(state: String) {
        if (state == "unbinding_state") {
            unBindingDialog?.dismiss()
            unBindingDialog = getUnBindingDialog()
            unBindingDialog?.show(childFragmentManager, "SSUnBindStateDialog")
        }
        unBindingDialog?.showUnBindStateByType(state)
    }

    /**
     * The single route by which every test page reports its pass/fail outcome to the view model.
     */
    private fun submitItemResult(pass: Boolean) {
        viewModel.sendEvent(DetectionItemsEvent.SubmitItemResult(pass))
    }

    @Composable
    internal fun ItemPage(
        currentPage: DetectionPage,
        testItems: List<DetectionPage>,
        deviceState: State<O95State?>
    ) {
        // Each test page gets a page-specific action callback that sends its test event, plus a
        // trailing callback that submits the pass/fail result. Page types not matched here render
        // nothing.
        when (currentPage) {
            is DetectionPage.BluetoothPage -> BluetoothTestPage(
                currentPage,
                { viewModel.sendEvent(DetectionItemsEvent.ValidateUser) }
            ) { submitItemResult(it) }
            is DetectionPage.CameraPage -> CameraTestPage(
                currentPage,
                { viewModel.sendEvent(DetectionItemsEvent.ReportAvailable) }
            ) { submitItemResult(it) }
            is DetectionPage.TouchPage -> TouchTestPage(
                currentPage,
                { index, checked -> viewModel.sendEvent(DetectionItemsEvent.TestTouch(index, checked)) }
            ) { submitItemResult(it) }
            is DetectionPage.PrivacyLightPage -> PrivacyLightTestPage(
                currentPage,
                { viewModel.sendEvent(DetectionItemsEvent.TestPrivacyLight(it)) }
            ) { submitItemResult(it) }
            is DetectionPage.RGBLightPage -> RgbLightTestPage(
                currentPage,
                { viewModel.sendEvent(DetectionItemsEvent.TestRGBLight(it)) }
            ) { submitItemResult(it) }
            is DetectionPage.SpeakerPage -> SpeakerTestPage(
                currentPage,
                { viewModel.sendEvent(DetectionItemsEvent.TestSpeaker(it)) }
            ) { submitItemResult(it) }
            is DetectionPage.MikePage -> MikeTestPage(
                currentPage,
                { viewModel.sendEvent(DetectionItemsEvent.TestMIC(it)) }
            ) { submitItemResult(it) }
            is DetectionPage.WiFiPage -> WiFiTestPage(
                currentPage,
                { index ->
                    // The WiFi test needs the phone's own WiFi to be on
                    if (!NetWorkUtil.isWifiEnabled2(requireContext())) {
                        // With the phone's WiFi off, only a toast is shown and no TestWiFi event
                        // reaches the view model.
                        launchToast(getString(R.string.libs_toast_tip_turn_on_wifi))
                    } else {
                        viewModel.sendEvent(DetectionItemsEvent.TestWiFi(index))
                    }
                }
            ) { submitItemResult(it) }
            is DetectionPage.IMUPage -> IMUTestPage(
                currentPage,
                { viewModel.sendEvent(DetectionItemsEvent.TestIMU(it)) }
            ) { submitItemResult(it) }
            is DetectionPage.DistanceSensorPage -> DistanceSensorTestPage(
                currentPage,
                { viewModel.sendEvent(DetectionItemsEvent.TestSensor(it)) }
            ) { submitItemResult(it) }
            is DetectionPage.BatteryHealthPage -> BatteryHealthTestPage(
                currentPage,
                { viewModel.sendEvent(DetectionItemsEvent.TestBatteryHealth(it)) }
            ) { submitItemResult(it) }
            is DetectionPage.PowerPage -> PowerTestPage(
                currentPage,
                { viewModel.sendEvent(DetectionItemsEvent.TestCharge(it)) }
            ) { submitItemResult(it) }
            is DetectionPage.ReportPage -> ReportTestPage(viewModel.getDeviceTitle(), testItems) {
                // The report page's submit sends ReportMY when SelfCheckHelper is enabled, and
                // ReportResult otherwise; the same flag also decides what the reporting dialog's
                // callback does.
                if (SelfCheckHelper.isEnabled()) {
                    viewModel.sendEvent(DetectionItemsEvent.ReportMY)
                } else {
                    viewModel.sendEvent(DetectionItemsEvent.ReportResult)
                }
            }
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Load is sent before the back callback is registered. The callback is tied to
        // viewLifecycleOwner, so it is removed when the view is destroyed and does not block back
        // presses on other screens.
        viewModel.sendEvent(DetectionItemsEvent.Load)
        // Consume system back presses
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
        }
        // Within this fragment, the matching SelfCheckOff is sent only from the exit dialog's
        // confirm path; the disconnect and report exits do not send it.
        viewModel.sendEvent(DetectionItemsEvent.SelfCheckOn)
    }
}
