/*
 * Shows the glasses settings screen in Compose and sends each user action to the view model as a
 * GlassesSettingAction. The screen has a firmware-update row, restart and charge-light rows that
 * appear only when their feature checks pass, a device-info row and an unbind button. The view
 * model's state LiveData sets the red dot, row enablement and switch position. Two Compose flags
 * open the confirmation bottom sheets. onViewCreated must run first: it reads the device arguments
 * that later clicks use, initialises the view model and subscribes to unbind progress, which
 * drives a single dialog through its start, success and failure states.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.fragivity.popTo
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.supervision.feature.audioglasses.AudioGlassesBuildConfig
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.presentation.appwidget.AppWidgetUpdater
import com.lannerex.supervision.feature.audioglasses.presentation.router.HexaRouter
import com.lannerex.supervision.feature.audioglasses.presentation.unbind.SSUnBindDialogFragment
import com.lannerex.supervision.feature.audioglasses.presentation.unbind.SSUnBindStateDialogFragment
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss.SupportFunHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss2.PhoneStatusStore
import com.lannerex.supervision.feature.channel.presentation.newversion.companion.DeviceCompanionManager
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleDes2Button
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.GuidelineType
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.xiaomi.aimiwear_ui.components.TitleArrow
import com.lannerex.supervision.library.base.basecommon.compose.TitleSwitch
import com.xiaomi.aimiwear_ui.components.TitleArrowRedDot
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import router.RouteNavigator
import app.theme.SizeTokens.dpSize262
import app.theme.SizeTokens.dpSize28
import app.theme.ColorPalette.palette09
import org.kodein.di.generic.instance
import timber.log.Timber

@Route(path = "/audioglasses/GlassesSettingFragment")
class GlassesSettingFragment : BaseComposeFragment() {
    /**
     * Resolved from the Kodein container through the delegate. Every action in this class goes
     * through this one instance.
     */
    private val viewModel: GlassesSettingViewModel by instance<GlassesSettingViewModel>()
    /**
     * Null only when the fragment has no arguments. Bundle.getLong returns 0 for a missing key, so
     * an absent key gives 0L, not null.
     */
    private var deviceId: Long? = null
    /**
     * Feature checks run once, when the fragment is constructed. The rows they gate cannot appear
     * or disappear later in the fragment's life.
     */
    private val isSupportLight = SupportFunHandler.isFeatureSupported(1028)
    /**
     * Kept so that later unbind states update the same dialog instead of opening new ones.
     */
    private var unBindingDialog: SSUnBindStateDialogFragment? = null
    /**
     * Set to true when the charge-light switch is turned off, and back to false by the sheet's
     * onDismiss.
     */
    private val showLight = mutableStateOf(false)
    /**
     * Set to true by restartAction only after its connection and recording checks pass.
     */
    private val showRestart = mutableStateOf(false)
    private val isSupportRestart = SupportFunHandler.isFeatureSupported(1026)
    /**
     * sn, model and mac fall back to empty strings when the arguments lack them. They are used for
     * navigation and for companion disassociation.
     */
    private var sn: String = ""
    private var model: String = ""
    private var mac: String = ""

    /**
     * Until the view model emits a state, itemEnable is false and the other state-derived values
     * use their defaults.
     */
    override val contentView: @Composable () -> Unit = {
        val state = viewModel.state.observeAsState()
        val itemEnable = state.value?.itemEnable ?: false
        ConstraintLayout(Modifier.fillMaxWidth()) {
            val (colRef, titleRef, unbindRef) = createRefs()
            CommonTitleBar(getString(R.string.ssSettingGlasses), Modifier.constrainAs(titleRef) {
                top.linkTo(parent.top)
            }) {
                // Logs whether popBackStack actually removed an entry.
                Timber.tag("NavController").d("pop() ${findNavController().popBackStack()}")
            }
            Column(modifier = Modifier
                .fillMaxWidth()
                .constrainAs(colRef) {
                    top.linkTo(titleRef.bottom, margin = dpSize262)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }) {
                val firmWareUpdateTitle = stringResource(R.string.deviceFirmWarreUpdate)
                // updateState is a pair. first drives the red dot and second is the text beside
                // the arrow; they fall back to no dot and empty text.
                val redTitleState = state.value?.updateState?.second ?: ""
                val isRed = state.value?.updateState?.first ?: false
                TitleArrowRedDot(modifier = Modifier,
                    title = firmWareUpdateTitle,
                    arrowDescription = redTitleState,
                    showDot = isRed,
                    enabled = state.value?.enable == true) {
                    firmWareUpdateAction()
                }
                if (isSupportRestart) {
                    // 重启眼镜
                    TitleArrow(modifier = Modifier,
                        title = stringResource(R.string.restartYourGlasses),
                        guidelineType = GuidelineType.Half,
                        clickAction = {
                            if (!AudioGlassesBuildConfig.DEBUG_OBJECT) {
                                // Nothing happens when DEBUG_OBJECT is set. The unbind button
                                // below is gated the same way.
                                restartAction()
                            }
                        })
                }
                if (isSupportLight) {
                    // 充电关灯
                    TitleSwitch(modifier = Modifier,
                        title = stringResource(R.string.ss2DeviceSetLightTitle),
                        checked = state.value?.isOpenLight ?: true,
                        disableItemEnable = itemEnable,
                        onCheckedChange = {
                            chargeLightAction(it)
                        })
                }
                TitleArrow(modifier = Modifier,
                    title = stringResource(R.string.deviceInfo),
                    guidelineType = GuidelineType.Half,
                    clickAction = {
                        HexaRouter.AudioGlasses.navigateToSSDeviceInfo(this@GlassesSettingFragment,
                            sn,
                            model)
                    })
            }
            SubmitButton(text = getString(R.string.deviceUnbind), modifier = Modifier.constrainAs(unbindRef) {
                bottom.linkTo(parent.bottom, margin = dpSize28)
                start.linkTo(parent.start, margin = dpSize28)
                end.linkTo(parent.end, margin = dpSize28)
                // The button wraps its content inside the 28-unit side margins and sits 28 above
                // the bottom.
                width = Dimension.preferredWrapContent
            }, enable = true, enableColors = listOf(palette09, palette09), onClick = {
                if (!AudioGlassesBuildConfig.DEBUG_OBJECT) {
                    // Read once per click. The same value goes to the dialog and to the Unbind
                    // action, so both see the same connection status.
                    val connectState = viewModel.isConnected()
                    SSUnBindDialogFragment.showDialog(this@GlassesSettingFragment, connectState, callback = {
                        if (deviceId != null) {
                            // If deviceId is null, confirming the dialog does nothing.
                            dispatchAction(GlassesSettingAction.Unbind(deviceId!!, connectState))
                        }
                    })
                }
            })
        }
        NoticeDialog()
        BottomSheetLight()
    }

    @Composable
    private fun BottomSheetLight() {
        BottomSheetTitleDes2Button(title = stringResource(R.string.ss2DeviceSetLightClose),
            des = stringResource(R.string.ss2DeviceSetLightDes),
            visible = showLight.value,
            buttonConfig = ButtonConfig.TwoButtonConfig(
                ButtonParams(stringResource(R.string.libs_cancel)) {
                    dispatchAction(GlassesSettingAction.OpenDeviceList)
                },
                ButtonParams(stringResource(R.string.libs_sure)) {
                    dispatchAction(GlassesSettingAction.RequestUpdate)
                }
            ),
            onDismiss = {
                showLight.value = false
            })
    }

    @Composable
    private fun NoticeDialog() {
        BottomSheetTitleDes2Button(title = stringResource(R.string.restartYourGlasses),
            des = stringResource(R.string.restartYourGlassesTip),
            visible = showRestart.value,
            buttonConfig = ButtonConfig.TwoButtonConfig(
                ButtonParams(stringResource(R.string.cancel)),
                ButtonParams(stringResource(R.string.sure)) {
                    dispatchAction(GlassesSettingAction.OpenGestureSettings)
                }
            ),
            onDismiss = {
                showRestart.value = false
            }
        )
    }

    private fun afterSaleSelfTest() {
        val state = viewModel.isConnected()
        if (!state) {
            launchToast(R.string.deviceNotConnected)
            return
        }
        HexaRouter.AudioGlasses.navigateToAfterSaleTool(this, sn, model)
    }

    private fun chargeLightAction(it: Boolean) {
        // The switch value is always synced first. Turning it on then requests an update at once.
        // Turning it off instead opens the confirmation sheet, whose confirm button sends that
        // request; for example, switching off sends SyncLightSwitch(false) and sets showLight to
        // true.
        dispatchAction(GlassesSettingAction.SyncLightSwitch(it))

        if (it) {
            dispatchAction(GlassesSettingAction.RequestUpdate)
        } else {
            showLight.value = true
        }
    }

    private fun dispatchAction(action: GlassesSettingAction) {
        viewModel.dispatchAction(action)
    }

    private fun firmWareUpdateAction() {
        // 跳转设备 设备信息固件更新界面
        val state = viewModel.isConnected()
        if (!state) {
            launchToast(R.string.deviceNotConnectToOTA)
        } else {
            // When deviceId is missing, 0L is sent.
            dispatchAction(GlassesSettingAction.GotoDeviceAboutPage(this, deviceId ?: 0L))
        }
    }

    private fun getUnBindingDialog(): SSUnBindStateDialogFragment {
        // After unbinding, the callback pops back to the class of the fragment the router returns
        // for the main route, then calls stopAndDisconnect.
        return SSUnBindStateDialogFragment.createDialog(this, callback = {
            findNavController().popTo(RouteNavigator.getFragment("/app/MainFragment")::class)
            AppWidgetUpdater.stopAndDisconnect()
            Timber.d("navigator.popTo MainFragment")
        })
    }

    private fun restartAction() {
        // The checks run in order: first the connection, then any active recording. Each failure
        // shows its own toast and returns before the confirmation sheet opens.
        val state = viewModel.isConnected()
        if (!state) {
            launchToast(R.string.deviceNotConnectToRestart)
            return
        }
        val isRecording = PhoneStatusStore.isRecording()
        if (isRecording) {
            launchToast(R.string.ss2RecordCheckTip3)
            return
        }
        showRestart.value = true
    }

    private fun showUnBindDialogByState(state: String) {
        // Only "unbinding_state" replaces the dialog: the old one is dismissed, a new one is
        // built, and only that new one is shown. Success and failure states just update the
        // existing dialog. For example, Start shows a new dialog in the unbinding state, then
        // Success switches that same dialog to the success state. If no dialog exists, the safe
        // calls do nothing.
        var needBuild = false
        if (state == "unbinding_state") {
            unBindingDialog?.dismiss()
            unBindingDialog = getUnBindingDialog()
            needBuild = true
        }
        if (needBuild) unBindingDialog?.show(childFragmentManager, "SSUnBindStateDialog")
        unBindingDialog?.showUnBindStateByType(state)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume: the settings are reset first, then the devices are refreshed.
        dispatchAction(GlassesSettingAction.ResetSettings)
        dispatchAction(GlassesSettingAction.RefreshDevices)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deviceId = arguments?.getLong("glasses_setting_device_id")
        sn = arguments?.getString("glasses_setting_device_sn") ?: ""
        model = arguments?.getString("glasses_setting_device_model") ?: ""
        mac = arguments?.getString("glasses_setting_device_mac") ?: ""
        Timber.d("UnBind deviceId:$deviceId")
        // The view lifecycle owner is passed here, and initData attaches the unbind observer right
        // after.
        dispatchAction(GlassesSettingAction.InitDeviceDecorator(deviceId ?: 0L, viewLifecycleOwner))

        initData()
    }

    private fun initData() {
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed and
        // is attached again on the next onViewCreated.
        viewModel.unbindCallback.observe(viewLifecycleOwner) {
            when (it) {
                DeviceUnBindState.Start -> {
                    showUnBindDialogByState("unbinding_state")
                }

                DeviceUnBindState.Success -> {
                    // Companion disassociation uses the mac from the arguments and runs only when
                    // isSdkCompatible accepts the model.
                    if (DeviceCodeChecker.isSdkCompatible(model)) {
                        val deviceCompanionManager = DeviceCompanionManager.instance
                        deviceCompanionManager.disassociate(requireActivity(), mac)
                    }
                    showUnBindDialogByState("unbind_success_state")
                }

                DeviceUnBindState.Failed -> {
                    // The failure message carried on the state is shown as a toast before the
                    // dialog switches to the failure state.
                    launchToast(msg = it.msg)
                    showUnBindDialogByState("unbind_failed_state")
                }

                else -> Unit
            }
        }
    }
}
