/*
 * Runs a recording-translation screen: it takes audio from the glasses, feeds it to the
 * recognizer/translator, writes decoded PCM to a local file while translating, and saves the
 * growing source and target text to two databases. The Init event connects the translator
 * callback, the audio LiveData, the device-state observer and the network listener, then starts
 * translation; onCleared undoes each of these. The state flag translateOk decides whether audio is
 * written to the file and whether a stop does anything. Recognition results are handled one at a
 * time on a private single-thread scope, which keeps lastRecord and the two text buffers
 * consistent. errorTips holds the latest error code and whether it has since cleared.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.detail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.RequestRecord
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.record.MiWearRecordHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.record.MiWearRecordHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.helper.TranslateHelper
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face.LanguageCatalog
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face.db.F2fTranslateDbHelper
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.observer.RecordObserver
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.db.RecordTranslateDbHelper
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.detail.data.RecordFileHandler
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.network.InternetChecker
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.db.bean.F2fTranslateRecord
import com.lannerex.supervision.library.db.bean.RecordTranslateBean
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.aivs.utils.IAiCapabilityCallback
import com.xiaomi.aivs.utils.MiWearTranslateUtil
import devicecontrol.DeviceOperatorFactory
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 录音翻译详情页的 ViewModel：接收眼镜录音数据，进行实时识别翻译并保存记录。
 */
class RecordTranslateDetailViewModel :
    BaseMVIViewModel<RecordDetailState, RecordDetailEffect, RecordDetailEvent>(), IAiCapabilityCallback {

    /**
     * MAX_RECORD_SECONDS is 6 × 60 × 60 = 21600 and is compared with the duration carried by
     * OnTimeChange events.
     */
    companion object {
        /** 重置翻译连接时的等待时间（毫秒） */
        private const val RESTART_DELAY_MS = 200L
        /** 最大录制时长（秒），达到后通知退出页面 */
        private const val MAX_RECORD_SECONDS = 6 * 60 * 60L
    }

    /** 录制时长是否已达上限并已通知退出，防止重复触发 */
    private var recordLimitNotified = false
    /**
     * Backed by one thread, so result jobs run in arrival order and never touch lastRecord,
     * srcBuilder or destBuilder at the same time; the executor is closed in onCleared.
     */
    private val resultDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    /**
     * SupervisorJob keeps one failing result job from cancelling the jobs queued after it.
     */
    private val scope = CoroutineScope(
        resultDispatcher + SupervisorJob()
    )
    /** PCM 文件是否已结束写入 */
    private var pcmFinished = false
    /** 当前页最新的识别翻译结果 */
    private var lastRecord: F2fTranslateRecord? = null
    /** 录音观察者实例，负责监听设备连接/佩戴状态和录音状态变化 */
    private var recordObserver: RecordObserver? = null
    /** 已完成页的原文拼接缓冲 */
    private val srcBuilder = StringBuilder()
    /** 已完成页的译文拼接缓冲，与 srcBuilder 配对使用 */
    private val destBuilder = StringBuilder()

    /**
     * first is the error code (1 connection or camera joint, 2 wearing, 3 network, 4 record state)
     * and second is true once that error has cleared; being Compose state, UI that reads it
     * recomposes on each change.
     */
    var errorTips: MutableState<Pair<Int, Boolean>> = mutableStateOf(Pair(0, false))

    /**
     * Null when there is no default bond device or its model fails isUpgradableCodeText; the lazy
     * value is computed once, so a bond-device change after first use is not picked up.
     */
    private val deviceOperator: IDeviceOperator<O95StateLiveData>? by lazy {
        val createFromBondDevice = if (DeviceCodeChecker.isUpgradableCodeText(currentBondDevice()?.model)) {
            DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(
                currentBondDevice()
            )
        } else null
        createFromBondDevice
    }

    /**
     * A shared instance: this ViewModel registers itself as its callback on Init and clears it in
     * onCleared.
     */
    private val translateUtil = MiWearTranslateUtil.INSTANCE
    private val f2fDbHelper = F2fTranslateDbHelper()
    private val recordDbHelper = RecordTranslateDbHelper()

    /** 网络是否可用，由 [networkListener] 更新 */
    private var lastNetworkValid = true

    /** 网络状态监听器：网络恢复时重置翻译连接，断开时停止翻译 */
    private val networkListener: (Boolean) -> Unit = { isAvailable ->
        Timber.d("onNetworkState:isAvailable=$isAvailable lastNetworkValid=${lastNetworkValid}")
        if (isAvailable != lastNetworkValid) {
            // Acts only when availability actually changes, so repeated reports of the same state
            // do nothing.
            if (isAvailable) {
                lastNetworkValid = true
                // Clears the network tip only if code 3 is the tip currently shown; the connection
                // is then stopped and paused, but startTranslate is not called here.
                updateErrorTips(3, true)
                viewModelScope.launch {
                    restartTranslateConnection()
                }
            } else {
                // Marks the network as lost first, so startTranslate and startGlassRecord refuse
                // to run until it comes back.
                lastNetworkValid = false
                stopTranslateByState(true, 3)
            }
        }
    }

    /**
     * Triggered by the Back event; it refuses to run offline, asks TranslateHelper whether
     * recording may start (its focus-loss callback only logs), and begins translation only once
     * the device reports success.
     */
    private fun startGlassRecord() = viewModelScope.launch {
        if (!lastNetworkValid) {
            LibBaseApplication.instance.launchToast(R.string.record_error_network)
            return@launch
        }
        val type = RequestRecord.RecordType.GlassRecord
        if (!TranslateHelper.canStartRecord(type, deviceOperator) {
                viewModelScope.launch {
                    Timber.d("onFocus Loss on startGlassRecord")
                }
            }) return@launch
        MiWearRecordHelper.startGlassRecord(type, deviceOperator) { success, code, message ->
            Timber.d("startGlassRecord:$success,$code,$message")
            if (success) {
                startTranslate()
            } else {
                sendEffect(RecordDetailEffect.ShowTips(message))
            }
        }
    }

    /**
     * Called from Init, after glass recording starts, after every final result and from onRetry;
     * it reads the language codes from the current state, so the languages must be set before it
     * runs.
     */
    private fun startTranslate() {
        Timber.d("startTranslate")
        viewModelScope.launch {
            if (!lastNetworkValid) {
                sendEffect(RecordDetailEffect.Toast(R.string.record_error_network))
                return@launch
            }
            translateUtil.startRecognizeTranslate(
                mState.value.originLang.code,
                mState.value.targetLang.code,
                false,
                true
            )
            setTranslateEnable(true)
        }
    }

    /**
     * Uses its own Default-dispatcher scope rather than viewModelScope, so the stop command is
     * still sent when this is reached from onCleared.
     */
    private fun stopGlassRecord() = CoroutineScope(Dispatchers.Default).launch {
        val type = RequestRecord.RecordType.GlassRecord
        TranslateHelper.stopGlassRecordImpl(type, deviceOperator)
    }

    /**
     * 停止当前翻译（停止识别翻译、结束 PCM 文件写入）。
     *
     * @param withCmd 是否同时下发停止录音指令给设备
     */
    private fun stopTranslate(withCmd: Boolean) {
        Timber.d("stopTranslate:${mState.value.translateOk}")
        // Repeated stops (for example disconnect followed by not-wearing) are no-ops, so the file
        // is finished and the device command sent at most once per translation; when this returns
        // early pcmFinished stays false and onCleared finishes the file.
        if (!mState.value.translateOk) return
        setTranslateEnable(false)
        translateUtil.setTtsEnable(false)
        translateUtil.stopRecognizeTranslate()
        RecordFileHandler.onPcmDataFinish(mState.value.fileName)
        pcmFinished = true
        if (withCmd) {
            stopGlassRecord()
        }
    }

    private fun stopTranslateByState(withCmd: Boolean, code: Int) {
        Timber.d("stopTranslateByState:$withCmd,$code")
        // The tip is raised even when translation was already stopped and stopTranslate returns
        // early.
        updateErrorTips(code, false)
        stopTranslate(withCmd)
    }

    /** 获取累积译文，追加当前页译文 */
    private fun destText(): String = "${destBuilder.toString()}${lastRecord?.destStr ?: ""}"

    /** 获取累积原文，追加当前页原文 */
    private fun srcText(): String = "${srcBuilder.toString()}${lastRecord?.srcStr ?: ""}"

    private fun currentBondDevice(): BondDevice? = BlueDeviceDbHelper.getDefaultBondDevice()


    /**
     * 注册录音数据回调、录音状态观察者和网络状态监听。
     *
     * audioFormat 为 1 时数据直接送翻译服务；为 4 时先经 [TranslateHelper.decodeMsbc] 解码，
     * 解码后的数据送翻译服务，翻译进行中时同时写入本地 PCM 文件。
     */
    private fun addRecordObserver(lifecycleOwner: LifecycleOwner) {
        Timber.d("addRecordObserver:$lifecycleOwner")
        // Only format-4 audio is written to the PCM file; format 1 goes straight to the
        // translator, so only format-4 packets produce duration updates. Any other format is
        // dropped.
        MiWearRecordHandler.dataCallback.observe(lifecycleOwner) { data ->
            when (data.audioFormat) {
                1 -> translateUtil.postSpeechData(data.audioData)
                4 -> {
                    // Each packet gets its own main-scope coroutine; translateOk is read when
                    // decoding finishes, not when the packet arrived.
                    viewModelScope.launch {
                        TranslateHelper.decodeMsbc(data.audioData) { decodedData ->
                            translateUtil.postSpeechData(decodedData)
                            if (mState.value.translateOk) {
                                // The duration reported by the file handler returns as an
                                // OnTimeChange event, which updates the state and drives the
                                // recording-limit check.
                                RecordFileHandler.onPcmData(mState.value.fileName, decodedData) { duration ->
                                    sendEvent(RecordDetailEvent.OnTimeChange(duration))
                                }
                            }
                        }
                    }
                }

                else -> {}
            }
        }
        // Must be created before addRecordStateObserver, which calls it through a safe call and
        // would otherwise register nothing.
        recordObserver = RecordObserver(lifecycleOwner)
        addRecordStateObserver()
        InternetChecker.addListener(networkListener)
    }

    private fun addRecordStateObserver() {
        Timber.d("addRecordStateObserver")
        // A camera-joint open event raises code 1 like a disconnect, but no camera-joint event
        // clears it. Record state 1 stops translation without sending a stop command to the
        // device.
        recordObserver?.addRecordObserve(
            deviceOperator,
            onDeviceConnectState = { isConnected ->
                Timber.d("onDeviceConnectState:$isConnected")
                if (!isConnected) {
                    stopTranslateByState(true, 1)
                } else {
                    updateErrorTips(1, true)
                }
            },
            onCameraJointState = { isOpen ->
                Timber.d("onCameraJointState:$isOpen")
                if (isOpen) {
                    stopTranslateByState(true, 1)
                }
            },
            onDeviceWearingState = { isWearing ->
                Timber.i("onDeviceWearingState:$isWearing")
                if (!isWearing) {
                    stopTranslateByState(true, 2)
                } else {
                    updateErrorTips(2, true)
                }
            },
            onRecordState = {
                Timber.d("onRecordState:$it")
                // 录音状态为 1 且正在翻译时停止翻译，不下发停止指令
                if (it == 1 && mState.value.translateOk) {
                    stopTranslateByState(false, 4)
                }
            }
        )
    }

    /**
     * Raising always overwrites, so the newest error wins; clearing only applies to the shown
     * code. Example: with (2,false) shown, (1,true) changes nothing, while (2,true) gives
     * (2,true).
     */
    private fun updateErrorTips(code: Int, enable: Boolean) {
        Timber.d("onErrorTips:$code,$enable")
        when (enable) {
            true -> {
                if (code == errorTips.value.first) {
                    errorTips.value = Pair(code, true)
                }
            }
            false -> {
                errorTips.value = Pair(code, false)
            }
        }
    }


    /**
     * 将当前识别结果和录音记录保存到数据库。
     *
     * 调用时机：每次 `onRecognizeTranslateResult` 时。
     * 1. `F2fTranslateDbHelper` — 原文非空时写入，`groupId` = 录制开始时间
     * 2. `RecordTranslateDbHelper` — 录音记录：原文/译文、时长、文件名
     */
    private suspend fun putRecordToDb(item: F2fTranslateRecord?) {
        Timber.d("putRecordToDb:$item")
        item?.let {
            // Only results with non-empty source text go to the F2F table, all grouped under the
            // session start time; groupId is set on the same object held in lastRecord.
            if (it.srcStr.isNotEmpty()) {
                item.groupId = mState.value.timeMillis
                f2fDbHelper.putOrUpdateTranslateRecord(item)
            }
        }
        // Written on every result, whether or not the item is null, with the full accumulated
        // text, duration and file name of this session.
        val record = RecordTranslateBean(
            0,
            mState.value.timeMillis,
            TranslateHelper.formatDateTimeDash(mState.value.timeMillis),
            "",
            0,
            mState.value.originTxt,
            mState.value.targetTxt,
            mState.value.duration,
            mState.value.fileName
        )
        recordDbHelper.putOrUpdateTranslateRecord(record)
    }

    /**
     * 重置翻译连接：停止识别翻译后等待 RESTART_DELAY_MS 毫秒。
     */
    private suspend fun restartTranslateConnection() {
        Timber.d("restartTranslateConnection")
        // Only stops the recognizer and waits; restarting is left to callers such as
        // startTranslate.
        translateUtil.stopRecognizeTranslate()
        delay(RESTART_DELAY_MS)
    }

    private fun setTranslateEnable(isEnable: Boolean) {
        Timber.d("setTranslateEnable:$isEnable")
        // translateOk gates stopTranslate, PCM writing and the record-state stop.
        updateState(mState.value.copy(translateOk = isEnable))
    }

    override fun onCleared() {
        super.onCleared()
        Timber.d("onCleared")
        // If translation is still running this finishes the file and sends the stop command;
        // otherwise the pcmFinished check below finishes the file, so it is finished exactly once.
        stopTranslate(true)
        if (!pcmFinished) {
            RecordFileHandler.onPcmDataFinish(mState.value.fileName)
            pcmFinished = true
        }
        InternetChecker.removeListener(networkListener)
        translateUtil.setCallback(null)
        // The scope is cancelled before its dispatcher is closed so that no queued result job is
        // sent to a closed executor.
        scope.cancel()
        resultDispatcher.close()
    }

    override fun onRecognizeTranslateResult(item: F2fTranslateRecord?, isFinal: Boolean) {
        Timber.d("onRecognizeTranslateResult:$item")
        scope.launch {
            // 翻页：新句子到来时，把上一页的原文/译文追加到 Builder 缓冲区
            lastRecord?.let {
                // A new id means a new sentence. Example: lastRecord id 5 "Hi"/"你好", item id 6 →
                // buffers get "Hi\n" and "你好\n". A repeat of id 5 with longer text just replaces
                // lastRecord. A null item also differs, so the old sentence is kept and only the
                // buffers are shown.
                if (item?.id != it.id) {
                    if (it.srcStr.isNotEmpty()) srcBuilder.append("${it.srcStr}\n")
                    if (it.destStr.isNotEmpty()) destBuilder.append("${it.destStr}\n")
                }
            }
            lastRecord = item
            updateState(
                mState.value.copy(originTxt = srcText(), targetTxt = destText())
            )
            putRecordToDb(item)
            // A final result ends the current recognition, so recognition is started again for the
            // next sentence.
            if (isFinal) {
                Timber.i("检测到 isFinal=true startTranslate")
                startTranslate()
            }
        }
    }

    override fun onRetry(code: Int, msg: String) {
        Timber.w("onRetry:$code,$msg")
        when (code) {
            // These codes and 1005 are treated as network loss: the next "available" report from
            // the network listener differs from lastNetworkValid and clears code 3. Any other code
            // restarts translation.
            40010006, 40010007, 40010008 -> {
                lastNetworkValid = false
                stopTranslateByState(true, 3)
            }
            1005 -> {
                lastNetworkValid = false
                stopTranslateByState(true, 3)
            }
            else -> {
                startTranslate()
            }
        }
    }

    override fun createInitialState(): RecordDetailState {
        val nowMs = System.currentTimeMillis()
        // The file name comes from the creation time, and the PCM file is opened here, before
        // Init, so it exists even if translation never starts.
        val fileName = TranslateHelper.formatCompactTimestamp(nowMs)
        RecordFileHandler.onPcmDataStart(fileName)

        // The default English→Chinese pair is replaced by the languages in the Init event;
        // timeMillis groups the F2F records and keys the session record.
        return RecordDetailState(
            originLang = LanguageCatalog.englishLanguage(LibBaseApplication.instance),
            targetLang = LanguageCatalog.chineseLanguage(LibBaseApplication.instance),
            timeMillis = nowMs,
            fileName = fileName,
        )
    }

    override fun reduce(oldState: RecordDetailState, event: RecordDetailEvent) {
        when (event) {
            is RecordDetailEvent.Init -> {
                // Languages are applied before startTranslate, which reads them from the state;
                // the callback is set first so no early result is lost.
                updateState(
                    oldState.copy(
                        originLang = event.source,
                        targetLang = event.target,
                    )
                )
                translateUtil.setCallback(this)
                translateUtil.setTtsEnable(mState.value.ttsEnable)
                addRecordObserver(event.lifecycleOwner)
                startTranslate()
                translateUtil.onTranslationPageCreate()
            }

            RecordDetailEvent.Retry -> {
                // Retry toggles ttsEnable and passes the new value to the translator.
                updateState(oldState.copy(ttsEnable = !oldState.ttsEnable))
                translateUtil.setTtsEnable(mState.value.ttsEnable)
            }

            is RecordDetailEvent.OnTimeChange -> {
                updateState(oldState.copy(duration = event.time))
                // 录制时长达到上限时只通知一次
                if (event.time >= MAX_RECORD_SECONDS && !recordLimitNotified) {
                    Timber.i("录制时长达到限制，准备退出页面")
                    recordLimitNotified = true
                    sendEffect(RecordDetailEffect.Idle)
                }
            }

            RecordDetailEvent.Back -> {
                startGlassRecord()
            }

            RecordDetailEvent.Close -> {
                // Only tells the translator that the page is going away; the rest of the cleanup
                // happens in onCleared.
                translateUtil.onTranslationPageDestroy()
            }
        }
    }

}
