/*
 * Backs a screen that lists recordings stored on the phone and controls recording on a bonded
 * wearable. It subscribes to database changes for media files and transcriptions, and turns the
 * audio player's playback state, position and duration into the MVI state. Start and stop requests
 * go to the device through a lazily built device operator. The record status is an integer kept in
 * three places: recordStatusCode, a state flow, and shared preferences. updateRecordStatus is the
 * one place that applies it. The Init event must arrive first, because it creates the observer
 * that delivers device callbacks; one-shot UI actions leave through the effects flow.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import android.net.Uri
import android.os.Looper
import android.os.Message
import androidx.compose.runtime.MutableState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.RequestRecord
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.record.MiWearRecordHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.record.MiWearRecordHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.record.RecordData
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.miwear.speechhub.R2
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper.AudioPlayerController
import com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.observer.RecordObserver
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.DeleteFileEvent
import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.xiaomi.wear.protobuf.nano.MediaProtos
import com.xiaomi.wearable.context
import devicecontrol.DeviceOperatorFactory
import io.objectbox.reactive.DataSubscription
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

class RecordingListViewModel : BaseMVIViewModel<RecordListState, RecordListEffect, RecordListEvent>() {

    /**
     * With replay = 1, a collector that subscribes late still receives the most recent effect.
     * Each effect carries the current time from nowMillis.
     */
    private val mutableEffects = MutableSharedFlow<RecordListEffect>(replay = 1)

    val effects: SharedFlow<RecordListEffect> = mutableEffects

    /**
     * Seeded from preferences so the last persisted status shows before the device answers; the
     * default is 1 when nothing is stored.
     */
    private val mutableRecordStatus = MutableStateFlow(loadRecordStatusPref())
    private val recordStatus: SharedFlow<Int> = mutableRecordStatus

    val recordStatusFlow: SharedFlow<Int> get() = recordStatus

    /**
     * Built with the application instance, so it does not depend on any screen; onCleared releases
     * it.
     */
    private val audioPlayer = AudioPlayerController(LibBaseApplication.instance)

    val currentMedia = MutableLiveData<MediaBean?>(null)
    private var recordListSubscription: DataSubscription? = null
    val mediaList = MutableLiveData<List<MediaBean>>()
    private var transcriptionSubscription: DataSubscription? = null
    private val mutableTranscriptions = MutableStateFlow<List<AudioTranscriptionBean>>(emptyList())

    val transcriptions: StateFlow<List<AudioTranscriptionBean>> = mutableTranscriptions

    private var recordObserver: RecordObserver? = null

    /**
     * Computed once, on first use, from the default bond device. It is null when there is no bond
     * device or its model fails isUpgradableCodeText. Every record request passes this possibly
     * null operator, and a device bonded later is not picked up by this instance.
     */
    private val decorator: IDeviceOperator<O95StateLiveData>? by lazy {
        val bondDevice = currentDevice
        val device = if (DeviceCodeChecker.isUpgradableCodeText(bondDevice?.model)) DeviceOperatorFactory.createFromBondDevice<O95StateLiveData>(currentDevice) else null
        device
    }
    /**
     * Null whenever the operator is null; otherwise it is the operator's state holder cast to
     * O95StateLiveData.
     */
    val deviceStateLiveData: O95StateLiveData? by lazy {
        decorator?.stateHolder as O95StateLiveData?
    }
    /**
     * No replay, so only collectors active at the moment see the result that deviceConnected()
     * emits.
     */
    private val mutableDeviceConnected = MutableSharedFlow<Boolean>()

    val deviceConnected: SharedFlow<Boolean> = mutableDeviceConnected

    /**
     * Filled from the device's media file duration in getRecordState, or 0 when the status carries
     * none.
     */
    internal var recordDuration: Int = 0
    internal var elapsedTime: Long = 0

    /**
     * Starts as the formatted zero time.
     */
    private val mutableTimeText = MutableStateFlow(TimeUtils2.formatHms(0L))
    val timeText: MutableStateFlow<String> get() = mutableTimeText

    /**
     * The last status actually applied. It starts at 1 while the flow starts at the preference
     * value, so updateRecordStatus compares the incoming value against both.
     */
    private var recordStatusCode: Int = 1
    /**
     * Writes go to this concurrent map, then an immutable toMap snapshot is published, so
     * collectors never see the map change under them.
     */
    private val processingStatusMap = ConcurrentHashMap<String, String>()
    private val mutableProcessingStatus = MutableStateFlow<Map<String, String>>(emptyMap())
    val processingStatus: StateFlow<Map<String, String>> get() = mutableProcessingStatus

    /**
     * Bound to the main looper, so its messages are handled on the main thread.
     */
    private val recordHandler = RecordTimerHandler(this, Looper.getMainLooper())

    private val mutableRecordList = MutableStateFlow<List<RecordData>>(emptyList())
    val recordList: StateFlow<List<RecordData>> get() = mutableRecordList

    /**
     * The current epoch milliseconds converted to Int; used only to stamp emitted effects.
     */
    private val nowMillis: Int get() = System.currentTimeMillis().toInt()

    /**
     * Database subscriptions start at construction. The player's state maps to playStatus as
     * Playing → 1, Paused → 2, anything else → 0; handlePlayOrPause depends on these codes.
     */
    init {
        loadO95CompleteAudioList()
        viewModelScope.launch {
            audioPlayer.playbackState.collect { status ->
                updateState(mState.value.copy(playStatus = when (status) {
                    AudioPlayerController.PlaybackState.PlayingState -> 1
                    AudioPlayerController.PlaybackState.PausedState -> 2
                    else -> 0
                }))
            }
        }
        viewModelScope.launch {
            audioPlayer.position.collect { pos -> updateState(mState.value.copy(playbackProgress = pos)) }
        }
        viewModelScope.launch {
            // Applied only when positive and changed, so a zero duration reported while loading
            // does not wipe the known total.
            audioPlayer.duration.collect { dur ->
                if (dur > 0 && dur != mState.value.totalDuration) updateState(mState.value.copy(totalDuration = dur))
            }
        }
    }

    override fun createInitialState(): RecordListState = RecordListState()

    override fun reduce(oldState: RecordListState, event: RecordListEvent) {
        Timber.d("reduce $event")
        when (event) {
            is RecordListEvent.PlayOrPause -> handlePlayOrPause(event.bean, event.audioBean)
            is RecordListEvent.SeekTo -> {
                // progress is a fraction of the player's current duration: 0.25 × 200000 ms seeks
                // to 50000 ms. A duration of 0 seeks to 0.
                val newPosition = (event.progress * audioPlayer.duration.value.toFloat()).toLong()
                audioPlayer.seekTo(newPosition)
            }
            is RecordListEvent.Idle -> audioPlayer.resetPlayer()
            is RecordListEvent.Empty -> showDeleteDialog()
            is RecordListEvent.ShowRenameDialog -> showRenameDialog(event.bean)
            is RecordListEvent.ShareItem -> shareItem(event.bean)
            is RecordListEvent.Init -> {
                // The observer needs the lifecycle owner, so device callbacks start only after
                // this event.
                recordObserver = RecordObserver(event.lifecycleOwner)
                addRecordStateObserver()
            }
        }
    }

    /**
     * Tapping the item that is already current toggles it: 1 pauses, 2 resumes, and any other code
     * reloads it from the start. Tapping a different path always loads the new file.
     */
    private fun handlePlayOrPause(bean: MediaBean, audioBean: AudioTranscriptionBean) {
        val current: RecordListState = mState.value
        if (current.currentPlayingPath == bean.path) {
            if (current.playStatus == 1) {
                audioPlayer.stopPlayback()
                Timber.d("handlePlayOrPause: pause")
            } else if (current.playStatus == 2) {
                audioPlayer.startPlayback(viewModelScope)
                Timber.d("handlePlayOrPause: play")
            } else {
                playNewMedia(bean, audioBean)
                Timber.d("handlePlayOrPause: state:${current.playStatus}")
            }
        } else {
            playNewMedia(bean, audioBean)
        }
    }

    /**
     * A null path logs and returns without touching the player. Otherwise the steps run in order:
     * mark the transcription as shown, reset, load, start, and only then store the path. Storing
     * the path last means the next tap on the same item takes the toggle branch.
     */
    private fun playNewMedia(bean: MediaBean, audioBean: AudioTranscriptionBean) {
        val path = bean.path
        if (path == null) { Timber.d("playNewMedia invalid path $bean"); return }
        toUpdateIsFirstShow(audioBean)
        audioPlayer.resetPlayer()
        audioPlayer.load(Uri.parse(path))
        audioPlayer.startPlayback(viewModelScope)
        updateState(mState.value.copy(currentPlayingPath = path))
        Timber.d("playNewMedia: $bean")
    }

    /**
     * Returns null for files never marked, or already cleared.
     */
    fun getFileProcessingStatus(filePath: String): String? = processingStatusMap[filePath]


    /**
     * Reads the default bond device on every access. The lazy operator, however, captured it only
     * once.
     */
    val currentDevice: BondDevice?
        get() = BlueDeviceDbHelper.getDefaultBondDevice()

    fun resetPlayStatus() {
        Timber.d("resetPlayStatus called")
        audioPlayer.resetPlayer()
        updateState(mState.value.copy(playbackProgress = 0L))
    }

    /**
     * Mode 0 is MODE_PRIVATE. This is the same file and key that saveRecordStatusToPrefs writes.
     */
    private fun loadRecordStatusPref(): Int =
        context.getSharedPreferences("record_status", 0).getInt("record_status", 1)

    /**
     * Existing subscriptions are cancelled first, so a repeated call does not leave two listeners.
     * The new handles are assigned inside launched coroutines, and a null transcription list
     * becomes empty.
     */
    private fun loadO95CompleteAudioList() {
        recordListSubscription?.cancel()
        transcriptionSubscription?.cancel()
        viewModelScope.launch {
            recordListSubscription = DbHelper.subscribeMediaChanges(CompleteAudioListLoaded(this@RecordingListViewModel))
        }
        viewModelScope.launch {
            transcriptionSubscription = AudioTranscriptionDbHelper.getO95AudioListFromDb { list ->
                mutableTranscriptions.value = list ?: emptyList()
            }
        }
    }

    /**
     * Disconnect toasts only when the status is 0, then forces status 1; reconnect queries the
     * device. For record state: if the last applied code is 2 and the device reports 0, the device
     * is queried again instead. A reported 2 also triggers a new query. Null or any other value is
     * applied directly; for example, reporting 1 applies 1.
     */
    private fun addRecordStateObserver() {
        Timber.d("addRecordStateObserver")
        recordObserver?.addRecordObserve(decorator, { connected: Boolean ->
            Timber.d("onDeviceConnectState:$connected")
            if (!connected) {
                if (mutableRecordStatus.value == 0) {
                    launchToast(context, R2.string.record_bt_disconnect_while_recording)
                }
                updateRecordStatus(1)
            } else {
                getRecordState()
            }
        }, { mediaBean: Any? ->
            Timber.tag("RecordTag").d("onMediaFileUpdate: $mediaBean")
        }, { totalTime: Any? ->
            Timber.tag("RecordTag").d("onTotalTimeCallback: $totalTime")
        }) { status: Int? ->
            Timber.d("onRecordState:$status, recordStatus:$recordStatusCode")
            if (recordStatusCode == 2 && status != null && status == 0) {
                getRecordState()
            } else if (status == null || status != 2) {
                updateRecordStatus(status)
            } else {
                getRecordState()
            }
        }
    }

    private fun removeRecordStateObserver() {
        // Detaches every device callback registered in addRecordStateObserver.
        Timber.d("addRecordStateObserver")
        recordObserver?.removeRecordObserve()
    }

    /**
     * Code 0 switches the status to 0. Code 5 gets the disconnect tip, and other codes get the
     * helper's error text. On failure, isCanRecord, when given, is set to false.
     */
    private fun processRecordResponse(responsePm: MediaProtos.RecordResponse, isCanRecord: MutableState<Boolean>? = null) {
        Timber.d("processCode ${responsePm.code}")
        if (responsePm.code == 0) {
            updateRecordStatus(0)
        } else {
            if (responsePm.code == 5) {
                launchToast(LibBaseApplication.instance, R2.string.record_bt_disconnect_tip)
            } else {
                launchToast(LibBaseApplication.instance, MiWearRecordHelper.getErrorMessage(responsePm.code))
            }
            isCanRecord?.value = false
        }
    }

    private fun saveRecordStatusToPrefs(status: Int) {
        // Written on the IO dispatcher with apply, so the write does not block the caller.
        viewModelScope.launch(Dispatchers.IO) {
            context.getSharedPreferences("record_status", 0).edit().putInt("record_status", status).apply()
        }
    }

    /**
     * Null becomes 1. The value is persisted even when nothing else changes.
     */
    private fun updateRecordStatus(status: Int?) {
        Timber.d("updateRecordStatus: status $status")
        val value = status ?: 1
        saveRecordStatusToPrefs(value)

        // The value is always persisted, but the flow, the timer and playback only react when it
        // differs from the last applied code or the exposed status, so repeated callbacks with
        // the same status do nothing.
        if (recordStatusCode != value || mutableRecordStatus.value != value) {
            // Runs in a coroutine, so the flow update and timer start happen after this call
            // returns. Status 0 stops playback and queues the start message; any other status
            // removes pending timer messages.
            viewModelScope.launch {
                recordStatusCode = value
                mutableRecordStatus.value = value
                if (value == 0) {
                    startRecording()
                    sendRecordStartMessage()
                } else {
                    recordHandler.removeMessages(MSG_RECORD_STATUS)
                }
            }
        }
    }

    /**
     * emit suspends, so each effect is sent from its own coroutine. The same applies to shareItem
     * and showDeleteDialog.
     */
    private fun showRenameDialog(bean: MediaBean) {
        viewModelScope.launch {
            mutableEffects.emit(RecordListEffect.ShowRenameDialog(bean, nowMillis))
        }
    }

    private fun shareItem(bean: MediaBean) {
        viewModelScope.launch {
            mutableEffects.emit(RecordListEffect.ShareItem(bean, nowMillis))
        }
    }

    private fun showDeleteDialog() {
        viewModelScope.launch {
            mutableEffects.emit(RecordListEffect.ShowDeleteDialog(nowMillis))
        }
    }

    /**
     * Returns silently when the device is not connected; deviceConnected still emits false. A null
     * status only shows a toast and changes nothing; otherwise the duration and status are
     * applied, with a missing status becoming 1.
     */
    fun getRecordState(): Job = viewModelScope.launch {
        if (!deviceConnected()) return@launch
        val status: MediaProtos.RecordStatus? = MiWearRecordHandler.getRecordStatus(decorator)
        Timber.tag(TAG).d("getRecordState---result:$status")
        if (status == null) {
            launchToast(LibBaseApplication.instance, R2.string.libs_toast_tip_get_record_status_failed)
            return@launch
        }
        Timber.d("当前录音状态extraData:${status.extraData}")
        recordDuration = status.extraData?.mediaFile?.duration ?: 0
        updateRecordStatus(status.extraData?.status)
    }

    /**
     * Face-to-face start. A null response only toasts, and other results go to
     * processRecordResponse without a flag to clear.
     */
    fun startFace2f(): Job = viewModelScope.launch {
        val response = MiWearRecordHandler.requestRecord(
            RequestRecord.RecordType.FaceToFace,
            RequestRecord.RecordAction.Start,
            decorator
        )
        Timber.tag(TAG).d("startFace2f---result:$response")
        if (response == null) {
            launchToast(LibBaseApplication.instance, R2.string.libs_toast_tip_start_record_failed)
            return@launch
        }
        processRecordResponse(response)
    }

    /**
     * isCanRecord is cleared on a null response or a nonzero code, and left unchanged on success.
     */
    fun startNormal(isCanRecord: MutableState<Boolean>): Job = viewModelScope.launch {
        val response = MiWearRecordHandler.requestRecord(
            RequestRecord.RecordType.Normal,
            RequestRecord.RecordAction.Start,
            decorator
        )
        Timber.tag(TAG).d("startNormal---result:$response")
        if (response == null) {
            launchToast(LibBaseApplication.instance, R2.string.libs_toast_tip_start_record_failed)
            isCanRecord.value = false
            return@launch
        }
        processRecordResponse(response, isCanRecord)
    }

    /**
     * Success applies status 1 at once. Every non-null response then re-queries the device, so a
     * failed stop still ends with the device's real status. That query runs in its own coroutine
     * and is not awaited.
     */
    fun stopNormalRecord(): Job = viewModelScope.launch {
        val response = MiWearRecordHandler.requestRecord(
            RequestRecord.RecordType.Normal,
            RequestRecord.RecordAction.Stop,
            decorator
        )
        Timber.tag(TAG).d("stopRecord---result:$response")
        if (response == null) {
            launchToast(LibBaseApplication.instance, R2.string.libs_toast_tip_end_record_failed)
            return@launch
        }
        val code = response.code
        Timber.tag(TAG).i("stopNormalRecord $code")
        if (code == 0) {
            updateRecordStatus(1)
        } else {
            launchToast(LibBaseApplication.instance, R2.string.libs_toast_tip_end_record_failed)
        }
        getRecordState()
    }

    fun stopPlay() {
        Timber.d("stopPlay")
        audioPlayer.resetPlayer()
    }

    /**
     * Face-to-face stop does not change the record status itself. A nonzero code is appended to
     * the message, so code 3 shows the text followed by "3".
     */
    fun stopRecord(): Job = viewModelScope.launch {
        val response = MiWearRecordHandler.requestRecord(
            RequestRecord.RecordType.FaceToFace,
            RequestRecord.RecordAction.Stop,
            decorator
        )
        Timber.tag(TAG).d("stopRecord---result:$response")
        if (response == null) {
            launchToast(LibBaseApplication.instance, R2.string.libs_toast_tip_end_record_failed)
            return@launch
        }
        val code = response.code
        Timber.tag(TAG).i("stopRecord---result:$code")
        if (code != 0) {
            val string = LibBaseApplication.instance.getString(R2.string.libs_toast_tip_end_record_failed_width_error_code)
            launchToast(LibBaseApplication.instance, string + code)
        }
    }

    /**
     * Does nothing when no media is selected. Otherwise it only posts a DeleteFileEvent, and
     * whoever subscribes on EventBus performs the deletion.
     */
    fun toDeleteMediaFile(isDeleteGallery: Boolean = false): Job = viewModelScope.launch {
        val value = currentMedia.value ?: return@launch
        Timber.d("toDeleteMediaFile isDeleteGallery:$isDeleteGallery ,curMediaBean: $value")
        EventBus.getDefault().post(DeleteFileEvent(isDeleteGallery, value))
    }

    /**
     * An automatic rename (byUser false) is skipped once the user has renamed the file. When it
     * goes ahead, the bean is changed in memory before the database update.
     */
    fun toRenameMediaFile(fileName: String, byUser: Boolean): Job = viewModelScope.launch {
        val value = currentMedia.value ?: return@launch
        if (!byUser && value.isFileNameChangedByUser) {
            Timber.d("文件标题已被用户编辑，不再自动更新: $fileName")
        } else {
            value.fileName = fileName
            Timber.d("toRenameMediaFile: $fileName , curMediaBean: $value")
            DbHelper.updateMediaFileName(value, byUser)
        }
    }

    fun toUpdateIsFirstShow(bean: AudioTranscriptionBean): Job =
        viewModelScope.launch { AudioTranscriptionDbHelper.updateIsFirstShow(bean) }

    /**
     * Each call publishes a fresh snapshot, so observers of processingStatus see every change.
     */
    fun updateProcessingStatus(filePath: String, status: String) {
        processingStatusMap[filePath] = status
        mutableProcessingStatus.value = processingStatusMap.toMap()
        Timber.d("更新录音处理状态: filePath=$filePath, status=$status")
    }

    /**
     * Detaches the device observer, releases the player and cancels both database subscriptions.
     */
    override fun onCleared() {
        super.onCleared()
        removeRecordStateObserver()
        audioPlayer.release()
        transcriptionSubscription?.cancel()
        recordListSubscription?.cancel()
    }

    fun clearProcessingStatus(filePath: String) {
        processingStatusMap.remove(filePath)
        mutableProcessingStatus.value = processingStatusMap.toMap()
        Timber.d("清除录音处理状态: filePath=$filePath")
    }

    /**
     * Checks the connection on the Default dispatcher; a null operator counts as disconnected.
     * Every call emits its result on deviceConnected.
     */
    suspend fun deviceConnected(): Boolean = withContext(Dispatchers.Default) {
        val connected = decorator?.isConnected() == true
        mutableDeviceConnected.emit(connected)
        connected
    }

    /**
     * Called from updateRecordStatus when status 0 is applied; stops any playback on the main
     * thread as recording begins.
     */
    private suspend fun startRecording() {
        recordStatusCode = 0
        withContext(Dispatchers.Main) { stopPlay() }
    }

    /**
     * Synchronized, and clears any pending message before sending, so at most one start message is
     * queued at a time.
     */
    @Synchronized
    private fun sendRecordStartMessage() {
        recordHandler.removeMessages(MSG_RECORD_STATUS)
        val msg = Message.obtain().apply { what = MSG_RECORD_STATUS; obj = true }
        recordHandler.sendMessage(msg)
    }

    companion object {

        private const val MSG_RECORD_STATUS = 273
        private const val TIMER_INTERVAL_MS = 1000L
        private const val TAG = "RecordingListViewModel"
    }
}
