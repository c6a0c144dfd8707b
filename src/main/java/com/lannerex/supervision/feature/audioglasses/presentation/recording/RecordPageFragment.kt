/*
 * Runs the live recording screen: it starts a foreground RecordingService, shows the date taken
 * from the file name, a type label, a scrolling wave of volume samples, an elapsed-time clock and
 * an end button, and leaves for the record list when recording ends. Screen content is driven by
 * RecordPageViewModel state, and user actions go back to it as RecordPageUiEvent values through
 * sendEvent. Recording ends on user confirmation, on the time limit, on device disconnect or when
 * the phone status reports no recording. Every exit path shares isNavigationInProgress, and the
 * screen-off case hands navigation over to onResume through needToRecordPageFragment.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import androidx.activity.addCallback
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.feature.audioglasses.presentation.recording.service.RecordingService
import com.lannerex.supervision.feature.audioglasses.presentation.router.HexaRouter
import com.lannerex.supervision.feature.audioglasses.presentation.tools.RecordingHelper
import com.lannerex.supervision.feature.audioglasses.presentation.view.RecordingWaveView
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstate
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info.PhoneStatusInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info.RecordingState
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss2.PhoneStatusStore
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleDes2Button
import com.lannerex.supervision.library.base.basecommon.compose.component.ComposeLoading
import com.lannerex.supervision.library.base.basecommon.extension.debounceClickable
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import app.theme.dpSize1002
import app.theme.fontSize3272
import app.theme.fontSize402
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import kotlinx.coroutines.launch
import org.kodein.di.Instance
import org.kodein.di.TT
import org.kodein.di.TypeReference
import timber.log.Timber

class RecordPageFragment : BaseComposeFragment() {
    /**
     * Resolved through Kodein with an explicit TypeReference so the generic type of the view model
     * is kept at runtime.
     */
    private val viewModel: RecordPageViewModel by Instance(TT(object : TypeReference<RecordPageViewModel>() {}), null)

    /**
     * Shared guard for abnormalClosureEvent, stopRecord and onResume. It is set before a delayed
     * navigation is posted and cleared inside the posted runnable, so a second trigger inside that
     * window is dropped instead of popping the back stack twice.
     */
    private var isNavigationInProgress: Boolean = false

    /**
     * Returns true when the display is not interactive. Any exception yields false, so callers
     * then treat the screen as on and navigate right away.
     */
    private fun isScreenOff(context: Context): Boolean {
        try {
            val powerManager =
                context.getSystemService(Context.POWER_SERVICE) as PowerManager
            val result =
                !powerManager.isInteractive // 如果为true，则表示屏幕“睡眠”了，否则是“唤醒”状态
            Timber.d("1:手机是否处于熄屏状态: $result")
            return result
        } catch (e: Exception) {
            Timber.e(e.toLogString())
            return false
        }
    }

    /**
     * Set by stopRecord when the screen was off at stop time; onResume consumes it to run the
     * navigation that was skipped.
     */
    private var needToRecordPageFragment = false

    /**
     * elapsedTime lives only in composition and is written by the wave view's timer callback; each
     * change recomposes the clock text and the limit check below. volumePowerFlow starts as an
     * empty list and is collected only while the lifecycle is active.
     */
    override val contentView: @Composable (() -> Unit) = {
        val state by viewModel.mState.collectAsState()
        val isRecordStart = state.isRecord
        val fileName = state.fileName
        val recordType = state.recordType
        val isShowEnd = state.isShowEnd
        val isLoading = state.isLoading
        var elapsedTime: Double by remember {
            mutableStateOf(0.0)
        }
        val receivedData by viewModel.volumePowerFlow
            .collectAsStateWithLifecycle(initialValue = emptyList())
        val safeTimestampForDay = RecordingHelper.formatFileNameDate(fileName)
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Vertical chain: the title hangs from the parent top, the type sits under the title,
            // the wave under the type, and the clock under the wave, while the end button is
            // pinned to the parent bottom.
            val (title, type, boxing, recordTimeRef, endRef) = createRefs()
            Text(
                text = safeTimestampForDay,
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top, margin = SizeTokens.dpSize99)
                    start.linkTo(parent.start, margin = SizeTokens.dpSize26)
                    end.linkTo(parent.end, margin = SizeTokens.dpSize26)

                },
                style = TextStyle(
                    color = ColorPalette.palette19,
                    fontSize = SizeTokens.fontSize3272,
                    fontWeight = FontWeight.W500,
                    textAlign = TextAlign.Center
                ),
            )
            Text(
                text = RecordingHelper.getTypeLabel(recordType),
                modifier = Modifier.constrainAs(type) {
                    top.linkTo(title.bottom, margin = SizeTokens.dpSize8)
                    start.linkTo(parent.start, margin = SizeTokens.dpSize26)
                    end.linkTo(parent.end, margin = SizeTokens.dpSize26)

                },
                style = TextStyle(
                    color = ColorPalette.palette26,
                    fontSize = SizeTokens.dpSize251,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = SizeTokens.fontSize1,
                    textAlign = TextAlign.Center
                ),
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .constrainAs(boxing) {
                        top.linkTo(type.bottom, margin = SizeTokens.dpSize99)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)

                    }) {
                AndroidView(
                    factory = { context ->
                        RecordingWaveView(context).apply {
                            // The factory runs once, so this callback is the only bridge from the
                            // view's own timer back into Compose state.
                            setUpdateTimeBlock { time ->
                                elapsedTime = time
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(SizeTokens.dpSize42),
                    update = { waveView ->
                        if (isRecordStart) {
                            // update reruns on recomposition, so scrolling follows state.isRecord.
                            // The sample list is copied with toMutableList before it is handed to
                            // the view.
                            waveView.startScrolling()
                        } else {
                            waveView.stopScrolling()
                        }
                        waveView.setWaveRecordList(receivedData.toMutableList())
                    }
                )
            }


            // This block runs during composition, so the recordTime field makes its side effects
            // fire once per change of the truncated value rather than on every recomposition. For
            // example, 7139.4 gives 7139 and 7140.2 gives 7140; only the second reaches the limit
            // branch.
            val currentTime = elapsedTime.toLong()
            if (recordTime != currentTime) {
                recordTime = currentTime

                // 到达录音时长上限后强制停止
                if (recordTime >= 7140) {
                    Timber.d("录音时间到了，强制停止")
                    // The service is stopped first, then the toast is shown, then the normal stop
                    // path runs. The guard inside stopRecord absorbs a later repeat from another
                    // exit path.
                    stopRecordingService()
                    launchToast(this@RecordPageFragment, AudioGlassesResources.StringIds.ss2RecordOverTime)
                    stopRecord()

                }

            }


            // The clock formats the untruncated elapsedTime, not recordTime.
            Text(
                text = RecordingHelper.formatSecondsAsTime(elapsedTime),
                modifier = Modifier.constrainAs(recordTimeRef) {
                    top.linkTo(boxing.bottom, margin = SizeTokens.dpSize60)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)

                },
                style = TextStyle(
                    color = ColorPalette.palette19,
                    fontSize = SizeTokens.fontSize402,
                    fontWeight = FontWeight.W600,
                    fontFamily = FontFamily.Monospace,
                    textAlign = TextAlign.Center,
                ),
            )

            // A tap only opens the confirmation sheet; the actual stop happens from its confirm
            // button. The 500 ms debounce keeps a double tap from sending two ShowEndDialog
            // events.
            Image(
                painter = painterResource(id = AudioGlassesResources.DrawableIds.ic_recording_bt_close),
                contentDescription = "End of recording",
                modifier = Modifier
                    .size(
                        width = SizeTokens.dpSize1002,
                        height = SizeTokens.dpSize60,
                    )
                    .debounceClickable(
                        enabled = true,
                        debounceTime = 500L
                    ) {
                        sendEvent(RecordPageUiEvent.ShowEndDialog(true))
                    }
                    .constrainAs(endRef) {
                        bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize66)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)

                    }
            )
        }
        EndDialog(isShowEnd)
        ComposeLoading(isLoading)
    }

    /**
     * Visibility comes from state.isShowEnd. Cancel hides the sheet through the view model, while
     * confirm goes straight to stopRecord without hiding it here.
     */
    @Composable
    private fun EndDialog(isShow: Boolean) {
        BottomSheetTitleDes2Button(
            title = stringResource(id = AudioGlassesResources.StringIds.ss2RecordTipEnd),
            des = stringResource(id = AudioGlassesResources.StringIds.ss2RecordTipEndDes),
            visible = isShow,
            buttonConfig = ButtonConfig.TwoButtonConfig(
                button1 = ButtonParams(text = stringResource(id = AudioGlassesResources.StringIds.cancel)) {
                    sendEvent(RecordPageUiEvent.ShowEndDialog(false))
                },
                button2 = ButtonParams(text = stringResource(id = AudioGlassesResources.StringIds.sure)) {
                    stopRecord()
                }
            ),
        )
    }


    /**
     * Exit path for a device disconnect or an external end of recording. After a 100 ms delay it
     * pops this page and opens the record list, but only if the fragment is still added and has a
     * view.
     */
    private fun abnormalClosureEvent() {
        if (isNavigationInProgress) {
            Timber.w("导航正在进行中，跳过重复的abnormalClosureEvent调用")
            return
        }

        isNavigationInProgress = true
        Timber.d("执行异常关闭事件")

        view?.postDelayed({
            if (isAdded && view != null) {
                findNavController().popBackStack()
                HexaRouter.AudioGlasses.navigateToRecordList(this@RecordPageFragment, "RecordPageFragment")
            }
            isNavigationInProgress = false
        }, 100)
    }

    /**
     * Collected in the fragment's lifecycleScope, not the view lifecycle. An Idle effect pops the
     * back stack, and the log records whether the pop succeeded.
     */
    private fun collectEffect() = lifecycleScope.launch {
        viewModel.mEffect.collect {
            if (it is RecordPageEffect.Idle) {
                val popBackStack = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $popBackStack")
            }
        }
    }

    /**
     * Both observers are bound to viewLifecycleOwner. The cast of stateHolder sits inside
     * runCatching, so if the holder is not an SSstateLiveData the connection observer is not
     * registered and no error surfaces.
     */
    private fun initObserver() {
        viewModel.decorator.stateHolder.runCatching {
            (this as SSstateLiveData).observeState(
                this@RecordPageFragment.viewLifecycleOwner,
                SSstate::deviceState
            ) { deviceState ->
                Timber.d("通道连接状态 录音页面:$deviceState")
                // Only Disconnected counts here; other device states are just logged.
                if (deviceState == DeviceState.Disconnected) {
                    launchToast(
                        this@RecordPageFragment,
                        AudioGlassesResources.StringIds.ss2RecordTipEndError
                    )
                    abnormalClosureEvent()
                }
            }
        }
        PhoneStatusStore.getPhoneStatus()
            .observeState(
                this@RecordPageFragment.viewLifecycleOwner,
                PhoneStatusInfo::recordState
            ) { status ->
                    Timber.d("收到录音状态变化 录音页面:$status")

                // NoRecording is treated as an abnormal end only while the view model still says
                // recording is on. The same status before recording starts or after a self stop is
                // ignored.
                if (status == RecordingState.NoRecording) {
                    if (viewModel.mState.value.isRecord) {
                        Timber.d("收到录音状态变化 NoRecording:$status")
                        launchToast(
                            this@RecordPageFragment,
                            AudioGlassesResources.StringIds.ss2RecordTipEndDevice
                        )
                        abnormalClosureEvent()
                    }
                }
            }
    }

    /**
     * Single entry point from UI callbacks to the view model.
     */
    fun sendEvent(event: RecordPageUiEvent) {
        viewModel.sendEvent(event)
    }


    private var isSelfStop = false
    /**
     * Uses startForegroundService, so under the platform rules the service has to promote itself
     * to foreground soon after it starts.
     */
    private fun startRecordingService() {
        Timber.tag("Recording_Tag").d("startRecordingService")
        val intent = Intent(requireContext(), RecordingService::class.java)
        requireContext().startForegroundService(intent)
    }

    /**
     * User-initiated stop, reached from the dialog confirm or the time limit. It builds a
     * RecordingEnd event whose callback posts the delayed pop-and-route, so navigation waits for
     * the view model to run that callback.
     */
    fun stopRecord() {

        if (isNavigationInProgress) {
            Timber.w("导航正在进行中，跳过重复的stopRecord调用")
            return
        }
        isSelfStop = true
        isNavigationInProgress = true
        // Sampled once at stop time; the callback uses this captured value, not the screen state
        // at the moment it runs.
        val checkScreenOffOnEnter = isScreenOff(requireContext())
        val recordingEnd = RecordPageUiEvent.RecordingEnd(isBySelf = true) {
            view?.postDelayed({
                if (isAdded && !checkScreenOffOnEnter && view != null) {
                    Timber.d("RecordingEnd called enter to RecordPageFragment")
                    findNavController().popBackStack()
                    HexaRouter.AudioGlasses.navigateToRecordList(this@RecordPageFragment, "RecordPageFragment")
                }
                isNavigationInProgress = false
            }, 100)
        }
        // With the screen off, the callback will skip navigation, so the guard is released now and
        // the pending navigation is marked for onResume. Example: the limit is reached while the
        // phone sleeps, and the route to the list happens when the user returns.
        if (checkScreenOffOnEnter) {
            needToRecordPageFragment = true
            isNavigationInProgress = false
        }
        sendEvent(recordingEnd)
    }

    /**
     * Last truncated elapsed value seen by the composition check; starting at 0 means the first
     * whole value above zero counts as a change.
     */
    var recordTime = 0L
    /**
     * Called on the time limit and from onDestroyView, so leaving this page's view also stops the
     * service.
     */
    fun stopRecordingService() {
        val intent = Intent(requireContext(), RecordingService::class.java)
        requireContext().stopService(intent)
    }

    override fun needDefaultbackground() = false
    override fun onDestroyView() {
        super.onDestroyView()
        stopRecordingService()
        Timber.tag("Recording_Tag").e("RecordPageFragment onDestroyView")
    }

    /**
     * Completes the navigation deferred by a screen-off stop. The flag is cleared before posting,
     * so the route runs at most once per stop, and it is skipped if another exit is already
     * navigating.
     */
    override fun onResume() {
        super.onResume()
        if (needToRecordPageFragment && !isNavigationInProgress) {
            needToRecordPageFragment = false
            isNavigationInProgress = true
            Timber.i("onResume called 录音时息屏了，因此如果录音上限，返回前台时要跳转")
            view?.postDelayed({
                if (isAdded && view != null) {
                    findNavController().popBackStack()
                    HexaRouter.AudioGlasses.navigateToRecordList(this@RecordPageFragment, "RecordPageFragment")
                }
                isNavigationInProgress = false
            }, 100)
        }
    }

    /**
     * The back-press callback has an empty body, so back presses are consumed while the view is
     * alive. The page can only be left through the end dialog or the automatic exit paths.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 拦截返回键
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) { }
        view.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                AudioGlassesResources.Color2.pageNewBackground
            )
        )
        // All setup lives inside this block: with no arguments, no observers, service start or
        // effect collection happen.
        arguments?.let { args ->
            // 获取传递的录音类型
            val recordType = args.getInt("recording_type", 0)
            Timber.w("RECORDING_TYPE:$recordType")
            // The helper's triple is destructured as id, noteType and recordType2, then passed on
            // in a different order, with the original recordType first and id last.
            val (id, noteType, recordType2) = RecordingHelper.buildTimedPcmPaths(recordType)
            sendEvent(
                RecordPageUiEvent.UpdateRecordNameType(
                    recordType,
                    noteType,
                    recordType2,
                    id
                )
            )
            Timber.tag("Recording_Tag").d("RecordPageFragment onViewCreated")
            // Observers are registered before the service starts, and effects are collected last.
            initObserver()
            startRecordingService()
            collectEffect()
        }
    }
}
