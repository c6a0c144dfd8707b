package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper.AudioPlayerController
import com.lannerex.supervision.feature.miwear.speechhub.service.SpeechEventCallback
import com.lannerex.supervision.feature.miwear.speechhub.service.TranscriptionNotificationManager
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.hasElements
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.base.webviewhelper.WebPageHelper
import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.xiaomi.aivs.capability.AiCapabilityWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber

class AudioTranscriptionViewModel() : BaseMVIViewModel<AudioTranscriptionState, AudioTranscriptionEffect, AudioTranscriptionEvent>(), SpeechEventCallback {
    
    // 音频播放控制器
    private val audioPlayer = AudioPlayerController(LibBaseApplication.instance)
    private val aiCapability = AiCapabilityWrapper.INSTANCE
    private val speechService = TranscriptionNotificationManager.getInstance()
    /**
     * Replay of one means a collector that subscribes late still receives the most recent effect.
     */
    private val effectChannel = MutableSharedFlow<AudioTranscriptionEffect>(1)

    val effects: SharedFlow<AudioTranscriptionEffect>
        get() = effectChannel

    private val dialogState = MutableStateFlow(DialogState())

    val dialogStateFlow: StateFlow<DialogState>
        get() = dialogState

    private val currentTab = mutableStateOf(Tab.Transcribe)

    /**
     * This returns the same state object as filePathState, so a write through bookTitle changes
     * filePathState.
     */
    val bookTitle: MutableState<String>
        get() = filePathState

    private var pendingCount = 0

    /**
     * True if there is at least one segment, a non-empty summary, or a non-zero pendingCount.
     */
    val hasUnsavedData: Boolean
        get() = phraseList.hasElements() || summaryText.value.isNotNullOrEmpty() || pendingCount != 0

    private val isLoading = mutableStateOf(false)

    /**
     * This shares its state object with isLoading, so both names always hold the same value.
     */
    val speakerPanelVisible: MutableState<Boolean>
        get() = isLoading

    private val startTime: Long = 0;
    private var job : Job? = null
    private var speakerNames : List<String>? = null
    private var summaryJson: JSONObject? = null
    private var webPageHelper: WebPageHelper? = null

    fun getJob(): Job? {
        return job
    }

    // 统一的UI状态管理 (LiveData)
    private val dialogLiveData = MutableLiveData<SummaryUiState>()

    private var isPolling = false
    private var hasLoaded = false

    fun getIsPolling(): Boolean {
        return isPolling
    }

    fun getHasLoaded(): Boolean {
        return hasLoaded
    }
    
    private var filePathState  = mutableStateOf<String>("")

    // 当前任务ID
    private val taskIdState = mutableStateOf<String>("")
    
    // 转写文本列表
    private val phraseList = mutableStateListOf<TranscriptSegment>()
    
    // 摘要内容
    private var summaryText = mutableStateOf<String>("")

    // 当前使用的模型
    private var defaultModel = ""
    
    private var editMode = mutableStateOf(false)
    
    private var speakerNameHistory = MutableStateFlow<List<String>>(emptyList())

    fun setShowDialog(value: Boolean) {
        dialogState.value.isShowDialog.value = value
    }
    
    fun setShowSelectLanguage(value: Boolean) {
        dialogState.value.isShowSelectLanguage.value = value
    }
    
    fun setShowReTranscribe(value: Boolean) {
        dialogState.value.isShowReTranscribe.value = value
    }
    
    fun setShowReSummarize(value: Boolean) {
        dialogState.value.isShowReSummarize.value = value
    }
    
    fun setShowShareMenu(show: Boolean) {
        dialogState.value.showShareMenu.value = show
    }
    
    fun setShowShareLinkMenu(show: Boolean) {
        dialogState.value.showShareLinkMenu.value = show
    }

    // 以新的 DialogState 实例替换，触发 StateFlow 更新
    fun setShowSpeakerEdit(show: Boolean) {
        // The other dialog setters change a flag inside the current DialogState, so
        // dialogStateFlow emits nothing and only readers of that MutableState see the change.
        dialogState.value = dialogState.value.copy(isShowSpeakerEdit = mutableStateOf(show))
    }

    private val positionMsState = mutableStateOf<Long>(0L)
    val positionMs: MutableState<Long>
        get() = positionMsState

    private val durationMsState = mutableStateOf<Long>(0L)

    val durationMs: MutableState<Long>
        get() = durationMsState

    private val focusState = mutableStateOf(false)
    val isFocused: MutableState<Boolean>
        get() = focusState

    
    enum class Tab {
        Transcribe, Summary
    }

    /**
     * 设置当前标签，并更新对应的 UI 状态
     */
    fun setCurrentTab(tab: Tab) {
        // 加载中或失败时不改变 UI 状态
        val st = dialogLiveData.value
        // A Loading or Failed state is kept as is, but currentTab is still updated below.
        if (st is SummaryUiState.Loading || st is SummaryUiState.Failed) {
            // 保持不变
        } else {
            if (tab == Tab.Transcribe) {
                // The state holds phraseList itself rather than a snapshot, so later edits to the
                // list show through it.
                dialogLiveData.value = SummaryUiState.Loaded(phraseList)
            } else {
                dialogLiveData.value = SummaryUiState.Summary(summaryText.value, defaultModel)
            }
        }
        currentTab.value = tab
    }

    private val isRefreshing = mutableStateOf(false)
    fun getIsRefreshing(): State<Boolean> {
        return isRefreshing
    }
    
    private val editingState = mutableStateOf(false)
    fun getEditingState(): MutableState<Boolean> {
        return editingState
    }

    private val isPanelExpanded = mutableStateOf(false)

    override fun onTranscriptionStarted(taskId: String, filePath: String) {
        // 检查是否为当前音频文件
        val currentFilePath = mState.value.currentItem?.path
        // Events for any other file are ignored. If there is no current item, the path is null and
        // never equals filePath.
        if (currentFilePath == filePath) {
            Timber.i("当前音频转写开始: taskId=$taskId, filePath=$filePath")
            taskIdState.value = taskId
            mState.value.currentItem?.let { 
                // This runs on IO alongside the Loading update below and does not delay it.
                viewModelScope.launch(Dispatchers.IO) {
                    startTranscriptionUpdate(it, this@AudioTranscriptionViewModel)
                }
            }

            Timber.i("转写开始 - 数据库更新由后台服务处理，UI监听者只更新状态")
            
            // 更新UI状态为加载中
            dialogLiveData.postValue(SummaryUiState.Loading(isLoading = true, isSummarizing = false))
        }
    }

    fun isSpeakerFocused(name: String): Boolean {
        // The first segment with this speaker name decides the result. If no segment matches, the
        // speaker is not focused.
        return phraseList.find { it.speakerName == name }?.isFocusSpeaker ?: false
    }

    /**
     * 处理摘要图片删除：更新内存中 imageList 的状态，并通知 H5 页面
     */
    fun notifyH5SummaryImageDelete(
        identifier: String,
        imageUrl: String,
        index: Int,
        imageType: String,
    ) {
        Timber.tag("AudioTransImage").i(
            "notifyH5SummaryImageDelete identifier=$identifier imageUrl = $imageUrl, index = $index $webPageHelper"
        )

        // imageList items and state are changed on the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            val imageList = mState.value.imageList
            var imageListFound = false

            if (imageList != null) {
                // 更新内存中 imageList 对应图片的状态
                for (media in imageList) {
                    var updated = false

                    // 通过 identifier 匹配
                    if (identifier.isNotEmpty() && media.identifier == identifier) {
                        updated = true
                    }
                    // 备选：通过 imageUrl 匹配
                    else if (imageUrl.isNotEmpty() &&
                        (media.uploadedImageUrl == imageUrl || media.path == imageUrl)
                    ) {
                        updated = true
                    }
                    // 摘要图片类型时更新 existInSummary 状态
                    if (updated && imageType == "picUrls") {
                        media.existInSummary = 1

                        imageListFound = true
                        Timber.tag("AudioTransImage")
                            .i(
                                "notifyH5SummaryImageDelete: 已更新 imageList 中图片的 existInSummary, " +
                                        "identifier=${media.identifier}, existInSummary=${media.existInSummary}"
                            )
                    }
                }

                // 如果找到并更新了图片，更新内存中的 imageList
                if (imageListFound) {
                    // The elements are the same objects changed above; only the list instance is
                    // new.
                    val updatedImageList = imageList.toMutableList()
                    mState.value.imageList = updatedImageList
                    Timber.tag("AudioTransImage")
                        .i("notifyH5SummaryImageDelete: 已更新 imageList，共 ${updatedImageList.size} 个图片")
                }

            }
            Timber.w("notifyH5SummaryImageDelete: webPageHelper=${getWebPageHelper()} imageUrl=$imageUrl index=$index")

            // 通知 H5 页面删除图片
            getWebPageHelper()?.deleteSummaryImage(imageUrl, index, imageType)
                ?: Timber.w("notifyH5SummaryImageDelete: webPageHelper is null, ignore")
        }
    }

    /**
     * 标记发言人为重点发言人
     */
    suspend fun markAsFocusSpeaker(objIds: List<Long>, srcSpeakerName: String, isFocusSpeaker: Boolean, fixAll: Boolean) {
        // Without a current item, neither the database nor the list is touched.
        val mediaBean = mState.value.currentItem ?: return

        val updatedIds =
            AudioTranscriptionDbHelper.updateIsFocusSpeaker(mediaBean, objIds, srcSpeakerName, isFocusSpeaker, fixAll)
        if (updatedIds.isNotEmpty()) {
            // Matching segments are replaced with copies rather than changed in place, so
            // observers of the list see new elements.
            val newList = phraseList.map { segment ->
                if (updatedIds.contains(segment.id)) {
                    segment.copy(isFocusSpeaker = isFocusSpeaker)
                } else {
                    segment
                }
            }

            // phraseList is Compose state, so it is refilled on Main whatever thread calls this
            // function.
            withContext(Dispatchers.Main) {
                fillPhraseList(newList)
            }
        }
    }

    fun getSelectedIds(): List<String>? {
        return speakerNames
    }

    /**
     * This moves the item to the end, or appends it if it was absent. For example, [a, b, c] with
     * a becomes [b, c, a]. remove drops only the first occurrence.
     */
    fun moveSpeakerToEnd(item: String) {
        val current = speakerNameHistory.value.toMutableList()
        current.remove(item)
        current.add(item)
        saveSpeakerNameHistory(current)

    }

    /**
     * 处理图片删除操作：按 identifier 或 URL 匹配并更新 imageList 中图片的状态
     */
    fun onImageDeletedByUrl(imageUrl: String, identifier: String, deleteType: Int) {
        // An empty URL skips both the local update and the notification, even when an identifier
        // is given.
        if (imageUrl.isEmpty()) {
            return
        }
        viewModelScope.launch(Dispatchers.Main) {
            val imageList = mState.value.imageList
            var imageListFound = false

            // 更新内存中的 imageList
            imageList?.let { list ->
                for (media in list) {
                    var updated = false

                    // 通过 identifier 匹配
                    if (identifier.isNotEmpty() && media.identifier == identifier) {
                        updated = true
                    }
                    // 备选：通过 imageUrl 匹配
                    else if (imageUrl.isNotEmpty() &&
                        (media.uploadedImageUrl == imageUrl || media.path == imageUrl)
                    ) {
                        updated = true
                    }
                    if (updated) {
                        // When deleteType is 3, both flags are set to 2. Any other value sets both
                        // to 1.
                        media.existInTrans =
                            if (deleteType == 3) 2 else 1
                        media.existInSummary =
                            if (deleteType == 3) 2 else 1
                        imageListFound = true
                        Timber.tag("AudioTransImage")
                            .i(
                                "notifyH5SummaryImageDelete: identifier=${media.identifier}, existInTrans=${media.existInTrans}, " +
                                        "existInSummary=${media.existInSummary}"
                            )
                    }
                }

                // 如果找到并更新了图片，更新内存中的 imageList
                if (imageListFound) {
                    val updatedImageList = list.toMutableList()

                    // Unlike the summary path, the state is replaced through updateState.
                    updateState(mState.value.copy(imageList = updatedImageList))

                    Timber.tag("AudioTransImage")
                        .i("notifyH5SummaryImageDelete: 已更新 imageList，共 ${updatedImageList.size} 个图片")
                }

            }

        }
        // This runs in its own coroutine, whether or not any image matched.
        viewModelScope.launch(Dispatchers.Main) {
            notifyImageDeleted(imageUrl, identifier, this@AudioTranscriptionViewModel)
        }
    }

    /**
     * 停止播放音频
     */
    fun stopPlay() {
        Timber.i("stopPlay")
        audioPlayer.stopPlayback()
    }
    private val statusFlow = MutableStateFlow("")
    fun getStatusFlow(): MutableStateFlow<String> {
        return statusFlow
    }


}
