/*
 * Builds the "more settings" screen for audio glasses as a Compose column of switch and arrow
 * rows, each shown only when its feature flag was found supported when the fragment was created.
 * Every redraw reads the view model's current state, and user actions go back to the view model as
 * SettingMoreUiEvent values through sendEvent. Arrow rows leave for sub-screens through
 * HexaRouter, and onResume sends Refresh so the values those screens change are reloaded on
 * return. Whether rows are enabled follows the device state observed in onViewCreated: they are
 * enabled only while that state equals DeviceState.ChannelSuccess.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.settingmore

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.findNavController
import app.theme.SizeTokens
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.presentation.router.HexaRouter
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstate
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss.SupportFunHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss2.PhoneStatusStore
import com.lannerex.supervision.library.base.basecommon.compose.GuidelineType
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleDes2Button
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.titleArrowDes
import com.lannerex.supervision.library.base.basecommon.compose.titleSwitchDes
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import org.kodein.di.generic.instance
import timber.log.Timber

class SettingMoreFragment : BaseComposeFragment() {
    /**
     * The view model comes from the Kodein container rather than from a ViewModelProvider, so its
     * lifetime is whatever that binding gives it.
     */
    private val viewModel: SettingMoreViewModel by instance()

    /**
     * The flags below are read once, when the fragment instance is constructed, and never re-read
     * on recomposition, so a change in supported features shows only in a new fragment instance.
     */
    private val isSupportGame = SupportFunHandler.isFeatureSupported(1016)
    private val isSupportDualDevice = SupportFunHandler.isFeatureSupported(1002)
    private val isSupportNewVolumAdjust = SupportFunHandler.isFeatureSupported(1015)
    private val isSupportFastDial = SupportFunHandler.isFeatureSupported(1005)
    private val isSupportStandBy = SupportFunHandler.isFeatureSupported(1014)
    private val isSupportWearDetection = SupportFunHandler.isFeatureSupported(1022)
    private val isSupportVolumeMeter = SupportFunHandler.isFeatureSupported(1029)
    private val isSupportVoiceControl = SupportFunHandler.isFeatureSupported(1009)

    /**
     * Collecting mState makes each new state emission recompose this block, and apply brings the
     * state's fields (isEnabled, isOpenGameMode, strStandBy and the rest) into scope unqualified.
     */
    override val contentView: @Composable (() -> Unit) = {
        viewModel.mState.collectAsState()
            .value
            .apply {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CommonTitleBar(
                        title = getString(R.string.ss2HomeItemTitle),
                        modifier = Modifier,
                        backIcVisible = true,
                    ) {
                        // popBackStack returns false when there is nothing to pop, and that result
                        // is only logged here.
                        val popBackStack = findNavController().popBackStack()
                        Timber.tag("NavController").d("pop() $popBackStack")
                    }
                    Spacer(modifier = Modifier.height(SizeTokens.dpSize14))
                    //游戏模式
                    if (isSupportGame) {
                        // The switch shows the checked value from state and does not flip locally;
                        // it changes only when a new state arrives after GameMode is handled.
                        titleSwitchDes(
                            modifier = Modifier,
                            title = stringResource(R.string.ssGameMode),
                            des = stringResource(R.string.ssGameModeDes),
                            checked = isOpenGameMode,
                            enabled = isEnabled,
                            showDivider = false,
                            fontSize = SizeTokens.fontSize14,
                            onCheckedChange = {
                                sendEvent(SettingMoreUiEvent.GameMode(it))
                            })
                        // Each row brings its own spacer inside its if block, so a hidden feature
                        // leaves no extra gap in the column.
                        Spacer(modifier = Modifier.height(SizeTokens.dpSize14))
                    }
                    //双连接
                    if (isSupportDualDevice) {
                        // Two events go out in order from one toggle: DualDeviceSwitch with the
                        // new value, then Idle right after it.
                        titleSwitchDes(
                            modifier = Modifier,
                            title = stringResource(R.string.ssDualDeviceConnection),
                            des = stringResource(R.string.ssDualDeviceConnectionDes),
                            checked = isOpenDualDevice,
                            enabled = isEnabled,
                            showDivider = false,
                            fontSize = SizeTokens.dualDeviceFontSize,
                            onCheckedChange = {
                                sendEvent(SettingMoreUiEvent.DualDeviceSwitch(it))
                                sendEvent(SettingMoreUiEvent.Idle)
                            })
                        Spacer(modifier = Modifier.height(SizeTokens.dpSize14))
                    }
                    //音量计
                    if (isSupportVolumeMeter) {
                        // Arguments here are passed by position for modifier, title and
                        // description, so the order must match titleSwitchDes's parameter list.
                        titleSwitchDes(
                            Modifier,
                            stringResource(R.string.ss2VolumeMeterTitle),
                            stringResource(R.string.ss2VolumeMeterDes),
                            enabled = isEnabled,
                            checked = isOpenVolumeMeter,
                            onCheckedChange = {
                                sendEvent(SettingMoreUiEvent.SyncVolumeMeterSwitch(it))
                            })
                        Spacer(modifier = Modifier.height(SizeTokens.dpSize14))
                    }
                    //语音控制
                    if (isSupportVoiceControl) {
                        // The value is captured when the row is composed, so inside the callback
                        // it still holds the state from before the tap and can be used to put the
                        // switch back.
                        val voiceState = isOpenVoiceControl
                        Timber.d("aaaaaaaaaa voiceState: ${voiceState}")
                        titleSwitchDes(
                            Modifier,
                            stringResource(R.string.ss2VoiceControlTitle),
                            stringResource(R.string.ss2VoiceControlDes),
                            enabled = isEnabled,
                            checked = voiceState,
                            onCheckedChange = {
                                if (PhoneStatusStore.isConnected()) {
                                    // The toast is shown and the view model is told to set the
                                    // captured value, so the switch shows its earlier position and
                                    // no switch event is sent.
                                    launchToast(this@SettingMoreFragment, R.string.ss2RecordCheckTip2)
                                    Timber.d("置回原状态voiceState:${voiceState}")
                                    viewModel.setVoiceState(voiceState)
                                } else if (it) {
                                    sendEvent(SettingMoreUiEvent.SyncVoiceControlShowDialog(true))
                                } else {
                                    sendEvent(SettingMoreUiEvent.SyncVoiceControlSwitch(false))
                                }
                            })
                        Spacer(modifier = Modifier.height(SizeTokens.dpSize14))
                    }
                    //自动音量
                    if (isSupportNewVolumAdjust) {
                        // This row has no value text and passes nothing to the next screen, which
                        // must load its own data.
                        titleArrowDes(
                            modifier = Modifier,
                            title = stringResource(R.string.ssAutomaticVolume),
                            des = stringResource(R.string.ssAutomaticVolumeDes),
                            enabled = isEnabled,
                            showDivider = false,
                            onClick = {
                                HexaRouter.AudioGlasses.navigateToAutomaticVolume(this@SettingMoreFragment)
                            }
                        )
                        Spacer(modifier = Modifier.height(SizeTokens.dpSize14))
                    }
                    //快捷表
                    if (isSupportFastDial) {
                        // The row shows strFastDial as its current value; after returning from the
                        // fast dial screen, the Refresh sent in onResume reloads it.
                        titleArrowDes(
                            modifier = Modifier,
                            title = stringResource(R.string.ssFastDial),
                            value = strFastDial,
                            enabled = isEnabled,
                            showDivider = false,
                            guideLineType = GuidelineType.Half,
                            onClick = {
                                HexaRouter.AudioGlasses.navigateToFastDial(this@SettingMoreFragment)
                            }
                        )
                        Spacer(modifier = Modifier.height(SizeTokens.dpSize14))
                    }
                    //待机
                    if (isSupportStandBy) {
                        titleArrowDes(
                            modifier = Modifier,
                            title = stringResource(R.string.ssStandBy),
                            value = strStandBy,
                            enabled = isEnabled,
                            showDivider = false,
                            guideLineType = GuidelineType.Half,
                            onClick = {
                                HexaRouter.AudioGlasses.navigateToStandbySetting(
                                    this@SettingMoreFragment,
                                    strStandBy
                                )
                            }
                        )
                        Spacer(modifier = Modifier.height(SizeTokens.dpSize14))
                    }
                    //佩戴检测
                    if (isSupportWearDetection) {
                        titleArrowDes(
                            modifier = Modifier,
                            title = stringResource(R.string.deviceWearDetection),
                            enabled = isEnabled,
                            value = strWearDetection,
                            showDivider = false,
                            guideLineType = GuidelineType.Half,
                            onClick = {
                                HexaRouter.AudioGlasses.navigateToWearCheck(
                                    this@SettingMoreFragment,
                                    wearSensitivity,isOpenSAR
                                )
                            }
                        )
                        Spacer(modifier = Modifier.height(SizeTokens.dpSize14))
                    }
                    //开启声控时的二次弹窗
                    BottomSheetTitleDes2Button(
                        title = stringResource(R.string.deviceWearSensitivityWarning),
                        des = stringResource(R.string.deviceWearSensitivityVoiceDesc),
                        buttonConfig = ButtonConfig.TwoButtonConfig(
                            button1 = ButtonParams(text = stringResource(R.string.cancel), onClick = {
                                viewModel.setVoiceState(false)
                                sendEvent(SettingMoreUiEvent.SyncVoiceControlShowDialog(false))
                            }),
                            button2 = ButtonParams(
                                text = stringResource(R.string.sure),
                                onClick = {
                                    sendEvent(SettingMoreUiEvent.SyncVoiceControlShowDialog(false))
                                    sendEvent(SettingMoreUiEvent.SyncVoiceControlSwitch(true))
                                })
                        ),
                        visible = showOpenVoiceDialog
                    )
                }
            }
    }

    /**
     * The single route from UI callbacks and lifecycle hooks to the view model.
     */
    private fun sendEvent(action: SettingMoreUiEvent) {
        viewModel.sendEvent(action)
    }

    /**
     * Runs each time the fragment returns to the foreground, including coming back from the
     * sub-screens opened above, so their changes are reloaded into state.
     */
    override fun onResume() {
        super.onResume()
        sendEvent(SettingMoreUiEvent.Refresh)
    }

    /**
     * The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed and
     * attached again when a new view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast to SSstateLiveData happens inside runCatching; if stateHolder is another type
        // the ClassCastException is swallowed, no observer is attached, and isEnabled keeps
        // whatever value the view model already holds.
        viewModel.deviceOperator.stateHolder.runCatching {
            val liveData = this as SSstateLiveData
            liveData.observeState(viewLifecycleOwner, SSstate::deviceState) {
                // Only DeviceState.ChannelSuccess enables the rows; every other device state sends
                // false and greys out all switches and arrows at once.
                sendEvent(SettingMoreUiEvent.SyncEnabled(it == DeviceState.ChannelSuccess))
            }
        }
    }
}
