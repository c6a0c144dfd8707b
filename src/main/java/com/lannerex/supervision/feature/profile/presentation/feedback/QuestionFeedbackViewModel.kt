/*
 * Drives a feedback form: it keeps the form's FeedbackStates in statesLiveData, takes each user
 * step through onAction, checks the question type and description, and submits through
 * FeedbackHandler, reporting each stage as a fetchStatus change and showing toasts through event.
 * When the user asks to attach device logs, it first checks that the bound device matches and is
 * connected. If it is not, it reconnects or opens the device's Wi-Fi AP or P2P link, then one of
 * three download helpers fills logPathList before submission reads it. Each download clears
 * logPathList first. On the O95 path, a phone log path also arrives from handleBroadcast through
 * the conflated signalChannel. A main-looper Handler bounds some reconnects to ten seconds, and
 * onCleared cancels downloads and pending timeout messages.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import account.AccountManager2
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import repository.MiWearBindRepository
import com.google.gson.reflect.TypeToken
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.presentation.TaskState
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.lib.channel.tools.ConnectUtil
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVConnectState
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi.MiWearWiFiConfigHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi.MiWearWiFiP2PConfigHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.feature.profile.R
import com.lannerex.supervision.feature.profile.data.repository.CollaborativeLogRepository
import com.lannerex.supervision.feature.profile.presentation.feedback.handler.FeedbackHandler
import com.lannerex.supervision.feature.profile.presentation.feedback.handler.O95DeviceLogDownloadHelper
import com.lannerex.supervision.feature.profile.presentation.feedback.handler.SSDeviceLogDownloadHelper
import com.lannerex.supervision.feature.profile.presentation.feedback.handler.SVDeviceLogDownloadHelper
import com.lannerex.supervision.feature.profile.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.updateState
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.mediapicker.SelectMediaDialog
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.fds.respository.FdsRepository
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import com.xiaomi.aivs.capability.AiCapabilityWrapper
import com.xiaomi.wear.protobuf.nano.SystemProtos
import devicecontrol.DeviceOperatorFactory
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import repository.MiscRepository
import timber.log.Timber

/**
 * All six constructor values are handed to FeedbackHandler; context is also used directly for
 * network checks, string resources, disconnecting the AP and opening content streams.
 */
class QuestionFeedbackViewModel(
    private val fdsRepository: FdsRepository,
    private val miscRepository: MiscRepository,
    private val appEnvironment: DeviceInfo2,
    private val accountManager: AccountManager2,
    private val context: Application,
    private val miWearBindRepository: MiWearBindRepository,
) : BaseViewModel() {
    /**
     * Built on first use, which is either the model check in submitFeedback or switchQuestion, or
     * the upload in dealFeedBackAction.
     */
    private val feedbackHandler: FeedbackHandler by lazy {
        FeedbackHandler(fdsRepository, miscRepository, appEnvironment, accountManager, context, miWearBindRepository)
    }

    private val svDeviceLogDownloadHelper: SVDeviceLogDownloadHelper by lazy {
        SVDeviceLogDownloadHelper()
    }

    private val o95DeviceLogDownloadHelper: O95DeviceLogDownloadHelper by lazy {
        O95DeviceLogDownloadHelper()
    }

    /**
     * Because it is lazy, the operator is built from whatever bond device is the default at first
     * access and is not rebuilt if the default device changes later. It serves reconnects,
     * isConnected checks and SS log downloads, and configureMiWearWifi casts it to the O95
     * operator type.
     */
    val decorator: IDeviceOperator<SSstateLiveData> by lazy {
        DeviceOperatorFactory.createFromBondDevice(getCurrentBondDevice())
    }

    val event = LifecycleCallback<(FeedbackEvent) -> Unit>()
    /**
     * photoList keeps one EMPTY_PHOTO entry as a trailing placeholder whenever fewer than
     * PHOTO_LIMIT real photos are held; choosePhoto and removePhoto both maintain that rule.
     */
    internal val statesLiveData = MutableLiveData(
        FeedbackStates(photoList = listOf(
            EMPTY_PHOTO)
        )
    )
    /**
     * A read-only view. All changes go through statesLiveData.
     */
    val feedbackState: LiveData<FeedbackStates> = statesLiveData.asLiveData()
    // 缓存设备回传的路径
    internal val logPathList: CopyOnWriteArrayList<String> by lazy { CopyOnWriteArrayList<String>() }
    /**
     * Shared singleton whose getToken supplies the token used by uploadCollaborativeLog.
     */
    private val aiCapabilityWrapper = AiCapabilityWrapper.INSTANCE
    internal val collaborativeLogRepository = CollaborativeLogRepository()
    val logCatchFlag = MutableLiveData(false)
    val showLinkDeviceTip = MutableLiveData(false)

    // 连接超时Handler
    private val timeoutHandler: Handler = object : Handler(
        Looper.getMainLooper()) {
        // Only messages with TIMEOUT_MESSAGE_WHAT act. launchTimeout posts one ten seconds ahead,
        // and the reconnect and download callbacks remove it once an outcome arrives, so this
        // fires only when neither success nor failure came back in time.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == TIMEOUT_MESSAGE_WHAT) {
                Timber.d("time out called")
                // 超时未返回，说明没有连接成功，发出失败提示
                connectDeviceFailCallback.invoke()
            }
        }
    }
    /**
     * Shared by the timeout handler and by decorator.reConnect as its failure callback. It is
     * declared after timeoutHandler, but the handler only reads it when a message is delivered, by
     * which time it is initialised.
     */
    private val connectDeviceFailCallback: () -> Unit = {
        Timber.d("%s 重连设备失败", FEEDBACK_LOG_TAG)
        updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackConnectFailed) }
    }

    /**
     * With CONFLATED capacity a send never suspends and only the latest path is kept. A broadcast
     * that lands before the O95 flow starts waiting is still received, and of several broadcasts
     * only the last one survives.
     */
    private val signalChannel = Channel<String>(Channel.CONFLATED)

    /**
     * Only the SV decorator's connect state is watched, and only if that decorator exists when the
     * view model is built. distinctUntilChanged means a run of Disconnected values acts once. The
     * status flips to FeedbackGetLogFailed only if a log fetch is in progress at that moment.
     */
    init {
        // 获取日志过程中设备断开时的处理
        getSvDecorator()?.stateHolder?.let {
            it.asFlow().map { state -> state.state.connectState }.distinctUntilChanged().onEach { connectState ->
                if (connectState == SVConnectState.Disconnected) {
                    if (statesLiveData.value?.fetchStatus is FeedbackFetchStatus.FeedbackGetingLog) {
                        viewModelScope.launch {
                            updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackGetLogFailed) }
                        }
                    }
                }
            }.launchIn(viewModelScope)
        }
    }

    // --- 处理函数 ---

    /**
     * 提交反馈
     */
    internal fun dealFeedBackAction(
        questionDesc: String,
        contact: String,
        productId: String,
        isSelectLog: Boolean
    ) = viewModelScope.launch {
        Timber.d("%s 提交反馈--->start", FEEDBACK_LOG_TAG)
        // Snapshots the current photos, question type (0 when none), MiWear classification and the
        // shared logPathList into FeedBackData. Results that are neither success nor error leave
        // the status untouched.
        feedbackHandler.dealFeedBackAction(
            FeedBackData(questionDesc, contact, productId, isSelectLog, statesLiveData.value?.photoList, statesLiveData.value?.questionType?.questionType ?: 0, logPathList, statesLiveData.value?.miwearQuestionClassify)
        ).collect { result ->
            when {
                result.isSuccess() -> {
                    updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackSuccess) }
                }

                result.isError() -> {
                    updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackNetErrorFailed) }
                    // A null error message produces an empty toast text rather than skipping the
                    // toast.
                    dispatchEvent(FeedbackEvent.ShowToast(result.message ?: ""))
                }
            }
        }
    }

    /**
     * The product code picks the log route. An upgradable code takes the O95 Wi-Fi route that also
     * waits for the phone log. A known code takes the SS download. Any other code takes the SV
     * download. When the device is not ready, the same choice runs after the reconnect succeeds.
     */
    private fun dealRoomLogAction(action: FeedbackAction.CommitFeedback) = viewModelScope.launch {
        val productId = action.productId
        // Submission after a device log always goes through prepareFeedBack with isSelectLog true
        // and a null contact turned into an empty string.
        val submit: () -> Unit = { prepareFeedBack(action.questionDesc, action.contact ?: "", productId, true) }
        if (isDeviceReady(productId)) {
            when {
                DeviceCodeChecker.isUpgradableCodeText(productId) -> downloadO95RoomLogAndGetMiPhoneLog(action.fragment, action)
                DeviceCodeChecker.isKnownCodeText(productId) -> downloadSSRoomLog(submit)
                else -> getSVRoomLogDownloadPath(submit)
            }
        } else {
            // Reconnects first, and then fetches the log and submits as a ready device would.
            // Other models already fetch the SV log inside reConnectDevice.
            reConnectDevice(productId, action.fragment) {
                when {
                    DeviceCodeChecker.isUpgradableCodeText(productId) -> downloadO95RoomLogAndGetMiPhoneLog(action.fragment, action)
                    DeviceCodeChecker.isKnownCodeText(productId) -> downloadSSRoomLog(submit)
                    else -> submit()
                }
            }
        }
    }

    /**
     * Each call disconnects from the AP (after tearing down the MiWear Wi-Fi link for upgradable
     * codes), waits RETRY_DELAY_MS and recurses with retryCount + 1 until the exit test passes.
     * Starting at 1, at most five calls run, which takes about 10 seconds of delays in total.
     */
    private suspend fun disConnectApWifiState(productId: String, retryCount: Int): Boolean {
        if (DeviceCodeChecker.isUpgradableCodeText(productId)) {
            configureMiWearWifi()
        }
        ConnectUtil.disconnectAp(context)
        // 等待一段时间再检查连接状态
        delay(RETRY_DELAY_MS)
        // 检查是否已连接到所需WiFi
        val ssid = if (DeviceCodeChecker.isUpgradableCodeText(productId)) {
            // The O95 hotspot SSID comes from the stored wifi_ap JSON; other models read it from
            // BlueDeviceDbHelper. A missing value leaves ssid null, which is then compared as an
            // empty string.
            val json = MMKVUtils.getString("wifi_ap") ?: ""
            val ap = GsonUtils2.customGson.fromJson<SystemProtos.WiFiAP>(json, object : TypeToken<SystemProtos.WiFiAP>() {}.type)
            ap?.ssid
        } else {
            BlueDeviceDbHelper.getWifiData()?.ssid
        }

        // This reads as (not on ssid AND network available) OR retryCount >= 5. For example, with
        // retryCount 3, still on the device SSID, the call recurses with 4. When retryCount
        // reaches 5, it returns regardless of the SSID.
        if (!ConnectUtil.isConnectedToSsid(context, ssid ?: "") && NetWorkUtil.isNetworkAvailable(context) || retryCount >= MAX_RETRY_COUNT) {
            return false
        }
        return disConnectApWifiState(productId, retryCount + 1)
    }

    /**
     * Listeners are always invoked on the main thread, even when the event comes from an IO
     * coroutine.
     */
    private fun dispatchEvent(event: FeedbackEvent) {
        this.event.dispatchOnMainThread { invoke(event) }
    }

    //=======================打开Wi-Fi,下载O95系列Room Log============================================================
    internal fun downloadO95RoomLog(fragment: Fragment, action: () -> Unit) = viewModelScope.launch {
        // The P2P route is used when isAlwaysAllowed holds; otherwise the Wi-Fi AP route is used.
        // Both call action only after a successful O95 log download.
        if (DeviceCodeChecker.isAlwaysAllowed()) {
            //Open P2P
            openMiWearWifiP2P(fragment, action)
        } else {
            //Open Wi-Fi AP
            openMiWearWifiAP(fragment, action)
        }
    }

    /**
     * Runs on IO. After the device log arrives, it waits up to MAX_WAIT_MS, which is 300000 ms or
     * five minutes, for a phone log path from signalChannel. On timeout it gets null and still
     * submits with the device log alone. It calls dealFeedBackAction directly, so the
     * FeedbackFetching state and network check in prepareFeedBack are not applied here.
     */
    internal fun downloadO95RoomLogAndGetMiPhoneLog(
        fragment: Fragment,
        action: FeedbackAction.CommitFeedback
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            downloadO95RoomLog(fragment) {
                viewModelScope.launch(Dispatchers.IO) {
                    val phoneLogPath = withTimeoutOrNull(MAX_WAIT_MS.toLong()) { signalChannel.receive() }
                    if (!phoneLogPath.isNullOrEmpty()) {
                        // handleBroadcast turns a null path into an empty string, which this check
                        // keeps out of the list.
                        logPathList += phoneLogPath
                    }
                    dealFeedBackAction(action.questionDesc, action.contact ?: "", action.productId, true)
                }
            }
        }
    }

    /**
     * Each TaskState reported by orderMiWearOpenWifi is mapped to one fetchStatus as labelled
     * below. Only Cancelled moves on to fetching the O95 log. States not listed leave the status
     * unchanged.
     */
    private fun openMiWearWifiAP(fragment: Fragment, action: () -> Unit) {
        //Open Wi-Fi AP
        DeviceUtils.orderMiWearOpenWifi(fragment) {
            when {
                //开始连接Wi-Fi
                it is TaskState.Preparing -> {
                    Timber.d("%s 开始连接Wi-Fi", FEEDBACK_LOG_TAG)
                    updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackConnecting) }
                }

                //连接成功-开始打开热点
                it is TaskState.Succeeded -> {
                    Timber.d("%s 连接成功-开始打开热点", FEEDBACK_LOG_TAG)
                    updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbacktCreateWifi) }
                }

                //电量低，连接Wi-Fi失败
                it is TaskState.Connected -> {
                    Timber.d("%s 连接Wi-Fi失败 O95LowBattery", FEEDBACK_LOG_TAG)
                    updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackLowBattery) }
                }

                //正在录音，连接Wi-Fi失败
                it is TaskState.StartingWifi -> {
                    Timber.d("%s 连接Wi-Fi失败 O95Recording", FEEDBACK_LOG_TAG)
                    updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackDeviceRecording) }
                }

                //高温，连接Wi-Fi失败
                it is TaskState.Connecting -> {
                    Timber.d("%s 连接Wi-Fi失败 O95HighTemperature", FEEDBACK_LOG_TAG)
                    updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackHighTemperature) }
                }

                //连接Wi-Fi失败
                it is TaskState.FailedPreStartWifi ||
                        it is TaskState.FailedAfterStartWifi ||
                        it is TaskState.Finished -> {
                    Timber.d("%s 连接Wi-Fi失败", FEEDBACK_LOG_TAG)
                    updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackConnectFailed) }
                }

                //连接Wi-Fi成功
                it is TaskState.Cancelled -> {
                    Timber.d("%s 连接Wi-Fi成功", FEEDBACK_LOG_TAG)
                    getO95RoomLogDownloadPath(action)
                }
            }
        }
    }

    /**
     * Uses the same TaskState-to-status mapping as openMiWearWifiAP and differs only in the
     * DeviceUtils call and log text, so a change to one mapping needs the same change here.
     */
    private fun openMiWearWifiP2P(fragment: Fragment, action: () -> Unit) {
        //Open P2P
        DeviceUtils.orderMiWearOpenWifiP2P(fragment) {
            when {
                //开始连接Wi-Fi
                it is TaskState.Preparing -> {
                    Timber.d("%s 开始连接Wi-Fi P2P", FEEDBACK_LOG_TAG)
                    updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackConnecting) }
                }

                //连接成功-开始打开热点
                it is TaskState.Succeeded -> {
                    Timber.d("%s 连接成功-开始打开热点", FEEDBACK_LOG_TAG)
                    updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbacktCreateWifi) }
                }

                //电量低，连接Wi-Fi失败
                it is TaskState.Connected -> {
                    Timber.d("%s 连接Wi-Fi P2P O95LowBattery", FEEDBACK_LOG_TAG)
                    updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackLowBattery) }
                }

                //正在录音，连接Wi-Fi失败
                it is TaskState.StartingWifi -> {
                    Timber.d("%s 连接Wi-Fi P2P O95Recording", FEEDBACK_LOG_TAG)
                    updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackDeviceRecording) }
                }

                //高温，连接Wi-Fi失败
                it is TaskState.Connecting -> {
                    Timber.d("%s 连接Wi-Fi P2P O95HighTemperature", FEEDBACK_LOG_TAG)
                    updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackHighTemperature) }
                }

                //连接Wi-Fi失败
                it is TaskState.FailedPreStartWifi ||
                        it is TaskState.FailedAfterStartWifi ||
                        it is TaskState.Finished -> {
                    Timber.d("%s 连接Wi-Fi P2P 失败", FEEDBACK_LOG_TAG)
                    updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackConnectFailed) }
                }

                //连接Wi-Fi成功
                it is TaskState.Cancelled -> {
                    Timber.d("%s 连接Wi-Fi P2P 成功", FEEDBACK_LOG_TAG)
                    getO95RoomLogDownloadPath(action)
                }
            }
        }
    }

    /**
     * 检查网络状态后提交反馈
     */
    internal fun prepareFeedBack(
        questionDesc: String,
        contact: String,
        productId: String,
        isSelectLog: Boolean
    ) = viewModelScope.launch {
                // Set before any branching so every submit path, including the immediate
                // known-code one, starts from FeedbackFetching.
                updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackFetching) }

        // Known codes skip the AP disconnect and the network check and upload at once.
        if (DeviceCodeChecker.isKnownCodeText(productId)) {
            dealFeedBackAction(questionDesc, contact, productId, isSelectLog)
        } else {
            Timber.d("%s 提交反馈--->网络切换前是否可用--%s", FEEDBACK_LOG_TAG, NetWorkUtil.isNetworkAvailable(context))
            // Only when logs were fetched does it try to leave the device hotspot before
            // uploading.
            if (isSelectLog) {
                val connectRetry = disConnectApWifiState(productId, 1)
                if (connectRetry) {
                    do {
                        Timber.d("%s 提交反馈--->网络切换中...", FEEDBACK_LOG_TAG)
                        if (!isSelectLog) break
                    } while (disConnectApWifiState(productId, 1))
                }
            }

            // A missing network ends in FeedbackNetErrorFailed, which the NetErrorFeedback action
            // can later retry through this same method.
            checkAppNetState(isSelectLog) { isNetAvailable ->
                if (isNetAvailable) {
                    dealFeedBackAction(questionDesc, contact, productId, isSelectLog)
                } else {
                    updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackNetErrorFailed) }
                }
            }
        }
    }

    private fun checkAppNetState(isSelectLog: Boolean, action: (Boolean) -> Unit) {
        // Network availability is sampled once on the calling thread, and that sampled value, not
        // a later one, is what the callback receives on the main dispatcher.
        val isNetAvailable = NetWorkUtil.isNetworkAvailable(context)
        launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                action(isNetAvailable)
            }
        }
    }

    /**
     * 设置默认问题类型
     */
    private fun chooseDefultQuestionType(questionType: Int) = chooseDefultQuestionType(questionType, this)

    /**
     * Clears earlier paths, marks the fetch as running and downloads the device log and the app
     * log through SSDeviceLogDownloadHelper. With no default bond device, a fixed fallback model
     * string is used as the product id.
     */
    internal fun downloadSSRoomLog(action: () -> Unit) = viewModelScope.launch {
        logPathList.clear()
        val productId = getCurrentBondDevice()?.model ?: "4865"
        updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackGetingLog()) }
        try {
            // 耗时操作...
            val (path, app) = SSDeviceLogDownloadHelper.downloadDeviceLog(decorator, productId)
            // Device path first, then app path; action runs only after both are in the list.
            logPathList += path
            logPathList += app
            action.invoke()
        } catch (e: Throwable) {
            // 重置状态并显示错误
            Timber.d("%s getRoomLogFailed---> %s", FEEDBACK_LOG_TAG, e.toString())
            // Any throwable from the download ends here, and action is not called, so nothing is
            // submitted.
            updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackGetLogFailed) }
        }
    }

    /**
     * 重连设备
     */
    internal fun reConnectDevice(
        currentModel: String,
        fragment: Fragment,
        action: () -> Unit
    ) {
        // Known and upgradable codes reconnect over the decorator. Every other code asks the
        // device to open Wi-Fi and, once that reports Cancelled, runs the SV log download with
        // action as its completion. That is why SV submission through dealRoomLogAction needs no
        // separate download after reconnect.
        if (DeviceCodeChecker.isKnownCodeText(currentModel) || DeviceCodeChecker.isUpgradableCodeText(currentModel)) {
            val currBondDevice = getCurrentBondDevice()
            // With no default bond device this branch does nothing: the status is not changed and
            // action never runs.
            if (currBondDevice != null) {
                updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackConnecting) }
                Timber.d("%s 开始重连设备 currentModel=$currentModel", FEEDBACK_LOG_TAG)
                // Only O97 codes get the ten-second timeout; other codes rely on the decorator's
                // own failure callback.
                if (DeviceCodeChecker.isO97Code(currentModel)) launchTimeout()
                decorator.reConnect(
                    currBondDevice,
                    {
                        // Removing message 17 cancels the pending timeout so it cannot report
                        // failure after this success.
                        timeoutHandler.removeMessages(17)
                        Timber.d("%s 重连设备成功 currentModel=$currentModel", FEEDBACK_LOG_TAG)
                        action.invoke()
                    },
                    connectDeviceFailCallback)
            }
        } else {
            DeviceUtils.orderDeviceOpenWifi(fragment) { state ->
                if (state == TaskState.Preparing) {
                    Timber.d("%s 开始连接Wi-Fi", FEEDBACK_LOG_TAG)
                    updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackConnecting) }
                } else if (state == TaskState.Succeeded) {
                    Timber.d("%s 连接成功-开始打开热点", FEEDBACK_LOG_TAG)
                    updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbacktCreateWifi) }
                } else if (state == TaskState.Cancelled) {
                    Timber.d("%s 连接Wi-Fi成功", FEEDBACK_LOG_TAG)
                    //自动拉取
                    getSVRoomLogDownloadPath(action)
                } else if (state is TaskState.Connected) {
                    Timber.d("%s 连接Wi-Fi失败 O95LowBattery", FEEDBACK_LOG_TAG)
                    updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackLowBattery) }
                } else if (state is TaskState.StartingWifi) {
                    Timber.d("%s 连接Wi-Fi失败 O95Recording", FEEDBACK_LOG_TAG)
                    updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackDeviceRecording) }
                } else if (state is TaskState.Connecting) {
                    Timber.d("%s 连接Wi-Fi失败 O95HighTemperature", FEEDBACK_LOG_TAG)
                    updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackHighTemperature) }
                } else if (state is TaskState.FailedPreStartWifi ||
                    state is TaskState.FailedAfterStartWifi ||
                    state is TaskState.Finished
                ) {
                    Timber.d("%s 连接Wi-Fi失败", FEEDBACK_LOG_TAG)
                    updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackConnectFailed) }
                }
            }
        }
    }

    private fun launchTimeout() {
        Timber.d("launchTimeout called")
        // Removing first makes a repeated call restart the ten-second window instead of queueing
        // two timeouts.
        timeoutHandler.removeMessages(TIMEOUT_MESSAGE_WHAT)
        timeoutHandler.sendEmptyMessageDelayed(TIMEOUT_MESSAGE_WHAT, TIMEOUT_DELAY_MS)
    }

    /**
     * 移除照片
     */
    private fun removePhoto(photoUrl: String) {
        // Works on a copy, removes the first matching entry and makes sure one placeholder is
        // present. Example: [a, b, c] with b removed becomes [a, c, empty]; [a, empty] with a
        // removed becomes [empty]. Nothing happens if photoList is null.
        statesLiveData.value?.photoList?.let { images ->
            val index = ArrayList(images)
            index.remove(photoUrl)
            if (!index.contains(EMPTY_PHOTO)) {
                index.add(EMPTY_PHOTO)
            }
            updateState(statesLiveData) { copy(photoList = index) }
        }
    }

    /**
     * Always reconnects, whether or not the device is already connected, then resubmits with logs
     * selected.
     */
    private fun retryConnectAndFeedback(action: FeedbackAction.RetryConnectAndFeedback) = viewModelScope.launch {
        reConnectDevice(action.productId, action.fragment) {
            prepareFeedBack(action.questionDesc, action.contact ?: "", action.productId, true)
        }
    }

    /**
     * 选择问题分类
     */
    private fun switchQuestion(action: FeedbackAction.SwitchQuestion) {
        // The MiWear picker is seeded with the current wideTagId and tagId (0 when unset); the
        // chosen classification replaces miwearQuestionClassify.
        if (feedbackHandler.isMiWearModel(action.deviceModel)) {
            HexaRouter.Profile.navigateToMiWearQuestionClassify(action.fragment, action.deviceModel, statesLiveData.value?.miwearQuestionClassify?.wideTagId ?: 0, statesLiveData.value?.miwearQuestionClassify?.tagId ?: 0) { miWearQuestionClassify ->
                updateState(statesLiveData) { copy(miwearQuestionClassify = miWearQuestionClassify) }
            }
        } else {
            // Other models use the generic picker seeded with the current question type number;
            // the result replaces questionType.
            HexaRouter.Profile.navigateToQuestionClassify(action.fragment, statesLiveData.value?.questionType?.questionType ?: 0, action.deviceModel) { classify ->
                updateState(statesLiveData) { copy(questionType = classify) }
            }
        }
    }

    /**
     * 上传协同日志
     */
    private fun uploadCollaborativeLog(questionDesc: String) {
        Timber.d("uploadCollaborativeLog")

        // The token arrives asynchronously. The upload runs in its own IO scope rather than
        // viewModelScope, so onCleared does not cancel it.
        aiCapabilityWrapper.getToken { token ->
            CoroutineScope(Dispatchers.IO).launch {
                collaborativeLogRepository.uploadCollaborativeLog(questionDesc, token)
            }
        }
    }

    //================================Submit================================
    /**
     * 验证问题描述、问题类型，若不选日志，直接提交反馈
     */
    private fun submitFeedback(action: FeedbackAction.CommitFeedback) {
        // Falls back to 0 only when no question type has been chosen, which is what the type check
        // below tests.
        val types = statesLiveData.value?.questionType ?: 0
        // A tagId of -1 stands for no MiWear classification chosen.
        val miwearQuestionClassify = statesLiveData.value?.miwearQuestionClassify?.tagId ?: -1
        // Checks run in order and stop at the first hit: classification, then description, then
        // the log route. Example: with a type chosen and the description "hello" (5 characters),
        // the short-text toast shows and nothing is sent.
        when {
            (feedbackHandler.isMiWearModel(action.productId) && miwearQuestionClassify == -1) -> {
                dispatchEvent(FeedbackEvent.ShowToast(context.getString(R.string.questionTypeTip)))
            }
            (!feedbackHandler.isMiWearModel(action.productId) && types == 0) -> {
                dispatchEvent(FeedbackEvent.ShowToast(context.getString(R.string.questionTypeTip)))
            }

            action.questionDesc.isBlank() || action.questionDesc.length < MIN_FEEDBACK_LENGTH -> {
                dispatchEvent(FeedbackEvent.ShowToast(context.getString(R.string.feedbackTooFewWords)))
            }

            // The log route needs both the user's choice and an existing bond device; otherwise
            // the form is submitted without logs.
            action.selectedRoomLog && getLastStoreBondDevice() != null -> {
                dealRoomLogAction(action)
            }

            else -> {
                prepareFeedBack(action.questionDesc, action.contact ?: "", action.productId, false)
            }
        }
    }

    /**
     * getCurrentBondDevice and getLastStoreBondDevice read the same default bond device.
     */
    private fun getCurrentBondDevice(): BondDevice? = BlueDeviceDbHelper.getDefaultBondDevice()

    private fun getLastStoreBondDevice(): BondDevice? = BlueDeviceDbHelper.getDefaultBondDevice()

    companion object {
        // Equals the literal 17 passed to removeMessages in the reconnect and download callbacks,
        // so changing it means changing those calls too.
        private const val TIMEOUT_MESSAGE_WHAT = 17
        // Ten seconds, the reconnect timeout launched for O97 codes.
        private const val TIMEOUT_DELAY_MS = 10000L
        private const val HOME_URL = "https://www.vendor.example/"
        private const val ROOM_LOG_CODE_SV = 679
        private const val ROOM_LOG_CODE_O95 = 680
        private const val BUGREPORT_ACTION = "com.miui.bugreport.service.action.LOG"
        private const val BUGREPORT_COMPLETE_ACTION = "miui.intent.action.BUGREPORT_COMPLETE"
        private const val LOG_TAG = "CatchLogTag"

        private const val FEEDBACK_LOG_TAG = "FEED_BACK_LOG"
        const val EMPTY_PHOTO = "empty"
        private const val PHOTO_LIMIT = 3

        // 检查Wi-Fi前的等待时间
        private const val RETRY_DELAY_MS = 2000L

        // 最大等待时间（5分钟）
        private const val MAX_WAIT_MS = 300_000

        //Wifi最大重试次数
        private const val MAX_RETRY_COUNT = 5

        private const val MAX_POLL_COUNT = 10

        private const val MIN_LOG_PARTS = 2

        // Descriptions shorter than this, or blank ones of any length, are rejected in
        // submitFeedback.
        const val MIN_FEEDBACK_LENGTH = 6
    }

    private fun getSvDecorator(): SVDeviceDecorator? {
        return DeviceDecoratorFactory.getSvDecorator()
    }

    internal fun isDeviceReady(productId: String): Boolean {
        // A model mismatch returns false without checking the connection. Example: a bond model
        // that differs from productId gives false even if that device is connected; with no bond
        // device the model is treated as an empty string.
        val isTypeMatch = (getCurrentBondDevice()?.model ?: "") == productId
        if (!isTypeMatch) {
            return false
        }
        return if (DeviceCodeChecker.isKnownCodeText(productId) || DeviceCodeChecker.isUpgradableCodeText(productId)) {
            decorator.isConnected()
        } else {
            // A missing SV decorator counts as not connected.
            getSvDecorator()?.isConnected() ?: false
        }
    }

    /**
     * Creates targetDir when absent. It returns null if the content resolver yields no stream,
     * replaces any existing file of the same name and copies in 1 KB chunks. It returns the
     * absolute path on success. Security, not-found and other exceptions are logged and give null.
     */
    private suspend fun copyUriToFileInternal(context: Context, contentUri: Uri, targetDir: File): String? {
        if (!targetDir.exists()) {
            targetDir.mkdirs()
        }
        return try {
            Timber.tag("CatchLogTag").d("打开输入流获取文件.....")
            val inputStream: InputStream = context.contentResolver.openInputStream(contentUri) ?: return null
            inputStream.use { input ->
                // 输出流输出至本地
                val file = File(targetDir, getFileNameFromUri(contentUri))
                if (file.exists()) {
                    file.delete()
                }
                Timber.tag("CatchLogTag").d("打开输出流输出至本地")
                FileOutputStream(file).use { output ->
                    val buffer = ByteArray(1024)
                    var length: Int
                    while (input.read(buffer).also { length = it } != -1) {
                        output.write(buffer, 0, length)
                    }
                }
                return file.absolutePath
            }
        } catch (e: SecurityException) {
            Timber.tag("CatchLogTag").e("转换 URI 到私有路径失败,${e.message}")
            null
        } catch (e: FileNotFoundException) {
            Timber.tag("CatchLogTag").e("转换 URI 到私有路径失败,${e.message}")
            null
        } catch (e: Exception) {
            Timber.tag("CatchLogTag").e(e)
            null
        }
    }

    /**
     * Returns the last path segment only when it contains a dot. Example: a URI ending in
     * logs/a.zip gives a.zip, while one ending in document/42 gives null.
     */
    private fun getFileNameFromUri(uri: Uri): String? {
        return try {
            val fileName: String? = uri.lastPathSegment
            if (fileName != null && fileName.contains(".")) {
                return fileName
            } else {
                return null
            }
        } catch (e: Exception) {
            Timber.tag("CatchLogTag").e(e, "$uri 提取文件名失败")
            null
        }
    }

    /**
     * Clears earlier paths, then lets the O95 helper report through callbacks. Success and failure
     * both remove the pending timeout. Only success appends the path and runs actionFunction;
     * failure sets FeedbackGetLogFailed. onStart posts its update through a child coroutine of
     * this launch.
     */
    private fun getO95RoomLogDownloadPath(actionFunction: () -> Unit) = viewModelScope.launch {
        logPathList.clear()
        o95DeviceLogDownloadHelper.fetchLogDownloadPath(
            onSuccess = { path ->
                timeoutHandler.removeMessages(17)
                updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackGetingLog()) }
                logPathList += path
                actionFunction.invoke()
            },
            onFailed = {
                timeoutHandler.removeMessages(17)
                // 重置状态并显示错误
                Timber.d("%s getRoomLogFailed", FEEDBACK_LOG_TAG)
                updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackGetLogFailed) }
            },
            onStart = {
                launch {
                    updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackGetingLog()) }
                }
            })
    }

    /**
     * Same flow as the O95 variant using the SV helper, except onStart updates the state directly.
     */
    private fun getSVRoomLogDownloadPath(actionFunction: () -> Unit) = viewModelScope.launch {
        logPathList.clear()
        svDeviceLogDownloadHelper.getSVRoomLogDownloadPath(
            onSuccess = { path ->
                timeoutHandler.removeMessages(17)
                updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackGetingLog()) }
                logPathList += path
                actionFunction.invoke()
            },
            onFailed = {
                timeoutHandler.removeMessages(17)
                // 重置状态并显示错误
                Timber.d("%s getRoomLogFailed", FEEDBACK_LOG_TAG)
                updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackGetLogFailed) }
            },
            onStart = {
                updateState(statesLiveData) { copy(fetchStatus = FeedbackFetchStatus.FeedbackGetingLog()) }
            },
        )
    }

    /**
     * runCatching keeps a throwing cancel from stopping super.onCleared, though an exception skips
     * the remaining calls in the block. Touching the lazy helpers here creates them if they were
     * never used.
     */
    override fun onCleared() {
        runCatching {
            svDeviceLogDownloadHelper.cancelDownload()
            o95DeviceLogDownloadHelper.cancelDownload()
            timeoutHandler.removeCallbacksAndMessages(null)
        }
        super.onCleared()
    }

    /**
     * Single entry point for the view; action types not listed are ignored.
     */
    fun onAction(action: FeedbackAction) {
        when (action) {
            is FeedbackAction.SwitchQuestion -> switchQuestion(action)
            is FeedbackAction.ChoosePhoto -> choosePhoto(action)
            is FeedbackAction.RemovePhoto -> removePhoto(action.photoUrl)
            is FeedbackAction.CommitFeedback -> submitFeedback(action)
            is FeedbackAction.RetryConnectAndFeedback -> retryConnectAndFeedback(action)
            is FeedbackAction.NetErrorFeedback -> prepareFeedBack(action.questionDesc, action.contact ?: "", action.productId, action.selectedRoomLog)
            is FeedbackAction.ChooseDefaultQuestionType -> chooseDefultQuestionType(action.questionType)
            is FeedbackAction.ReceivedCatchDoneBroadcast -> handleBroadcast(action.logPath ?: "", action.result ?: "")
            else -> {}
        }
    }

    //=======================================================Broadcast=================================================================
    private fun handleBroadcast(logPath: String, result: String) {
        // The path goes into signalChannel, where only the latest value is kept until the O95 flow
        // reads it.
        viewModelScope.launch(Dispatchers.IO) {
            Timber.tag(LOG_TAG).d("%s %s", result, logPath)
            signalChannel.send(logPath)
        }
    }

    //============================================Select/Take Photo============================================

    /**
     * 选择照片
     */
    private fun choosePhoto(action: FeedbackAction.ChoosePhoto) {

        // The dialog's result replaces the whole photo list. A placeholder is appended unless
        // exactly PHOTO_LIMIT items came back. Example: two picks give [p1, p2, empty], while
        // three picks give no placeholder.
        SelectMediaDialog().apply {
            this.listener = object : SelectMediaDialog.OnMediaSelectedListener {
                override fun onMediaSelected(result: List<String>) {
                    val list = result.toMutableList()
                    if (list.size != PHOTO_LIMIT) {
                        list.add(EMPTY_PHOTO)
                    }
                    updateState(statesLiveData) { copy(photoList = list) }
                }
            }
            // The current photos minus the placeholder are passed as the preselection, so the
            // dialog starts from what the form already shows.
            val selectedList = ArrayList(statesLiveData.value?.photoList)
            selectedList.remove(EMPTY_PHOTO)
            syncSelectedData(selectedList)

            // The media type, the maximum number of selections and whether the camera is offered
            // reach the dialog only through these argument keys.
            val bundle = Bundle().apply {
                putInt("MediaType", action.mediaType)
                putInt("MaxSelectNum", action.photoCount) // 指定最大选择数量
                putBoolean("IsShowCamera", action.isShowCamera) // 指定是否支持拍照
            }
            arguments = bundle
        }.show(
            action.manager, "SelectMediaDialog"
        )
    }

    /**
     * Called from disConnectApWifiState for upgradable codes. When isAlwaysAllowed holds and a
     * wifi_p2p value is stored, the P2P group is removed. Otherwise the AP link is dropped through
     * MiWearWiFiConfigHandler, using the shared decorator cast to the O95 operator type.
     */
    private suspend fun configureMiWearWifi() {
        val wifiP2Pstring = MMKVUtils.getString("wifi_p2p")
        if (DeviceCodeChecker.isAlwaysAllowed() && isNotNullOrEmpty(wifiP2Pstring)) {
            MiWearWiFiP2PConfigHandler.removeGroupIfNeed()
        } else {
            MiWearWiFiConfigHandler()
                .setOperator(decorator as IDeviceOperator<O95StateLiveData>)
                .tryDisconnectWifiAp()
        }
    }
}
