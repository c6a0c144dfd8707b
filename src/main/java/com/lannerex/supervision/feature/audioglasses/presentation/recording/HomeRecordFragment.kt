/*
 * Shows the recording home screen as Compose content and turns taps on its three recording entries
 * into HomeRecordUiEvent messages for the view model, which owns the UI state read back through
 * mState. Each entry first passes checkBeforeRecord. It rejects the tap with a toast when the
 * device is not connected or is charging, or, when asked, when PhoneStatusStore.isConnected() is
 * true. Recording-state changes from PhoneStatusStore flow through handleRecordingStateChange,
 * which may navigate to the record page and then shows or hides the end-recording bar. Channel and
 * Bluetooth observers clear PhoneStatusStore on disconnects, and the lifecycle hooks reset
 * recording settings on view creation and remove the forever-observer on view destruction.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.presentation.router.HexaRouter
import com.lannerex.supervision.feature.audioglasses.presentation.tools.RecordingHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstate
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info.PhoneStatusInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info.RecordingState
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss2.PhoneStatusStore
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleDes2Button
import com.xiaomi.aimiwear_ui.components.CommonTitleBarWithRightIcon
import com.lannerex.supervision.library.base.basecommon.compose.component.ComposeLoading
import com.lannerex.supervision.library.base.basecommon.compose.component.EndRecordingRow
import com.lannerex.supervision.library.base.basecommon.compose.component.HighlightTextClick
import com.lannerex.supervision.library.base.basecommon.compose.titleArrowDes
import com.lannerex.supervision.library.base.basecommon.config.WebUrls
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import app.theme.ColorPalette
import app.theme.SizeTokens
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import timber.log.Timber

class HomeRecordFragment : BaseComposeFragment() {

    /**
     * Supplied by the Kodein container; every event sent from this fragment and all UI state read
     * by contentView go through it.
     */
    private val viewModel: HomeRecordViewModel by instance()

    /**
     * Recording states treated as an active recording: a change into any of them can open the
     * record page and shows the end-recording bar, while any other state hides the bar.
     */
    private val processableStates = mutableSetOf(
        RecordingState.CallRecording,
        RecordingState.OnSiteRecording,
        RecordingState.AudioVideoRecording
    )

    /**
     * Last state received from PhoneStatusStore, starting as UnknownRecording until the first
     * update; connectObserver reads it so that a Bluetooth drop during on-site recording does not
     * clear the stored phone status.
     */
    private var recordState: RecordingState = RecordingState.UnknownRecording

    /**
     * Recomposed whenever mState emits; loading, notice, end-dialog visibility, the record bar and
     * whether the entries are enabled all come from that single state object.
     */
    override val contentView: @Composable () -> Unit = {
        val uiState by viewModel.mState.collectAsState()
        val isSyncLoading = uiState.isLoading

        val isShowNotice = uiState.isShowNotice
        val isShowRecordBar = uiState.isShowRecordBar
        val recordingState = uiState.recordingState
        val isShowEndDialog = uiState.isShowEndDialog
        val isEnabled = uiState.isEnabled

        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // One reference per placed child; the three entries are chained top to bottom below
            // the tip, and endRecord is pinned to the bottom only while the record bar is
            // composed.
            val (titleBar, tip, call, video, faceToFace, endRecord) = createRefs()

            // The right icon opens the recording list and is enabled when the device is
            // disconnected or PhoneStatusStore reports no recording, so it is disabled only while
            // a connected device is recording; the value is computed during composition.
            CommonTitleBarWithRightIcon(
                title = stringResource(R.string.ss2Record),
                modifier = Modifier.constrainAs(titleBar) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                leftIcVisible = true,
                leftIcOnClick = {
                    val result = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $result")
                },

                rightIcon = R.drawable.ic_recording_file,
                rightIcEnabled = !viewModel.isDeviceConnected() || !PhoneStatusStore.isRecording(),
                rightIcOnClick = {
                    HexaRouter.AudioGlasses.navigateToRecordList(this@HomeRecordFragment)
                }
            )

            HighlightTextClick(
                modifier = Modifier.constrainAs(tip) {
                    top.linkTo(titleBar.bottom, margin = SizeTokens.dpSize20)
                    // With fillToConstraints the tip's width is the parent width minus both
                    // dpSize122 margins, so long text wraps inside that band instead of widening
                    // it.
                    start.linkTo(parent.start, margin = SizeTokens.dpSize122)
                    end.linkTo(parent.end, margin = SizeTokens.dpSize122)
                    width = Dimension.fillToConstraints
                },
                text = stringResource(R.string.ss2RecordHomeTip),
                highlight = stringResource(R.string.ss2RecordHomeTiplight),
                highlightColor = ColorPalette.palette44,
                enabled = isEnabled,
                onHighlightClick = {
                    viewFAQ()
                },
            )

            titleArrowDes(
                modifier = Modifier.constrainAs(call) {
                    top.linkTo(tip.bottom, margin = SizeTokens.dpSize20)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // preferredWrapContent sizes the row to its content but never wider than the
                    // space between the parent edges.
                    width = Dimension.preferredWrapContent
                },
                title = stringResource(R.string.ss2RecordCall),
                des = stringResource(R.string.ss2RecordCallDes),
                enabled = isEnabled,
                onClick = {
                    recCall()
                },
            )

            titleArrowDes(
                modifier = Modifier.constrainAs(video) {
                    // No top margin here or on the next row, so the video and face-to-face rows
                    // sit directly beneath the row above; only the first row is spaced dpSize20
                    // from the tip.
                    top.linkTo(call.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.preferredWrapContent
                },
                title = stringResource(R.string.ss2RecordVideo),
                des = stringResource(R.string.ss2RecordVideoDes),
                enabled = isEnabled,
                onClick = {
                    checkBeforeRecord(isCheckInCall = true) {
                        // Runs only after checkBeforeRecord has passed with the in-call check; an
                        // extra gate that aborts with a toast unless
                        // PhoneStatusStore.isDisconnected() is true.
                        if (!PhoneStatusStore.isDisconnected()) {
                            this@HomeRecordFragment.launchToast(
                                R.string.ss2RecordTipNoInMusic
                            )
                            // Leaves only the action lambda, so no RecordToStart event is sent.
                            return@checkBeforeRecord
                        }

                        // Mode code 3 for this entry; the call entry sends 1 and face-to-face
                        // sends 2, each handled by the view model.
                        sendEvent(HomeRecordUiEvent.RecordToStart(3))
                    }
                },
            )

            titleArrowDes(
                modifier = Modifier.constrainAs(faceToFace) {
                    top.linkTo(video.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.preferredWrapContent
                },
                title = stringResource(R.string.ss2RecordFaceToFace),
                des = stringResource(R.string.ss2RecordFaceToFaceDes),
                enabled = isEnabled,
                onClick = {
                    checkBeforeRecord(isCheckInCall = true) {
                        // Face-to-face has no PhoneStatusStore gate beyond the in-call check
                        // inside checkBeforeRecord.
                        sendEvent(HomeRecordUiEvent.RecordToStart(2))
                    }
                },
            )

            // When hidden, the bar is not composed at all. It stays enabled regardless of
            // isEnabled, so an ongoing recording can still be ended; tapping it only opens the
            // confirmation dialog.
            if (isShowRecordBar) {
                EndRecordingRow(
                    modifier = Modifier.constrainAs(endRecord) {
                        bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize10)
                        start.linkTo(parent.start, margin = SizeTokens.dpSize10)
                        end.linkTo(parent.end, margin = SizeTokens.dpSize10)
                        width = Dimension.fillToConstraints
                    },
                    typeText = RecordingHelper.getStateLabel(recordingState),
                    tipText = stringResource(R.string.ss2RecordTipDoing),
                    deleteText = stringResource(R.string.ss2RecordTipEnd),
                    enabled = true,
                    onClick = {
                        sendEvent(HomeRecordUiEvent.ShowEndDialog(true))
                    }
                )
            }
        }

        ComposeLoading(isLoading = isSyncLoading)

        NoticeDialog(isShowNotice)

        // 结束录音确认弹框
        EndRecordingDialog(isShowEndDialog)
    }

    // 监听通道连接情况的观察者
    private val connectObserver = Observer<SSstate> { data ->
        val isConnected = data.deviceState.isChannelSuccess()
        Timber.d("蓝牙连接状态 录音首页:${data.btConnectionState}, $isConnected")
        // Only a lost channel matters here; a successful channel leaves the store untouched.
        if (!isConnected) {
            // Example: btConnectionState 0 during CallRecording clears the store, while the same
            // drop during OnSiteRecording keeps it. This runs alongside the deviceState observer,
            // which clears unconditionally on Disconnected.
            if (data.btConnectionState == 0 && recordState != RecordingState.OnSiteRecording) {
                PhoneStatusStore.clearStatus()
            }
        }
    }

    // 弹框内容
    @Composable
    private fun EndRecordingDialog(isShowEndDialog: Boolean) {
        // Confirm hides the sheet first and then sends Idle; cancel only hides it. Visibility
        // follows isShowEndDialog alone, so the sheet stays up until the view model clears that
        // flag.
        BottomSheetTitleDes2Button(
            des = stringResource(R.string.ss2RecordTipEndDes),
            visible = isShowEndDialog,
            buttonConfig = ButtonConfig.TwoButtonConfig(
                button1 = ButtonParams(
                    text = stringResource(R.string.cancel),
                    onClick = {
                        sendEvent(HomeRecordUiEvent.ShowEndDialog(false))
                    }
                ),
                button2 = ButtonParams(
                    text = stringResource(R.string.sure),
                    onClick = {
                        sendEvent(HomeRecordUiEvent.ShowEndDialog(false))
                        sendEvent(HomeRecordUiEvent.Idle)
                    }
                )
            )
        )
    }

    /**
     * Notice sheet shown while isShowNotice is true. Exit pops this screen and hides the sheet;
     * the right button stores false under RecordingHelper.getNoticeDialogKey() in MMKV before
     * hiding it, so the acknowledgement is persisted.
     */
    @Composable
    private fun NoticeDialog(isShowNotice: Boolean) {
        val title = stringResource(R.string.ss2RecordTipStart)
        val des = stringResource(R.string.ss2RecordTipStartDes)
        val btnLeft = stringResource(R.string.libs_exit)
        val btnRight = stringResource(R.string.ss2RecordTipStartBtRight)
        val textColor = ColorPalette.palette09
        // Two colors for the right button's enabled look, passed as enableColors.
        val btnRightColor = listOf(ColorPalette.palette42, ColorPalette.palette40)
        BottomSheetTitleDes2Button(
            title = title,
            des = des,
            visible = isShowNotice,
            buttonConfig = ButtonConfig.TwoButtonConfig(
                button1 = ButtonParams(
                    text = btnLeft,
                    onClick = {
                        val result = findNavController().popBackStack()
                        Timber.tag("NavController").d("pop() $result")

                        sendEvent(HomeRecordUiEvent.ShowNotice(false))
                    }
                ),
                button2 = ButtonParams(
                    text = btnRight,
                    onClick = {
                        MMKVUtils.put(RecordingHelper.getNoticeDialogKey(), false)
                        Timber.e("用户已知悉录音功能。")
                        sendEvent(HomeRecordUiEvent.ShowNotice(false))
                    },
                    textColor = textColor,
                    enableColors = btnRightColor
                )
            )
        )
    }

    /**
     * Gate shared by all three entries. Checks run in order (device connection, charging, then the
     * in-call check when isCheckInCall is true), and the first failing one shows its toast and
     * stops; action runs only when every check passes.
     */
    private fun checkBeforeRecord(isCheckInCall: Boolean = false, action: () -> Unit = {}) {
        if (!viewModel.isDeviceConnected()) {
            launchToast(R.string.ssDeviceNotConnected)
            return
        }

        val data: SSstateLiveData = viewModel.decorator.stateHolder
        // The charging check is skipped when the state holder has no value or no basicInfo yet.
        data.value?.basicInfo?.let {
            if (it.charging) {
                launchToast(R.string.ss2RecordCheckTip1)
                // A non-local return from the inline let that leaves checkBeforeRecord itself, so
                // action never runs.
                return
            }
        }

        if (PhoneStatusStore.isConnected()) {
            // The call entry passes false here because recCall instead requires this condition to
            // be true.
            if (isCheckInCall) {
                launchToast(R.string.ss2RecordCheckTip2)
                return
            }
        }

        action()
    }

    /**
     * Launched in lifecycleScope, so the delayed bar update is cancelled if the fragment is
     * destroyed. Example: OnSiteRecording is processable, so jumpToRecord may navigate, and 500 ms
     * later ShowRecordBar(true, OnSiteRecording) is sent; UnknownRecording sends
     * ShowRecordBar(false, UnknownRecording) after the same delay.
     */
    private fun handleRecordingStateChange(state: RecordingState) = lifecycleScope.launch {
        Timber.d("收到录音状态变化 录音首页: $state")
        // Stored before anything else so connectObserver sees the latest state.
        recordState = state

        val isProcessable: Boolean = processableStates.any { it == state }

        jumpToRecord(isProcessable, state.value)

        delay(500L)
        sendEvent(HomeRecordUiEvent.ShowRecordBar(isProcessable, state))
    }

    private fun initObserver() {
        Timber.d("initObserver")

        // 录音状态
        PhoneStatusStore.getPhoneStatus().runCatching {
            // Tied to viewLifecycleOwner; runCatching swallows any exception thrown while
            // registering, which leaves the screen without recording-state updates instead of
            // throwing.
            observeState(
                viewLifecycleOwner,
                PhoneStatusInfo::recordState
            ) { state ->
                handleRecordingStateChange(state)
            }
        }

        // 监听通道连接状态
        viewModel.decorator.stateHolder.runCatching {
            observeState(
                viewLifecycleOwner,
                SSstate::deviceState
            ) {
                Timber.d("通道连接状态 录音首页:$it")
                // Disconnected clears the stored status and disables the entries; ChannelSuccess
                // sends Dismiss straight to the view model. Other states change nothing here.
                if (it == DeviceState.Disconnected) {
                    PhoneStatusStore.clearStatus()
                    sendEvent(HomeRecordUiEvent.SyncEnabled(false))
                } else if (it == DeviceState.ChannelSuccess) {
                    viewModel.sendEvent(HomeRecordUiEvent.Dismiss)
                }
            }
            // Registered with observeForever, so it is not bound to the view lifecycle and has to
            // be removed in onDestroyView.
            observeForever(connectObserver)
        }
    }

    /**
     * Called for every state change. For a processable state it stops the loading indicator, then
     * navigates to the record page with the state's integer value only when
     * PhoneStatusStore.isNotRealtime() is true.
     */
    private fun jumpToRecord(isProcessable: Boolean, state: Int) {
        Timber.d("jumpToRecord called $isProcessable")
        if (!isProcessable) return

        sendEvent(HomeRecordUiEvent.Loading(false))
        if (!PhoneStatusStore.isNotRealtime()) {
            Timber.d("不是实时录音")
            return
        }

        HexaRouter.AudioGlasses.navigateToRecord(
            this,
            state
        )
    }

    /**
     * Removes the forever-observer registered in initObserver, then clears PhoneStatusStore so no
     * recording state carries over from this screen.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView called")
        viewModel.decorator.stateHolder
            .removeObserver(connectObserver)

        PhoneStatusStore.clearStatus()
    }

    /**
     * Recording settings are reset before observers are attached, and clearStatus runs after
     * initObserver, so the recording-state observer is already registered when the store is
     * cleared.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // --- 录音设置 ---
        // 清除静默阈值
        RecordingHelper.resetSilenceThreshold()
        // 清除上次选择值
        RecordingHelper.resetSecondsPerMinute()
        // 录音模式
        RecordingHelper.setRecordingMode(RecordingHelper.getRecordingMode())

        initObserver()

        // 清空录音状态
        PhoneStatusStore.clearStatus()
    }

    /**
     * Call recording inverts the in-call rule: checkBeforeRecord runs without the in-call check,
     * and the start event is sent only when PhoneStatusStore.isConnected() is true; otherwise a
     * toast is shown.
     */
    private fun recCall() {
        checkBeforeRecord {
            if (!PhoneStatusStore.isConnected()) {
                launchToast(
                    R.string.ss2RecordTipNoInCall
                )
            } else {
                sendEvent(HomeRecordUiEvent.RecordToStart(1))
            }
        }
    }

    /**
     * Forwards events from composables and callbacks to the view model.
     */
    private fun sendEvent(action: HomeRecordUiEvent) {
        viewModel.sendEvent(action)
    }

    /**
     * Opens the recording FAQ web page; reached from the highlighted part of the tip, which is
     * clickable only when isEnabled is true.
     */
    private fun viewFAQ() {
        HexaRouter.Web.navigateToLegalTermsLinkWebView(this, WebUrls.getRecordingFaqUrl())
    }

    companion object {
        private const val DELAY_ENTER_RECORD_PAGE = 500L
    }
}
