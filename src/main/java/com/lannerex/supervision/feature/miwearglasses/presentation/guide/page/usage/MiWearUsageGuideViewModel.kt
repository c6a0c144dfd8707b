/*
 * Runs the step-by-step usage tutorial for a bonded pair of glasses as an MVI view model. reduce
 * turns each incoming event into a copy of the state that picks a UsageStep page and updates
 * curIndex and totoal, then logs a statistic for that event. At construction it builds a device
 * operator from the default bonded device and, only if that device is already connected, starts
 * two observers on its state LiveData. Those observers raise the disconnected and not-worn prompt
 * flows, resume the guide handler when the glasses are put on, and play or pause the tutorial
 * media on the music pages. A wear-detection check asks the device for its system settings through
 * a command callback and turns the answer into a state flag and a caller callback.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.DeviceState
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.GetSystemSettings
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.usage.MiWearUsageGuideHandler
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.AiSpeechHandler
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage.MiWearUsageGuidePage.UsageStep1
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage.MiWearUsageGuidePage.UsageStep10
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage.MiWearUsageGuidePage.UsageStep11
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage.MiWearUsageGuidePage.UsageStep12
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage.MiWearUsageGuidePage.UsageStep13
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage.MiWearUsageGuidePage.UsageStep14
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage.MiWearUsageGuidePage.UsageStep15
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage.MiWearUsageGuidePage.UsageStep2
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage.MiWearUsageGuidePage.UsageStep3
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage.MiWearUsageGuidePage.UsageStep4
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage.MiWearUsageGuidePage.UsageStep5
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage.MiWearUsageGuidePage.UsageStep6
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage.MiWearUsageGuidePage.UsageStep7
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage.MiWearUsageGuidePage.UsageStep8
import com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage.MiWearUsageGuidePage.UsageStep9
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.statistic.O95Statistic
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import com.xiaomi.wear.protobuf.nano.SystemProtos
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import timber.log.Timber

/**
 * State changes reach the UI through updateState on the base class. The three MutableStateFlow
 * fields carry prompt visibility, which sits outside that state.
 */
class MiWearUsageGuideViewModel : BaseMVIViewModel<MiWearUseGudieState, MiWearUseGudieEffect,
        MiWearUseGudieEvent>() {

    companion object {
        private const val DELAY_MILLIS = 2 * 1000L
    }

    /**
     * Created on first use from the default bonded device. deviceStateLiveData reads it during
     * construction, so in practice it is built when the view model is.
     */
    private val decorator by lazy {
        DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(loadBondDevice())
    }

    /**
     * The first access calls setDeviceOperator with the decorator and caches the returned handler.
     * That access can come from stopGuideHandler, ResetGuide or onCleared, whichever runs first.
     */
    val miWearUsageGuideHandler by lazy {
        MiWearUsageGuideHandler.setDeviceOperator(decorator)
    }
    /**
     * This is the same state holder that getWearDetection reads, so both observers and the wear
     * check see one source of connection and wear data.
     */
    val deviceStateLiveData: O95StateLiveData = decorator.stateHolder
    private val mediaPlayerManager: MiWearUsagePlayerManager by lazy { MiWearUsagePlayerManager() }
    private val aiSpeechHandler by lazy { AiSpeechHandler() }
    /**
     * Set to true by the disconnect observer when the current page is not UsageStep3. Only
     * ExitGuide sets it back to false.
     */
    val disconnectedFlow = MutableStateFlow(false)
    /**
     * Written only through setDisplayState. Nothing else in this class reads it or sets it.
     */
    val wearDetectedFlow = MutableStateFlow(false)
    /**
     * Set to true when the glasses are taken off outside UsageStep3, UsageStep4 and UsageStep15.
     * Putting them on, a disconnect, or StartGuide clears it.
     */
    val notWearedFlow = MutableStateFlow(false)
    /**
     * first is passed as the statistic name and second as the tip in both trackClick calls, so
     * every event this class logs shares one pair.
     */
    private val statisticPair = O95Statistic.newUserTutorialPair

    /**
     * The connection is checked only once. If the device is not connected here, the observers are
     * never started and only a toast is shown, so no later connect, disconnect or wear change
     * reaches the flows.
     */
    init {
        if (deviceStateLiveData.isConnected()) {
            initObserveState()
        } else {
            launchToast(
                LibBaseApplication.instance,
                AppResources.StringIds.libs_guide_device_not_connected
            )
        }
    }

    /**
     * Media follows wear state only on the four music pages. For example, taking the glasses off
     * on UsageStep14 pauses playback, while taking them off on UsageStep9 leaves the player alone.
     */
    private fun dispatchWearState(currentPage: MiWearUsageGuidePage, wearState: Boolean) {
        if (currentPage is UsageStep10 || currentPage is UsageStep1 || currentPage is UsageStep14 || currentPage is UsageStep12) {
            //播放和后续的暂停事件才恢复播放器,上一首/下一首
            if (wearState) {
                startMediaPlayback()
            } else {
                pauseMediaPlayback()
            }
        }
    }

    /**
     * All three AI speech events go through this one method. Any other event falls into the empty
     * branch and changes nothing.
     */
    private fun handleAiSpeechEvent(
        oldState: MiWearUseGudieState,
        initEvent: MiWearUseGudieEvent
    ) {
        Timber.d("dealAiSpeechAction:${initEvent}")
        when (initEvent) {
            is MiWearUseGudieEvent.GotoAiSpeechInteractPage -> {
                // Only the page and index change. totoal keeps its previous value.
                val page = oldState.copy(
                    currentPage = UsageStep2,//互动页
                    curIndex = initEvent.pageIndex
                )
                updateState(page)
            }

            is MiWearUseGudieEvent.AiSpeechChatUpdate -> {
                // record?.query gives null when there is no record, and that null is the value
                // isNotNullOrEmpty checks to set isQueryValid.
                val record = initEvent.record
                val page = oldState.copy(
                    speechChatRecord = record,
                    isQueryValid = record?.query.isNotNullOrEmpty(),
                )
                updateState(page)
            }

            is MiWearUseGudieEvent.AiSpeechChatDone -> {
                // Only the success flag is replaced. The last chat record and isQueryValid stay as
                // the update event left them.
                val page = oldState.copy(
                    isSuccess = initEvent.isSuccess,
                )
                updateState(page)
            }

            else -> {}
        }
    }


    /**
     * The phone section has two pages. The call page opens the section, and the hang-up page
     * follows it.
     */
    private fun handlePageEvent(
        oldState: MiWearUseGudieState,
        initEvent: MiWearUseGudieEvent
    ) {
        when (initEvent) {
            is MiWearUseGudieEvent.GotoPhoneForCallPage -> {
                // The first page of each section carries the section's total and sets
                // totoal. The follow-up pages in the section only move curIndex and keep
                // that total.
                val page = oldState.copy(
                    curIndex = initEvent.pageIndex,
                    totoal = initEvent.total,
                    currentPage = UsageStep7,//打电话
                )
                updateState(page)
            }

            is MiWearUseGudieEvent.GotoPhoneForHangUpPage -> {
                val page = oldState.copy(
                    curIndex = initEvent.pageIndex,
                    currentPage = UsageStep8, //挂断电话
                )
                updateState(page)
            }

            else -> {}
        }
    }

    /**
     * This method ignores the event's type and always goes to UsageStep5. reduce calls it only for
     * GotoLensAdjustPage, which is a one-page section and so sets totoal as well.
     */
    private fun handleSimplePageEvent(
        oldState: MiWearUseGudieState,
        initEvent: MiWearUseGudieEvent
    ) {
        val page = oldState.copy(
            curIndex = initEvent.pageIndex,
            totoal = initEvent.total,
            currentPage = UsageStep5, //镜片调节
        )
        updateState(page)
    }

    /**
     * This method handles the music section. Only the play page carries the section total. The
     * volume, switch-song and stop pages move curIndex and keep totoal. All four pages are ones
     * where dispatchWearState controls the player.
     */
    private fun handleNavigationEvent(
        oldState: MiWearUseGudieState,
        initEvent: MiWearUseGudieEvent
    ) {
        when (initEvent) {
            is MiWearUseGudieEvent.GotoMusicForPlayPage -> {
                val page = oldState.copy(
                    curIndex = initEvent.pageIndex,
                    totoal = initEvent.total,
                    currentPage = UsageStep10,//播放
                )
                updateState(page)
            }

            is MiWearUseGudieEvent.GotoMusicForAdjustVolumPage -> {
                val page = oldState.copy(
                    curIndex = initEvent.pageIndex,
                    currentPage = UsageStep1, //音量调节
                )
                updateState(page)
            }

            is MiWearUseGudieEvent.GotoMusicForSwitchSongsPage -> {
                val page = oldState.copy(
                    curIndex = initEvent.pageIndex,
                    currentPage = UsageStep14, //切歌
                )
                updateState(page)
            }

            is MiWearUseGudieEvent.GotoMusicForStopPage -> {
                val page = oldState.copy(
                    curIndex = initEvent.pageIndex,
                    currentPage = UsageStep12, //停止播放
                )
                updateState(page)
            }

            else -> {}
        }
    }

    /**
     * This method handles the photo section. The photo page sets totoal, and the start-recording
     * and stop-recording pages keep it. The same UsageStep9, UsageStep11 and UsageStep13 pages are
     * also reached from the Usage events in handleTransitionEvent, with different indexes.
     */
    private fun handleStepEvent(
        oldState: MiWearUseGudieState,
        initEvent: MiWearUseGudieEvent
    ) {
        when (initEvent) {
            is MiWearUseGudieEvent.GotoPhotoForPhotoPage -> {
                val page = oldState.copy(
                    curIndex = initEvent.pageIndex,
                    totoal = initEvent.total,
                    currentPage = UsageStep9, //拍照
                )
                updateState(page)
            }

            is MiWearUseGudieEvent.GotoPhotoForStartRecordingPage -> {
                val page = oldState.copy(
                    curIndex = initEvent.pageIndex,
                    currentPage = UsageStep11, //开始录影
                )
                updateState(page)
            }

            is MiWearUseGudieEvent.GotoPhotoForStopRecordingPage -> {
                val page = oldState.copy(
                    curIndex = initEvent.pageIndex,
                    currentPage = UsageStep13, //停止录影
                )
                updateState(page)
            }

            else -> {}
        }
    }

    /**
     * This method handles the combined Usage walk-through. It reuses the photo, recording and
     * music pages from the sections above and then ends on the music source page, all numbered
     * against one total.
     */
    private fun handleTransitionEvent(
        oldState: MiWearUseGudieState,
        initEvent: MiWearUseGudieEvent
    ) {
        when (initEvent) {
            is MiWearUseGudieEvent.GotoUsageForPhotoPage -> {
                // Only this first Usage event sets totoal. The later Usage pages,
                // including the music source page, reuse it.
                val page = oldState.copy(
                    curIndex = initEvent.pageIndex,
                    totoal = initEvent.total,
                    currentPage = UsageStep9, //拍照
                )
                updateState(page)
            }

            is MiWearUseGudieEvent.GotoUsageForStartRecordingPage -> {
                val page = oldState.copy(
                    curIndex = initEvent.pageIndex,
                    currentPage = UsageStep11, //开始录影
                )
                updateState(page)
            }

            is MiWearUseGudieEvent.GotoUsageForStopRecordingPage -> {
                val page = oldState.copy(
                    curIndex = initEvent.pageIndex,
                    currentPage = UsageStep13, //停止录影
                )
                updateState(page)
            }

            is MiWearUseGudieEvent.GotoUsageForPlayPage -> {
                val page = oldState.copy(
                    curIndex = initEvent.pageIndex,
                    currentPage = UsageStep10,//播放
                )
                updateState(page)
            }

            is MiWearUseGudieEvent.GotoUsageForAdjustVolumPage -> {
                val page = oldState.copy(
                    curIndex = initEvent.pageIndex,
                    currentPage = UsageStep1, //音量调节
                )
                updateState(page)
            }

            is MiWearUseGudieEvent.GotoUsageForSwitchSongsPage -> {
                val page = oldState.copy(
                    curIndex = initEvent.pageIndex,
                    currentPage = UsageStep14, //切歌
                )
                updateState(page)
            }

            is MiWearUseGudieEvent.GotoUsageForStopPage -> {
                val page = oldState.copy(
                    curIndex = initEvent.pageIndex,
                    currentPage = UsageStep12, //停止播放
                )
                updateState(page)
            }

            is MiWearUseGudieEvent.GotoMusicSourceGuide -> {
                val page = oldState.copy(
                    curIndex = initEvent.pageIndex,
                    currentPage = UsageStep6, //切换音源
                )
                updateState(page)
            }

            else -> {}
        }
    }

    //设备操作
    private fun loadBondDevice() = BlueDeviceDbHelper.getDefaultBondDevice()
    /**
     * Returns the launched Job, which reduce discards. The callback therefore runs later, on the
     * view model scope, after the device has answered.
     */
    private fun getWearDetection(
        oldState: MiWearUseGudieState,
        callback: (Boolean) -> Unit
    ): Job {
        return viewModelScope.launch {
            // When the device is not connected, no command is sent. The flag is cleared and the
            // caller is told false at once.
            if (!decorator.isConnected()) {
                updateState(oldState.copy(isOpenWearDetection = false))
                callback(false)
            } else {
                // This call suspends until the device answers or reports an error.
                val openState = getWearDetectionIsOpen()
                val deviceState = decorator.stateHolder.value
                val wearState = deviceState?.isWeared ?: false
                val show = openState && !wearState
                // The state is copied from mState.value rather than oldState because this line
                // runs after a suspension, so page changes made while waiting are kept. For
                // example, detection on and not worn gives show = true. Detection on and worn, or
                // detection off, gives false.
                val page = mState.value.copy(isOpenWearDetection = show)
                updateState(page)
                callback(show)
            }

        }
    }

    /**
     * This function turns the callback-based command into a suspend call. The error path resumes
     * with false, and so does a success result that has no packet.
     */
    private suspend fun getWearDetectionIsOpen(): Boolean =
        suspendCancellableCoroutine { continuation ->
            val command = GetSystemSettings(GetSystemSettings.headset)
            // Asks for the headset part of the system settings. The wear-detection flag is read
            // from the reply's system setting.
            decorator.sendMiWearCommand(
                command,
                object : IDeviceSyncCallback.Stub() {
                    override fun onSyncSuccess(did: String?, cmd: Int, result: SyncResult?) {
                        // When a packet exists, the resume happens inside the setting let, and the
                        // wear-detection value defaults to false when the headset is absent.
                        result?.packet?.let {

                            val system = it.system
                            val setting: SystemProtos.SystemSetting? = system?.systemSetting
                            setting?.let {
                                Timber.d("getWearDetection----systemSetting=${setting}")
                                continuation.resume(it.headset?.wearDetection ?: false)
                            }
                        } ?: continuation.resume(false)

                    }

                    // A failed command counts the same as detection being off, so no prompt is
                    // shown.
                    override fun onSyncError(did: String?, cmd: Int, errorCode: Int) {
                        Timber.d("getWearDetection----onSyncError=${errorCode}")
                        continuation.resume(false)
                    }
                }
            )
        }


    //监听设备连接状态和佩戴状态
    private fun initObserveState() {
        // LiveData.asFlow sends the current value when collection starts, and distinctUntilChanged
        // passes on only real changes. Repeated Disconnected values therefore log and track once
        // per transition.
        deviceStateLiveData.asFlow()
            .map { state -> state.deviceState }
            .distinctUntilChanged()
            .onEach {
                Timber.tag("miwear_guide").d("guide--deviceState--dis=$it")
                // UsageStep3 is excluded, so a disconnect on that page raises no prompt and logs
                // no unusual quit. A disconnect also clears the not-worn prompt, so only one
                // prompt shows at a time.
                if (it is DeviceState.Disconnected && mState.value.currentPage !is UsageStep3) {
                    disconnectedFlow.value = true
                    notWearedFlow.value = false
                    // Records an abnormal exit as a disconnect, using the index of the page the
                    // user was on at that moment.
                    O95Statistic.trackClick(
                        name = statisticPair.first,
                        tip = statisticPair.second,
                        positionName = "unusual_quit",
                        includePageNumber = true,
                        pageNumber = mState.value.curIndex,
                        includeUnusualQuit = true,
                        usualQuite = "Disconnect"
                    )
                }
            }.launchIn(viewModelScope)

        // This is a second, independent collector on the same LiveData, which reacts only when the
        // wear flag changes.
        deviceStateLiveData.asFlow()
            .map { state -> state.isWeared }
            .distinctUntilChanged()
            .onEach {
                Timber.tag("miwear_guide").d("guide--isWeared=$it")
                val currentPage = mState.value.currentPage
                // Putting the glasses on always hides the not-worn prompt. It resumes the guide
                // handler only outside UsageStep3, UsageStep4 and UsageStep15.
                if (it) {
                    notWearedFlow.value = false
                    stopGuideHandler(currentPage)
                } else if (currentPage !is UsageStep4 && currentPage !is UsageStep15 && currentPage !is UsageStep3) {
                    //除这几个页面外，摘下时提示未佩戴
                    notWearedFlow.value = true
                }
                // Runs for both put-on and take-off, after the prompt update, so the music pages
                // resume or pause the player in step with the wear state.
                dispatchWearState(currentPage, it)
            }.launchIn(viewModelScope)
    }

    /**
     * UsageStep3, UsageStep4 and UsageStep15 match the pages where the observer raises no not-worn
     * prompt, so the guide is resumed only on pages that can show that prompt.
     */
    private fun stopGuideHandler(currentPage: MiWearUsageGuidePage) {
        if (currentPage !is UsageStep4 && currentPage !is UsageStep15 && currentPage !is UsageStep3) {
            miWearUsageGuideHandler.recoverUsageGuide()
        }
    }


    //播放视频
    fun startMediaPlayback() {
        mediaPlayerManager.play()
    }

    //打开语音对话模块
    fun startSpeechChat(lifecycle: Lifecycle?) {
        Timber.d("startSpeechChat")
        // The lifecycle argument is not used. The speech chat starts on the lazily created
        // handler.
        aiSpeechHandler.startSpeechChat()
    }

    //暂停视频
    fun pauseMediaPlayback() {
        mediaPlayerManager.pause()
    }

    // 播放下一个
    fun stopMediaPlayback() {
        // Despite the name, this asks the player for its next item through playNext rather than
        // stopping it.
        mediaPlayerManager.playNext()
    }


    //显示提示UI
    fun setDisplayState(isShow: Boolean) {
        // Only this method writes wearDetectedFlow, so the caller decides whether the prompt is
        // shown.
        wearDetectedFlow.value = isShow
    }

    /**
     * Reads the bonded device again instead of using the decorator. A missing device or a missing
     * sn is passed to isSpecialSn as an empty string.
     */
    fun isDeviceSnSupported(): Boolean {
        val bondDevice = loadBondDevice()
        val sn = bondDevice?.sn ?: ""
        return DeviceCodeChecker.isSpecialSn(sn)
    }


    /**
     * Asks the player to play its current item again.
     */
    fun resetPlayer() {
        mediaPlayerManager.playCurrent()
    }


    /**
     * Finishes the guide before releasing the player, then lets the base class clean up last.
     * Touching miWearUsageGuideHandler here creates it if nothing used it earlier.
     */
    override fun onCleared() {
        miWearUsageGuideHandler.finishUsageGuide()
        //清理视频player
        mediaPlayerManager.release()
        super.onCleared()
    }

    /**
     * The first state comes from the default constructor of MiWearUseGudieState, before any page
     * event arrives.
     */
    override fun createInitialState(): MiWearUseGudieState = MiWearUseGudieState()

    /**
     * Page events only build copies of oldState. CheckWearDetection starts async work, and the
     * ResetGuide, ExitGuide and StartGuide events act on the handler or the flows without changing
     * the state.
     */
    override fun reduce(oldState: MiWearUseGudieState, event: MiWearUseGudieEvent) {

        // Only one handler method is called per event. Events that no branch matches go to the
        // empty else branch, but the statistic below is still logged.
        when (event) {
            is MiWearUseGudieEvent.CheckWearDetection -> getWearDetection(
                oldState,
                event.call
            )

            is MiWearUseGudieEvent.GotoWearPage -> {
                val page = oldState.copy(
                    curIndex = event.pageIndex,
                    totoal = event.total,
                    currentPage = UsageStep15, //佩戴
                )
                updateState(page)
            }

            is MiWearUseGudieEvent.GotoUsageForPhotoPage, is MiWearUseGudieEvent.GotoUsageForStartRecordingPage, is MiWearUseGudieEvent.GotoUsageForStopRecordingPage,
            is MiWearUseGudieEvent.GotoUsageForPlayPage, is MiWearUseGudieEvent.GotoUsageForAdjustVolumPage,
            is MiWearUseGudieEvent.GotoUsageForSwitchSongsPage, is MiWearUseGudieEvent.GotoUsageForStopPage,
            is MiWearUseGudieEvent.GotoMusicSourceGuide,
            -> handleTransitionEvent(oldState, event)

            is MiWearUseGudieEvent.GotoPhotoForPhotoPage, is MiWearUseGudieEvent.GotoPhotoForStartRecordingPage,
            is MiWearUseGudieEvent.GotoPhotoForStopRecordingPage,
            -> handleStepEvent(oldState, event)

            is MiWearUseGudieEvent.GotoLensAdjustPage -> handleSimplePageEvent(oldState, event)

            is MiWearUseGudieEvent.GotoMusicForPlayPage, is MiWearUseGudieEvent.GotoMusicForAdjustVolumPage,
            is MiWearUseGudieEvent.GotoMusicForSwitchSongsPage, is MiWearUseGudieEvent.GotoMusicForStopPage,
            -> {
                handleNavigationEvent(oldState, event)
            }

            is MiWearUseGudieEvent.GotoAiSpeechInteractPage -> {
                handleAiSpeechEvent(oldState, event)
            }

            is MiWearUseGudieEvent.AiSpeechChatUpdate -> {
                handleAiSpeechEvent(oldState, event)
            }

            is MiWearUseGudieEvent.AiSpeechChatDone -> {
                handleAiSpeechEvent(oldState, event)
            }

            is MiWearUseGudieEvent.ShowUsageGuide -> {
                // Only the page changes, and curIndex and totoal stay as they were. On
                // UsageStep3, disconnects and take-offs raise no prompt.
                val page = oldState.copy(
                    currentPage = UsageStep3,
                )
                updateState(page)

            }

            is MiWearUseGudieEvent.GotoPhoneForCallPage, is MiWearUseGudieEvent.GotoPhoneForHangUpPage -> {
                handlePageEvent(oldState, event)
            }

            is MiWearUseGudieEvent.ResetGuide -> {
                // Finishes the guide on the handler but leaves curIndex, totoal and currentPage as
                // they are.
                miWearUsageGuideHandler.finishUsageGuide()
            }

            is MiWearUseGudieEvent.ExitGuide -> disconnectedFlow.value = false
            is MiWearUseGudieEvent.StartGuide -> notWearedFlow.value = false
            else -> {}
        }
        // Runs after every event, including unmatched ones and the async wear check. pageNumber
        // comes from oldState, so going from index 2 to 3 logs 2.
        O95Statistic.trackClick(
            name = statisticPair.first,
            tip = statisticPair.second,
            positionName = "operation_success",
            includePageNumber = true,
            pageNumber = oldState.curIndex
        )
    }


}
