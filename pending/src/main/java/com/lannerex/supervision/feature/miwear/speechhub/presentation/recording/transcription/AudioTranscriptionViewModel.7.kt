package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.lannerex.music.utils.LiteJsonUtils2
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.constant.LoadingType
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper.AudioPlayerController
import com.lannerex.supervision.feature.miwear.speechhub.service.RecordAudioService
import com.lannerex.supervision.feature.miwear.speechhub.service.SpeechEventCallback
import com.lannerex.supervision.feature.miwear.speechhub.service.TranscriptionNotificationManager
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.lannerex.supervision.library.db.DeleteFileEvent
import com.xiaomi.aivs.capability.AiCapabilityWrapper
import com.xiaomi.wearable.core.gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import timber.log.Timber

class AudioTranscriptionViewModel : BaseMVIViewModel<AudioTranscriptionState, AudioTranscriptionEffect, AudioTranscriptionEvent>(), SpeechEventCallback {

    private val audioPlayer = AudioPlayerController(LibBaseApplication.instance)
    private val aiCapability = AiCapabilityWrapper.INSTANCE
    private val recordAudioService = RecordAudioService.getSharedInstance()
    val speechService = TranscriptionNotificationManager.getInstance()

    /**
     * With replay of 1, a collector that subscribes late still receives the most recent effect.
     */
    private val effectChannel = MutableSharedFlow<AudioTranscriptionEffect>(replay = 1)
    val effects: SharedFlow<AudioTranscriptionEffect> = effectChannel




    fun getLoadingTypeFlow(): MutableStateFlow<LoadingType> = loadingType
    private lateinit var loadingType: MutableStateFlow<LoadingType>
    var summaryJson: JSONObject? = null
        private set



    private var pendingCount: Int = 0
    private var isPolling = false

    lateinit var currentTab: androidx.compose.runtime.MutableState<Tab>
    lateinit var dialogEvents :MutableStateFlow<DialogEvent?>

    lateinit var progressFlow : MutableStateFlow<Float>
    lateinit var statusFlow : MutableStateFlow<String>
    lateinit var dialogLiveData: MutableLiveData<SummaryUiState>
    lateinit var modelName: MutableState<String>
    lateinit var isLoading: MutableState<Boolean>
    lateinit var phraseList: SnapshotStateList<TranscriptSegment>
    lateinit var isRefreshing: MutableState<Boolean>


    lateinit var filePathState: MutableState<String>
    lateinit var titleState: MutableState<String>
    lateinit var summaryText: MutableState<String>

    lateinit var isEditMode: MutableState<Boolean>
    lateinit var editingState: MutableState<Boolean>



    lateinit var blockedPlayStatuses: List<Int>



    private var speakerNames: List<String>? = null

    fun clearPendingDialog() {
        // A null value means there is no pending dialog to show.
        this@AudioTranscriptionViewModel.dialogEvents.value = null

    }

    fun deleteMediaFile(isDeleteGallery: Boolean) = viewModelScope.launch {
        // Without a current item, nothing is posted and the transcription is not restarted.
        val curMediaBean = mState.value.currentItem ?: return@launch
        Timber.i("toDeleteMediaFile isDeleteGallery:$isDeleteGallery ,curMediaBean: $curMediaBean")
        EventBus.getDefault().post(DeleteFileEvent(isDeleteGallery, curMediaBean))
        restartTranscribeOf(this@AudioTranscriptionViewModel)
    }



    override fun onTranscriptionResult(
        taskId: String,
        filePath: String,
        isPolling: Boolean
    ) {
        val currentFilePath = mState.value.currentItem?.path
        if (currentFilePath == filePath) {
            Timber.i("当前音频轮询状态变化: taskId=$taskId, filePath=$filePath, isPolling=$isPolling")
        }
    }
    /**
     * 总结完成回调
     */
    override fun onSummarySuccess(
        taskId: String,
        filePath: String,
        summaryTaskId: String,
        title: String,
        content: String,
        focusSpeakerSummaryContent: String?,
        template: String,
        isReSummary: Boolean
    ) {
        // 判断 filePath 是否为当前展示的音频 filePath
        val currentFilePath = mState.value.currentItem?.path
        // The service reports results for every recording, so callbacks for any file other than
        // the one on screen are ignored, including their polling reset and UI updates.
        if (currentFilePath != filePath) {
            return
        }

        Timber.i("当前音频总结完成: taskId=$taskId, filePath=$filePath, summaryTaskId=$summaryTaskId, title=$title")

        // 重置轮询状态
        isPolling = false
        // A finished summary ends polling for this recording, so the pending counter starts again
        // from zero.
        pendingCount = 0

        // 更新标题和 summaryText
        titleState.value = title
        summaryText.value = content

        // 更新 audioBean 的 summaryStr 和 focusSpeakerSummaryStr，并保存到数据库
        val audioBean = mState.value.audioBean
        if (audioBean != null) {
            audioBean.summaryStr = content

            // focusSpeakerSummaryStr：解析为列表并按说话人补充 color 字段，无法构建时存储原始内容
            audioBean.focusSpeakerSummaryStr = if (!focusSpeakerSummaryContent.isNullOrEmpty()) {
                try {
                    val type = object : TypeToken<List<String>>() {}.type
                    // Gson returns null for a JSON "null" payload, which becomes an empty list. An
                    // empty list stores the raw content unchanged.
                    val focusSpeakerSummaryList: List<String> = gson.fromJson<List<String>>(focusSpeakerSummaryContent, type) ?: emptyList()
                    val result = if (!speakerNames.isNullOrEmpty()) {
                        // Names and summaries are paired by index up to the shorter list, so extra
                        // entries on either side are dropped. If that pairing yields nothing, null
                        // is stored, not the raw content.
                        if (focusSpeakerSummaryList.isNotEmpty()) {
                            (0 until minOf(speakerNames!!.size, focusSpeakerSummaryList.size)).map { index ->
                                val speakerName = speakerNames!![index]
                                val summaryContent = focusSpeakerSummaryList[index]
                                // The colour is stored as the decimal string of its ARGB Int, so
                                // opaque white becomes "-1".
                                val color = SpeakerColorPicker.colorFor(speakerName)
                                H5SummaryRequestContent(
                                    speakerName,
                                    color.toArgb().toString(),
                                    summaryContent
                                )
                            }.let { if (it.isNotEmpty()) LiteJsonUtils2.toJson2(it) else null }
                        } else {
                            focusSpeakerSummaryContent
                        }
                    } else {
                        focusSpeakerSummaryContent
                    }
                    result
                } catch (e: Exception) {
                    // Any parse or build failure falls back to the raw content, so the summary
                    // text is never lost.
                    Timber.e(e, "onSummarySuccess: 构建 H5SummaryRequestContent 列表失败，回退为原始内容存储")
                    focusSpeakerSummaryContent
                }
            } else {
                null
            }

            // 异步更新数据库
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // The current item is read when the IO coroutine runs, not when the callback
                    // fires. If it is null by then, the database update is skipped.
                    val media = mState.value.currentItem ?: run {
                        Timber.w("onSummarySuccess: currentItem is null, 跳过数据库更新")
                        return@launch
                    }
                    // A null summary is written as an empty string. The bean's summaryHasChanged
                    // is read when this coroutine runs.
                    AudioTranscriptionDbHelper.updateSummaryContent(
                        media,
                        audioBean.summaryStr ?: "",
                        summaryTaskId,
                        audioBean.focusSpeakerSummaryStr,
                        title,
                        template,
                        0,
                        audioBean.summaryHasChanged
                    )
                } catch (e: Exception) {
                    Timber.e(e, "onSummarySuccess: 同步重点说话人总结到数据库失败")
                }
            }
        }

        // A re-summary clears the edit flags and syncs through syncReSummaryResult. A first
        // summary only syncs through syncSummaryResult.
        if (isReSummary) {
            editingState.value = false
            mState.value.audioBean?.summaryHasChanged = false
            
            // 重新总结完成，将 Summary 模块的图片状态（existInSummary < 2）重置为 0
            mState.value.imageList?.let { images ->
                var hasChanged = false
                images.forEach { mediaBean ->
                    if (mediaBean.existInSummary < 2) {
                        mediaBean.existInSummary = 0
                        hasChanged = true
                        Timber.i("重新总结完成，重置图片 existInSummary: identifier=${mediaBean.identifier}, existInSummary=0")
                    }
                }
                
                // 如果有图片状态被重置，更新 imageList 以确保 UI 刷新
                if (hasChanged) {
                    // The images are changed in place, so a new list instance is put into the
                    // state to make the change visible to observers.
                    val updatedList = images.toMutableList()
                    updateState(mState.value.copy(imageList = updatedList))
                    // This counts every image now at 0, including those that were already 0 before
                    // the reset.
                    Timber.i("重新总结完成，已更新 imageList，共重置 ${updatedList.count { it.existInSummary == 0 }} 个图片的状态")
                }
            }
            
            // 重新总结完成，重置 summaryHasChanged 为 false
            mState.value.currentItem?.let { currentItem ->
                viewModelScope.launch(Dispatchers.IO) {
                    syncReSummaryResult(currentItem, this@AudioTranscriptionViewModel)
                }
            }
            Timber.i("重新总结完成，重置 summaryHasChanged 为 false")
        }else{
            mState.value.currentItem?.let { currentItem ->
                viewModelScope.launch(Dispatchers.IO) {
                    syncSummaryResult(currentItem, this@AudioTranscriptionViewModel)
                }
            }
        }

        // postValue may be called from any thread and delivers the latest value on the main
        // thread.
        dialogLiveData.postValue(SummaryUiState.Summary(content, template, true))
    }

}
