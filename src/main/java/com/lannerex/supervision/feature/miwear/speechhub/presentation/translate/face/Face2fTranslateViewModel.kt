/*
 * Runs a face-to-face translation screen: the glasses side (Primary) records through the bonded
 * device, and the phone side (Secondary) records with AudioRecorder. Both sides feed audio into
 * MiWearTranslateUtil, whose results come back through the IAiCapabilityCallback methods and are
 * merged into recordList and stored through F2fTranslateDbHelper. User actions go through reduce.
 * Init has to arrive first, because it registers the callback, creates the RecordObserver and
 * triggers the first page load. recordList, the two recording flags and loadedPage are touched
 * from viewModelScope, an IO coroutine and a private single-thread scope.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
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
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face.db.F2fTranslateDbHelper
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.observer.RecordObserver
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.network.NetworkMonitor
import com.lannerex.supervision.library.base.basecommon.tools.AudioHelper
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.db.bean.F2fTranslateRecord
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.aimiwear.sdk.aivs.record.AudioRecorder
import com.xiaomi.aivs.utils.IAiCapabilityCallback
import com.xiaomi.aivs.utils.MiWearTranslateUtil
import devicecontrol.DeviceOperatorFactory
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

class Face2fTranslateViewModel : BaseMVIViewModel<Face2fState, TranslateEffect, TranslateAction>(), IAiCapabilityCallback {
    companion object{
        /**
         * Pause in milliseconds after a page is merged into the list, before pageNo is published
         * to the state.
         */
        private const val RECORD_LOAD_DELAY_MS = 260L
    }
    //用来记录眼镜端和用户的识别语句
    private val recordList = mutableStateListOf<F2fTranslateRecord>()
    /**
     * Read-only view over a snapshot state list, so Compose sees every add, remove and clear done
     * on recordList.
     */
    val records: List<F2fTranslateRecord>
        get() = recordList
    /**
     * Set only once the device confirms that glasses recording started, and cleared on
     * StopTranslate; handleTtsPlayEvent and onCleared read it.
     */
    val glassRecordingState: MutableState<Boolean> = mutableStateOf(false)//眼镜录音状态
    val phoneRecordingState: MutableState<Boolean> = mutableStateOf(false)//手机录音状态

    private val audioRecorder = AudioRecorder()
    private val translateUtil = MiWearTranslateUtil.INSTANCE
    private val dbHelper = F2fTranslateDbHelper()
    /**
     * Glass device operator
     */
    private val deviceOperatorLazy = lazy {
        // The lazy block runs once per view model, so a null result, from a missing or
        // non-matching bond device, stays null for the rest of its life even if a device is bonded
        // later.
        val bondDevice = queryBondDevice()
        if (DeviceCodeChecker.isUpgradableCodeText(bondDevice?.model)) {
            val blueOperator = DeviceOperatorFactory
                .createFromBondDevice<O95StateLiveData>(queryBondDevice())
            blueOperator
        } else {
            null
        }
    }
    private var recordObserver: RecordObserver? = null


    /**
     * One thread runs recognition results and the guide insert in order, so upsertRecord never
     * sees two results at the same time; onCleared closes it after cancelling the scope.
     */
    private val viewModelDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    private val viewModelCoroutineScope = kotlinx.coroutines.CoroutineScope(
        viewModelDispatcher + SupervisorJob()
    )
    /**
     * Number of the last page read from storage; loadTranslateRecord ignores it while the list is
     * empty.
     */
    private var loadedPage = 0L
    private fun queryBondDevice(): BondDevice? {
        return BlueDeviceDbHelper.getDefaultBondDevice()
    }

    private fun getDeviceOperator(): IDeviceOperator<O95StateLiveData>? =
        deviceOperatorLazy.value

    override fun createInitialState(): Face2fState {
        return Face2fState(
            originLang = LanguageCatalog.englishLanguage(LibBaseApplication.instance),
            targetLang = LanguageCatalog.chineseLanguage(LibBaseApplication.instance),
            languages = LanguageCatalog.loadLanguages(LibBaseApplication.instance)
        )
    }

    override fun onCleared() {
        Timber.d("onCleared")
        super.onCleared()

        // Teardown order: stop both recorders, stop the recognizer, detach the callback so no
        // result arrives after the scope is cancelled, then cancel the scope before closing its
        // executor.
        audioRecorder.stopRecording(LibBaseApplication.instance); // 停止手机录音
        if(glassRecordingState.value) {
            // stopGlassFace2fRecord uses its own IO scope, not viewModelScope, so the stop command
            // still runs after the view model is cleared.
            stopGlassFace2fRecord()
        }
        translateUtil.stopRecognizeTranslate()
        translateUtil.setCallback(null)
        AudioHelper.instance.resetCommunication()
        viewModelCoroutineScope.cancel()
        viewModelDispatcher.close()
    }

    private fun addDataObserver(lifecycleOwner: LifecycleOwner) {
        // Format 1 audio goes straight to the recognizer, and format 4 is first decoded through
        // TranslateHelper.decodeMsbc; any other format is dropped.
        MiWearRecordHandler.dataCallback.observe(lifecycleOwner) { recordData ->
            if (recordData.audioFormat == 1) {
                translateUtil.postSpeechData(recordData.audioData)
            } else if (recordData.audioFormat == 4) {
                viewModelScope.launch {
                    TranslateHelper.decodeMsbc(recordData.audioData) { pcmData ->
                        translateUtil.postSpeechData(pcmData)
                    }
                }
            }
        }
        // addRecordStateObserver and stopRecordObserver do nothing until this runs during Init.
        recordObserver = RecordObserver(lifecycleOwner)
    }

    private fun addRecordStateObserver() {
        Timber.d("addRecordStateObserver")
        // Disconnection, camera joint set to true, or the glasses being taken off stop translation
        // and send the stop command; a record state of 1 stops it without sending the command.
        recordObserver?.let { observer ->
            observer.addRecordObserve(
                getDeviceOperator(),
                {
                    Timber.d("onDeviceConnectState:$it")
                    if (!it) {
                        stopTranslateByState(true)
                    }
                },
                {
                    Timber.d("onCameraJointState:$it")
                    if (it) {
                        stopTranslateByState(true)
                    }
                },
                {
                    Timber.i("onDeviceWearingState:$it")
                    if (!it) {
                        stopTranslateByState(true)
                    }
                },
                {
                    Timber.d("onRecordState:$it")
                    if (it == 1) {
                        stopTranslateByState(false)
                    }
                },
            )
        }
    }
    private fun stopRecordObserver() {
        Timber.d("addRecordStateObserver")
        recordObserver?.let { observer ->
            observer.removeRecordObserve()
        }
    }

    //开启眼镜录音
    private fun startGlassFace2fRecord(): Job = viewModelScope.launch {
        val source = RequestRecord.RecordType.FaceToFace
        // The lambda is handed to canStartRecord to be called on focus loss; if the check returns
        // false, nothing is started and the flag stays false.
        if (!TranslateHelper.canStartRecord(
                source,
                getDeviceOperator()
            ) {
                Timber.d("onFocus Loss")
                stopTranslateByState(true)
            }) {
            return@launch
        }
        MiWearRecordHelper.startGlassRecord(source,
            getDeviceOperator()) { success, code, message ->
            Timber.d("startGlassFace2fRecord:$success,$code,$message")
            if (success) {
                glassRecordingState.value = true
                AudioHelper.instance.switchToSpeaker() // 设置为正确的音频路由
                // The glasses wearer speaks the origin language, so recognition runs origin to
                // target; the phone side at the StartTranslate branch uses the reverse pair.
                translateUtil.startRecognizeTranslate(mState.value.originLang.code,mState.value.targetLang.code) // 开启识别模式
            } else {
                sendEffect(TranslateEffect.ShowTips(message))
            }
        }
    }
    //关闭眼镜录音
    private fun stopGlassFace2fRecord() = CoroutineScope(Dispatchers.IO).launch {
        TranslateHelper.stopGlassRecordImpl(RequestRecord.RecordType.FaceToFace,getDeviceOperator())
    }
    //停止录音状态
    internal fun stopTranslateByState(bySendCmd: Boolean = true) {
        Timber.d("stopTranslateByState:$bySendCmd")
        // The stop uses the role currently in state, which is the role of the last StartTranslate.
        sendEvent(
            TranslateAction.StopTranslate(
                LibBaseApplication.instance,
                mState.value.role,
                bySendCmd
            )
        )
    }
    override fun reduce(oldState: Face2fState, event: TranslateAction) {
        Timber.d("reduce:$oldState,$event")
        when (event) {
            is TranslateAction.Init -> {
                translateUtil.setCallback(this)
                addDataObserver(event.lifecycleOwner)
                // Chaining Close makes Init load the first page of stored records.
                sendEvent(TranslateAction.Close)
            }
            TranslateAction.Close -> {
                loadTranslateRecord()
            }
            is TranslateAction.LanguageSwitch -> {
                updateState(oldState.copy(originLang = event.source, targetLang = event.target))
            }
            is TranslateAction.StartTranslate -> {
                // When offline, only a toast is shown; role and recording flags stay as they were.
                if(!NetworkMonitor.isNetworkConnected()) {
                    LibBaseApplication.instance.launchToast(R.string.record_error_network)
                    return
                }
                // The role is stored before recording starts because onRecognizeTranslateResult
                // reads it to set isGlassRole on each result.
                updateState(oldState.copy(role = event.role))
                addRecordStateObserver()// 添加眼镜录音监听
                if (event.role == SpeakerRole.Primary) {
                    startGlassFace2fRecord()
                } else {
                    phoneRecordingState.value = true
                    translateUtil.startRecognizeTranslate(mState.value.targetLang.code,mState.value.originLang.code) // 开启识别模式
                    // The phone side resets the communication audio route before recording, while
                    // the glasses side switches to the speaker once recording is confirmed.
                    AudioHelper.instance.resetCommunication()
                    audioRecorder.startRecording(event.context) { pcmData ->
                        translateUtil.postSpeechData(pcmData)
                    }
                }
            }
            is TranslateAction.StopTranslate -> {
                stopRecordObserver()
                translateUtil.stopRecognizeTranslate()
                if (event.role == SpeakerRole.Primary) {
                    glassRecordingState.value = false
                    // sendCmd is false when the glasses reported record state 1 themselves, so no
                    // stop command is sent back.
                    if (event.sendCmd) {
                        stopGlassFace2fRecord()
                    }
                } else {
                    phoneRecordingState.value = false
                    audioRecorder.stopRecording(event.context)
                }
            }
            is TranslateAction.ItemTtsAction -> {
                handleTtsPlayEvent(oldState, event)
            }
            TranslateAction.Refresh -> {
                if (oldState.layoutWay == LayoutWay.Default) {
                    updateState(oldState.copy(layoutWay = LayoutWay.Alternate))
                } else {
                    updateState(oldState.copy(layoutWay = LayoutWay.Default))
                }
            }
            TranslateAction.Reset2 -> {
                updateState(oldState.copy(layoutReverse = !oldState.layoutReverse) )
            }
            // The list is cleared at once and storage is cleared later; loadedPage is left as it
            // is, but the empty list makes the next load start from page 1.
            TranslateAction.Dismiss -> {
                // 删除所有
                recordList.clear()
                viewModelScope.launch {
                    dbHelper.clearData()
                }
            }
            is TranslateAction.ItemDeleteAction -> {
                // Removal uses the item's equality and affects only memory here; the database
                // delete follows in a coroutine.
                recordList.remove(event.item)
                viewModelScope.launch {
                    dbHelper.remove(event.item)
                }
            }
        }
    }

    private fun handleTtsPlayEvent(oldState: Face2fState, event: TranslateAction.ItemTtsAction) {
        // TTS is refused with a toast while either side is recording.
        if (glassRecordingState.value || phoneRecordingState.value) {
            LibBaseApplication.instance.launchToast(com.lannerex.supervision.feature.miwear.speechhub.R.string.libs_toast_tip_stop_record)
            return
        }
        if (!event.isPlay) {
            updateState(oldState.copy(ttsPlayItemId = null))
        } else {
            // Default layout always speaks the translation, with the role taken from who said it.
            // In Alternate layout, the caller's role speaks the source text when the item matches
            // that role and the translation otherwise.
            val (role, content, lang) = when (mState.value.layoutWay) {
                LayoutWay.Default -> {
                    val speakRole = if (event.item.isGlassRole) SpeakerRole.Primary else SpeakerRole.Secondary
                    Triple(speakRole, event.item.destContent.value, event.item.destLang)
                }
                LayoutWay.Alternate -> {
                    val speakRole = event.speakRole
                    val (content, lang) = if (LanguageCatalog.matchesSpeakRole(speakRole, event.item)) {
                        event.item.srtContent.value to event.item.srcLang
                    } else {
                        event.item.destContent.value to event.item.destLang
                    }
                    Triple(speakRole, content, lang)
                }
            }
            // The key joins item id and role, so the same row spoken by each role gets a different
            // ttsPlayItemId.
            val ttsId = LanguageCatalog.buildItemKey(event.item.id, role) // 重置tts Id
            updateState(oldState.copy(ttsPlayItemId = ttsId))
            playTts(role, content, lang)
            Timber.d("doTtsPlayEvent:$ttsId")
        }
    }

    private fun playTts(speakRole: SpeakerRole, text: String, srcLang: String) {
        Timber.d("doTtsPlayImpl:$speakRole,$text,$srcLang")
        // Secondary speech switches to the speaker and starts TTS in the switch callback; Primary
        // resets communication and speaks at once.
        if (speakRole == SpeakerRole.Secondary) {
            AudioHelper.instance.switchToSpeaker {
                translateUtil.startTts(text, srcLang)
            }
        } else if (speakRole == SpeakerRole.Primary) {
            AudioHelper.instance.resetCommunication()
            translateUtil.startTts(text, srcLang)
        }
    }

    private fun initGuideData() {
        Timber.d("initGuideData")
        val itemId = (System.currentTimeMillis()).toString()
        // Sample row with fixed en-US and zh-CN text, timestamped now, shown when storage has no
        // records.
        val f2f = F2fTranslateRecord(
            id = itemId,
            srcLang = "en-US",
            srcStr = LibBaseApplication.instance.getString(R.string.guide_translate_item_en),
            destLang = "zh-CN",
            destStr = LibBaseApplication.instance.getString(R.string.guide_translate_item_cn),
            timestamp = System.currentTimeMillis()
        )
        // It goes through onRecognizeTranslateItem, so the sample is stored too and is found by
        // the next first-page load.
        viewModelCoroutineScope.launch {
            onRecognizeTranslateItem(f2f)
        }
    }

    private fun prependRecords(newer: List<F2fTranslateRecord>) {
        recordList.addAll(0, newer)
    }

    private fun loadTranslateRecord(): Job = viewModelScope.launch(Dispatchers.IO) {
        val pageSize = 20L
        // Page number follows the pages already loaded from storage; live results do not count.
        // An empty list starts again at page 1.
        val nextPage = if (recordList.isEmpty()) 1L else {
            loadedPage + 1
        }
        val allData = dbHelper.queryTranslateRecord(nextPage, pageSize)
        loadedPage = nextPage
        // Only an empty first page adds the guide row; an empty later page just adds nothing.
        if (nextPage == 1L && allData.isEmpty()) {
            initGuideData()
        }
        // Each further page is inserted at the top, above the rows already shown. Live rows stored
        // since the last page shift the stored pages, so rows already shown are left out.
        prependRecords(allData.filter { row -> recordList.none { it.id == row.id } })
        Timber.d("loadRecordList:$nextPage，${allData.size},${recordList.size}")
        // pageNo is published only after the rows are in the list and the delay has passed.
        kotlinx.coroutines.delay(RECORD_LOAD_DELAY_MS)
        updateState(mState.value.copy(pageNo = nextPage))
    }

    private fun upsertRecord(item: F2fTranslateRecord, list: MutableList<F2fTranslateRecord>) {
        // Only the last row is compared. Streaming results with the same id, for example "he" then
        // "hello", update that one row's text states in place, and a new id appends a row.
        val last = list.lastOrNull()
        if (last?.id == item.id) {
            // ID相同，更新所有字符串属性
            if (item.srcStr != list.lastOrNull()?.srtContent?.value) {
                list.lastOrNull()?.srtContent?.value = item.srcStr
            }
            if (item.destStr != list.lastOrNull()?.destContent?.value) {
                list.lastOrNull()?.destContent?.value = item.destStr
            }
        } else {
            list.add(item)
        }
    }

    override fun onRetry(
        code: Int,
        msg: String
    ) {
        Timber.d("onRetry:$code,$msg")
    }

    override fun onRecognizeTranslateResult(item: F2fTranslateRecord?, isFinal: Boolean) {
        Timber.d("onRecognizeTranslateResult:$isFinal")
        // isFinal is only logged; partial and final results are handled the same way and are told
        // apart only by id.
        item?.isGlassRole = mState.value.role == SpeakerRole.Primary
        viewModelCoroutineScope.launch {
            onRecognizeTranslateItem(item)
        }
    }

    private suspend fun onRecognizeTranslateItem(item: F2fTranslateRecord?) {
        // Null results and results with empty source text are neither shown nor stored; each other
        // result is merged into the list first, then written to storage.
        if (item != null && item.srcStr.isNotEmpty()) {
            upsertRecord(item, recordList)
            dbHelper.putOrUpdateTranslateRecord(item)
        }
        Timber.d("onRecognizeTranslateResult:${records.size}")
    }
}
