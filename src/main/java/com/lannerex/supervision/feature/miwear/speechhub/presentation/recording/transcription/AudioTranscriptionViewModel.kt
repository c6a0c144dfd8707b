/*
 * Drives a recording's detail screen. It shows the current recording's transcript segments and
 * summary, plays its audio, and keeps images, speaker names and share links in step with them.
 * RecordAudioService does the transcription, upload and summary work. This view model registers as
 * its SpeechEventCallback, drops every callback whose filePath differs from the current item's
 * path, and turns the rest into phraseList, summaryText, dialogEvents and the SummaryUiState
 * posted to dialogLiveData. reduce routes UI events to playback, sharing, copying, summary and
 * transcription requests. The state's currentItem and audioBean must be set before Init is sent,
 * because almost every path returns early or skips work without them.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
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
import com.lannerex.supervision.library.base.webviewhelper.WebPageHelper
import com.xiaomi.aivs.capability.AiCapabilityWrapper
import com.xiaomi.wearable.core.gson
import java.util.Arrays
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.json.JSONObject
import timber.log.Timber
import androidx.compose.runtime.State
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import android.content.Context
import android.net.Uri
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.constant.AudioTranscriptionShareType
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.constant.ImageType
import com.lannerex.supervision.library.base.webviewhelper.StreamType
import com.lannerex.supervision.library.db.bean.MediaBean
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.CompletableDeferred
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.compont.checkNameInvalidInput
import com.lannerex.supervision.library.base.basecommon.network.NetworkMonitor
import com.lannerex.supervision.feature.miwear.speechhub.service.AudioUploadManager
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean
import com.lannerex.supervision.library.db.bean.TranscriptionStatus
import java.net.URL
import java.net.URLDecoder
import kotlinx.coroutines.sync.withLock
import account.AccountManager2
import com.lannerex.supervision.feature.miwear.speechhub.utils.AudioTranscriptionManager
import com.lannerex.supervision.library.base.basecommon.tools.InputUtils
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.xiaomi.ai.capability.request.model.Phrase
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component.getTemplateItemByValue
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.db.DeleteFileEvent
import org.greenrobot.eventbus.EventBus
import com.google.gson.Gson
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent
import com.lannerex.supervision.library.db.DbHelper
import com.xiaomi.aivs.capability.CheckInputTextResult
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import android.webkit.WebView
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter


/**
 * Registration with the service happens in init and is undone in onCleared, so callbacks arrive
 * only while the view model lives. The three player collectors also start in init and end with
 * viewModelScope.
 */
@StabilityInferred(parameters = 0)
class AudioTranscriptionViewModel :
    BaseMVIViewModel<AudioTranscriptionState, AudioTranscriptionEffect, AudioTranscriptionEvent>(),
    SpeechEventCallback {

    /**
     * The tab chooses what setCurrentTab posts: Transcribe posts the segment list, and Summary
     * posts the summary text with the current template.
     */
    enum class Tab {
        Transcribe,
        Summary
    }


    /**
     * Read only by isCanShowTab, where a nonzero value counts as content even when no segment or
     * summary exists.
     */
    private var retryCount: Int = 0

    // 当前内存中的专注说话人名单
    internal var speakerNames: List<String>? = null

    private var summaryJson: JSONObject? = null

    private var isSummaryLoaded: Boolean = false

    /**
     * Set by setWebPageHelper and cleared by resetWebView. Every H5 notification in this class
     * checks it for null first, so with no helper the notification is skipped.
     */
    internal var webPageHelper: WebPageHelper? = null

    fun getWebPageHelper(): WebPageHelper? = webPageHelper

    private var pollingJob: Job? = null

    private var pendingResult: CompletableDeferred<String>? = null

    private var lastSelectedStartText: Int = 0

    private var isReTranscribing: Boolean = false


    /**
     * Built on the application instance rather than a screen context. Playback, seeking, speed
     * changes and clip playback all go through this one controller, which
     * getAudioPlayerController, mediaPlayer and audioPlayerController all return.
     */
    private val audioPlayer =
        AudioPlayerController(LibBaseApplication.instance)

    internal val aiCapability = AiCapabilityWrapper.INSTANCE

    private val recordAudioService = RecordAudioService.Companion.getInstance()

    private val speechService: TranscriptionNotificationManager = TranscriptionNotificationManager.getOrCreate()


    /**
     * With replay = 1 the newest effect stays cached, so a collector that subscribes after the
     * emit still gets it, and each new collector receives that last effect again.
     */
    internal val effectChannel = MutableSharedFlow<AudioTranscriptionEffect>(replay = 1)

    internal val effects: SharedFlow<AudioTranscriptionEffect> = effectChannel


    private val startTime = 10_000L

    /**
     * Minus ten seconds in milliseconds, used as the seek step: Refresh seeks by this value (10 s
     * back) and Resume by its negation (10 s forward).
     */
    private val defaultExpiryMillis = -1000 * 10L

    /**
     * Query parameter name that expireTimeKey copies; shouldRefreshFileId reads this parameter of
     * a cloud link as an expiry time and compares it with epoch milliseconds.
     */
    private val audioFilePath = "Expires"


    /**
     * One MutableState per dialog flag, and every boolean starts false. The setters below write
     * into these states in place, which recomposes their readers without the StateFlow emitting a
     * new DialogState. The speaker-edit state starts with speaker id -1, not shown, and an empty
     * name.
     */
    internal val dialogState = MutableStateFlow(
        DialogState(
            mutableStateOf(false),
            mutableStateOf(false),
            mutableStateOf(false),
            mutableStateOf(false),
            mutableStateOf(false),
            mutableStateOf(false),
            mutableStateOf(false),
            mutableStateOf(false),
            mutableStateOf(false),
            mutableStateOf(false),
            mutableStateOf(SpeakerEditState(-1L, false, "")),
            mutableStateOf(false),
            mutableStateOf(false)
        )
    )

    fun getDialogState(): MutableStateFlow<DialogState> = dialogState

    internal val currentTab = mutableStateOf(Tab.Transcribe)

    private val listState = MutableLiveData<SummaryUiState>(SummaryUiState.Loaded(emptyList()))

    /**
     * Holds the distinguish-speakers choice: setDistinguishSpeakers writes it, startTranscribe2
     * sends it as distinguishSpeakers in the transcription request, and speakerPanelVisible
     * exposes the same state.
     */
    private val isLoading = mutableStateOf(true)

    /**
     * The summary template picked by the user. updateSummaryTemplate writes it together with
     * defaultModel, and retry requests a new summary with this value.
     */
    private val modelName = mutableStateOf("abstractAutopilot")

    private var taskId = mutableStateOf("")

    private var language = mutableStateOf("zh-CN")

    /**
     * Transcription task id of the current recording; empty means no task is known.
     * startTranscribe2 and onSummaryStarted fill it, and it is passed as transcriptionTaskId to
     * every summary request. fillPhraseList and retryTranscription treat an empty id as no
     * transcription running.
     */
    private val taskIdState = mutableStateOf("")

    /**
     * Written by onTranscriptionStarted for the current file. A non-empty id with no stored
     * summary and no error code is what makes shouldShowSummaryLoading report a pending summary.
     */
    internal val summaryTaskId = mutableStateOf("")

    private var isAutoPlayEnabled = mutableStateOf(true)

    /**
     * The segments on screen. fillPhraseList replaces the whole content, and handleSaveSummaryData
     * replaces single elements. Elements are swapped for copies rather than changed, so observers
     * of the snapshot list see each edit, while the images list inside a segment is changed in
     * place.
     */
    private val phraseList: SnapshotStateList<TranscriptSegment> = mutableStateListOf()

    private var currentText: String = ""

    private var titleText = mutableStateOf("")

    private var subtitleText = mutableStateOf("")

    private var selectedModel: String = "abstractAutopilot"

    private var isFocusMode: MutableState<Boolean> = mutableStateOf(false)

    private var lastTempClickTime: MutableState<Long> = mutableStateOf(0L)

    internal var editMode = mutableStateOf(false)

    private var isSearchMode = mutableStateOf(false)

    private var speakerNameList = MutableStateFlow<List<String>>(emptyList())

    private val viewEventFlow = MutableSharedFlow<AudioTranscriptionEvent>()

    private val viewEvents: SharedFlow<AudioTranscriptionEvent> = viewEventFlow

    private val highlightState = mutableStateOf<Long?>(null)


    // 播放倍速及可选倍速列表
    private val playSpeed = MutableStateFlow(1.0f)

    /**
     * Ordered fastest first; 1.0f matches the starting value of playSpeed.
     */
    internal val speedOptions = listOf(3.0f, 2.0f, 1.5f, 1.0f, 0.5f)


    private val selectionStart = mutableStateOf<Long?>(null)

    private val selectionEnd = mutableStateOf<Long?>(null)

    private var pendingSeekPosition = mutableStateOf<Long?>(null)

    private val statusList: List<Int> = Arrays.asList(1, 2)

    private val isTranslating = mutableStateOf(false)

    private val isRegenerating = mutableStateOf(false)

    private val isExporting = mutableStateOf(false)

    private val tipState = MutableStateFlow<String?>(null)

    private val showTemplateSheet = mutableStateOf(false)

    private val loadingType = MutableStateFlow<LoadingType?>(null)

    private val errorMessage = MutableStateFlow<String?>(null)

    private val isNetworkAvailable = mutableStateOf(true)

    private val summaryMutex = Mutex()


    init {
        // 初始化注册监听器
        recordAudioService.registerListener(this)

        // 在init中集中订阅并收集PlayerController的流，避免重复多次订阅导致多次回调
        viewModelScope.launch(Dispatchers.Main) {
            // Each flow gets its own coroutine because collect suspends for as long as the flow
            // runs. All three end when viewModelScope is cancelled as the view model is cleared.
            getAudioPlayerController().playbackState.collect(
                PlayerEventCollector(
                    this@AudioTranscriptionViewModel
                )
            )
        }
        viewModelScope.launch(Dispatchers.Main) {
            getAudioPlayerController().position.collect(
                PositionCollector(
                    this@AudioTranscriptionViewModel
                )
            )
        }
        viewModelScope.launch(Dispatchers.Main) {
            getAudioPlayerController().duration.collect(
                DurationCollector(
                    this@AudioTranscriptionViewModel
                )
            )
        }
    }


    /** 片段结束时间：起始偏移加时长 */
    private fun phraseEndMs(segment: TranscriptSegment): Long {
        // Example: offset 1200 ms and duration 800 ms give an end of 2000 ms.
        // assignImagesToPhrases uses this end both for containment and for gap distances.
        return phraseStartMs(segment) + segment.phrase.durationMilliseconds
    }


    /** 当前时间毫秒截断为 Int */
    private fun currentTimeMillisAsInt(): Int = System.currentTimeMillis().toInt()


    /** 片段起始偏移 */
    private fun phraseStartMs(segment: TranscriptSegment): Long {
        return segment.phrase.offsetMilliseconds.toLong()
    }


    /**
     * Reached through the Retry event. Status 2 resumes the loaded media where it stopped. Any
     * other status loads the file again via playNewMedia, which also applies a pending seek.
     * Without a current item nothing happens.
     */
    private fun handlePlay() {
        mState.value.currentItem?.let {
            if (mState.value.playStatus == 2) {
                audioPlayer.startPlayback(viewModelScope)
                Timber.i("handlePlay: play")
            } else {
                playNewMedia(it)
                Timber.i("handlePlay: state:${mState.value.playStatus}")
            }
        }
    }


    /** 根据已保存的专注说话人数据生成传给 H5 的 JSON */
    private fun generateFocusSpeakersContentJson(): String? {
        // Without a stored focus speaker summary there is nothing to send, so null is returned at
        // once.
        val summaryStr = mState.value.audioBean?.focusSpeakerSummaryStr ?: return null
        // Newer records store ready H5SummaryRequestContent entries. The return inside this inline
        // block leaves the whole function, so the fallback below runs only when parsing throws or
        // yields an empty list.
        runCatching {
            val focusSummaries = gson.fromJson<List<H5SummaryRequestContent>>(
                summaryStr,
                object : TypeToken<List<H5SummaryRequestContent>>() {}.type
            )
            if (!focusSummaries.isNullOrEmpty()) {
                // 同步到当前内存中的说话人名单（若尚未设置）
                if (speakerNames == null) {
                    // The names are taken from the record only while speakerNames is null, so a
                    // list set earlier by requestSummary or syncSpeakerToDevice is kept.
                    setFocusSpeakerNames(focusSummaries.map { e -> e.speakerName }.toList())
                }
                return LiteJsonUtils2.toJson(focusSummaries)
            }
        }.onFailure {
            Timber.w(it, "generateFocusSpeakersContentJson: 解析为 List<H5SummaryRequestContent> 失败，尝试旧格式兼容解析")
        }

        // 兼容旧格式：只保存了每位说话人的摘要文本
        val summaries = runCatching {
            // Older records hold only the summary texts in speaker order. A parse failure is
            // logged and treated as an empty list, which returns null.
            gson.fromJson<List<String>>(summaryStr, object : TypeToken<List<String>>() {}.type)
        }.onFailure {
            Timber.e(it, "generateFocusSpeakersContentJson: 旧格式 List<String> 解析失败")
        }.getOrDefault(emptyList())
        if (summaries.isEmpty()) {
            return null
        }

        // 若没有明确名单，则使用通用的"说话人N"占位
        val names = storedListOrEmpty().ifEmpty { List(summaries.size) { index -> "说话人${index + 1}" } }
        // Names and summaries are paired by index, and the shorter list sets the count. Example:
        // no stored names and three summaries give the placeholders "说话人1" to "说话人3" and three
        // entries; five stored names with two summaries give two entries.
        val count = Math.min(names.size, summaries.size)
        if (count <= 0) {
            return null
        }
        val list = (0 until count).map { i ->
            val name = names[i]
            val summary = summaries[i]
            // Each entry carries the speaker's color as an ARGB integer in string form, the same
            // value the transcript JSON uses for that speaker.
            val color = SpeakerColorPicker.getColorForSpeaker(name).toArgb().toString()
            H5SummaryRequestContent(name, color, summary)
        }
        return if (list.isNotEmpty()) LiteJsonUtils2.toJson(list) else null
    }


    /** 切换播放/暂停 */
    private fun handlePlayOrPause() {
        // Reached through the Cancel event. Status 1 pauses by stopping playback, status 2
        // resumes, and any other status starts the current item afresh through playNewMedia.
        mState.value.currentItem?.let {
            when (mState.value.playStatus) {
                1 -> {
                    audioPlayer.stopPlayback()
                    Timber.i("handlePlayOrPause: pause")
                }

                2 -> {
                    audioPlayer.startPlayback(viewModelScope)
                    Timber.i("handlePlayOrPause: play")
                }

                else -> {
                    playNewMedia(it)
                    Timber.i("handlePlayOrPause: state:${mState.value.playStatus}")
                }
            }
        }
    }


    val dialogStateFlow: StateFlow<DialogState>
        get() = dialogState


    val bookTitle: MutableState<String>
        get() = filePathState


    /**
     * Reset to 0 only when a summary succeeds; any other value keeps hasUnsavedData true.
     */
    private var pendingCount = 0


    /**
     * True when the transcript has a segment, the summary has text, or pendingCount is nonzero. An
     * empty transcript with an empty summary and a zero count reads as nothing to keep.
     */
    val hasUnsavedData: Boolean
        get() = phraseList.isNotEmpty() || summaryText.value.isNotNullOrEmpty() || pendingCount != 0


    /**
     * Returns the distinguish-speakers state held in isLoading, so the panel and the speaker
     * setting act on one value.
     */
    val speakerPanelVisible: MutableState<Boolean>
        get() = isLoading

    private var job : Job? = null


    fun getJob(): Job? {
        return job
    }


    // 统一的UI状态管理 (LiveData)
    internal val dialogLiveData = MutableLiveData<SummaryUiState>()


    /**
     * Set true when a re-summary starts, and false when a summary succeeds or fails and when a
     * re-transcription starts. retryTranscription stores shouldShowSummaryLoading in it and posts
     * it as the summary half of the Loading state.
     */
    private var isPolling = false

    private var hasLoaded = false


    fun getIsPolling(): Boolean {
        return isPolling
    }


    fun getHasLoaded(): Boolean {
        return hasLoaded
    }

    
    private var filePathState  = mutableStateOf<String>("")

    
    // 摘要内容
    private var summaryText = mutableStateOf<String>("")


    // 当前使用的模型
    private var defaultModel = ""

    
    /**
     * Recently used speaker names, oldest first. saveSpeakerNameHistory keeps the last 20 and
     * writes them to MMKV under "speaker_name_history_new"; imageUrlsFlow returns this same flow.
     */
    internal var speakerNameHistory = MutableStateFlow<List<String>>(emptyList())


    fun setShowDialog(value: Boolean) {
        dialogState.value.isShowDialog.value = value
    }

    
    fun setTranscribeLanguage(value: String) {
        language.value = value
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

    fun setShowDelete(show: Boolean) {
        dialogState.value.isShowDelete.value = show
    }

    fun setShowMenu(show: Boolean) {
        dialogState.value.showMenu.value = show
    }

    fun setShowNewTranslateDialog(show: Boolean) {
        dialogState.value.isShowNewTranslateDialog.value = show
    }

    fun setShowQuickFixAllDialog(show: Boolean) {
        dialogState.value.showQuickFixAllDialog.value = show
    }

    fun setShowFixSpeakerName(state: SpeakerEditState) {
        dialogState.value.showFixSpeakerName.value = state
    }


    // 以新的 DialogState 实例替换，触发 StateFlow 更新
    fun setShowSpeakerEdit(show: Boolean) {
        dialogState.value = dialogState.value.copy(showFixSpeakerName = mutableStateOf(dialogState.value.showFixSpeakerName.value.copy(isShow = show)))
    }


    /** The segment being played, which the transcript list scrolls to. */
    val positionMs: MutableState<Long?>
        get() = currentSegmentId


    private val durationMsState = mutableStateOf<Long>(0L)


    val durationMs: MutableState<Long>
        get() = durationMsState


    internal val focusState = mutableStateOf(false)

    val isFocused: MutableState<Boolean>
        get() = focusState


    /**
     * 设置当前标签，并更新对应的 UI 状态
     */
    fun setCurrentTab(tab: Tab) {
        // 加载中或失败时不改变 UI 状态
        val uiState = dialogLiveData.value
        if (uiState is SummaryUiState.Loading || uiState is SummaryUiState.Failed) {
            // 保持不变
        } else {
            if (tab == Tab.Transcribe) {
                // Loaded receives phraseList itself rather than a copy, so the posted state
                // follows later edits to the list.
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

    
    internal val editingState = mutableStateOf(false)

    fun getEditingState(): MutableState<Boolean> {
        return editingState
    }


    private val isPanelExpanded = mutableStateOf(false)


    /**
     * Runs only for the current recording. It stores the given task id as the transcription task
     * id, refreshes the image list on IO through syncImageListAfterUpload, and posts Loading with
     * the transcript half on and the summary half off.
     */
    override fun onSummaryStarted(taskId: String, filePath: String) {
        // 检查是否为当前音频文件
        val currentFilePath = mState.value.currentItem?.path
        if (currentFilePath == filePath) {
            Timber.i("当前音频转写开始: taskId=$taskId, filePath=$filePath")
            taskIdState.value = taskId
            mState.value.currentItem?.let { 
                viewModelScope.launch(Dispatchers.IO) {
                    syncImageListAfterUpload(it)
                }
            }

            Timber.i("转写开始 - 数据库更新由后台服务处理，UI监听者只更新状态")
            
            // 更新UI状态为加载中
            dialogLiveData.postValue(SummaryUiState.Loading(true, false))
        }
    }


    fun isSpeakerFocused(name: String): Boolean {
        // The first segment spoken by that name decides; a name with no segment counts as not
        // focused.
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

        // Runs on Main, so the image flags and the H5 call happen on the UI thread after the log
        // above.
        viewModelScope.launch(Dispatchers.Main) {
            val imageList = mState.value.imageList
            var imageListFound = false

            if (imageList != null) {
                // 更新内存中 imageList 对应图片的状态
                for (media in imageList) {
                    // An image matches by identifier first. Its uploaded URL or local path is
                    // compared only when the given identifier is empty or differs.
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
                        // Only the summary image type "picUrls" changes the flag, to 1. A match of
                        // any other type leaves imageList alone and is still passed on to the
                        // page.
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
                    // A new list is written straight into the current state's imageList field
                    // rather than through updateState, which onImageDeletedByUrl uses for the same
                    // kind of update.
                    val updatedImageList = imageList.toMutableList()
                    mState.value.imageList = updatedImageList
                    Timber.tag("AudioTransImage")
                        .i("notifyH5SummaryImageDelete: 已更新 imageList，共 ${updatedImageList.size} 个图片")
                }

            }
            Timber.w("notifyH5SummaryImageDelete: webPageHelper=${getWebPageHelper()} imageUrl=$imageUrl index=$index")

            // 通知 H5 页面删除图片
            getWebPageHelper()?.notifySummaryImageDelete(imageUrl, index, imageType)
                ?: Timber.w("notifyH5SummaryImageDelete: webPageHelper is null, ignore")
        }
    }


    /**
     * 标记发言人为重点发言人
     */
    suspend fun markAsFocusSpeaker(objIds: List<Long>, srcSpeakerName: String, isFocusSpeaker: Boolean, fixAll: Boolean) {
        // The database decides which rows change. Without a current item, or when it reports no
        // updated ids, the on-screen list is left as it is.
        val mediaBean = mState.value.currentItem ?: return

        val updatedIds =
            AudioTranscriptionDbHelper.updateIsFocusSpeaker(mediaBean, objIds, srcSpeakerName, isFocusSpeaker, fixAll)
        if (updatedIds.isNotEmpty()) {
            // Matching segments are replaced by copies with the new flag, so the snapshot list
            // registers the change once fillPhraseList installs the new list.
            val newList = phraseList.map { segment ->
                if (updatedIds.contains(segment.objId)) {
                    segment.copy(isFocusSpeaker = isFocusSpeaker)
                } else {
                    segment
                }
            }

            // fillPhraseList touches snapshot state and posts UI state, so it runs on Main
            // whatever dispatcher called this suspend function.
            withContext(Dispatchers.Main) {
                fillPhraseList(newList)
            }
        }
    }


    fun getSelectedIds(): List<String>? {
        return speakerNames
    }


    fun moveSpeakerToEnd(item: String) {
        // Moves a name to the newest end of the history. Example: [A, B, C] with A gives [B, C,
        // A]; a name not in the list is simply appended. The list then passes through the 20-name
        // limit.
        val current = speakerNameHistory.value.toMutableList()
        current.remove(item)
        current.add(item)
        saveSpeakerNameHistory(current)

    }


    /**
     * 处理图片删除操作：按 identifier 或 URL 匹配并更新 imageList 中图片的状态
     */
    fun onImageDeletedByUrl(imageUrl: String, identifier: String, deleteType: Int) {
        // An empty URL stops everything, even when an identifier is given.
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
                        // Delete type 3 sets both the transcript and the summary flag to 2, which
                        // summary requests and assignImagesToPhrases then leave out. Any other
                        // type sets both flags to 1.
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

                    // Unlike notifyH5SummaryImageDelete, the new list goes through updateState
                    // with a copied state.
                    updateState(mState.value.copy(imageList = updatedImageList))

                    Timber.tag("AudioTransImage")
                        .i("notifyH5SummaryImageDelete: 已更新 imageList，共 ${updatedImageList.size} 个图片")
                }

            }

        }
        // The two-argument onImageDeletedByUrl receives the same URL and identifier in a coroutine
        // of its own.
        viewModelScope.launch(Dispatchers.Main) {
            onImageDeletedByUrl(imageUrl as String?, identifier as String?)
        }
    }


    /**
     * 停止播放音频
     */
    fun stopPlay() {
        Timber.i("stopPlay")
        audioPlayer.stopPlayback()
    }

    internal val statusFlow = MutableStateFlow("")

    fun getStatusFlow(): MutableStateFlow<String> {
        return statusFlow
    }


    /**
     * A nonzero value marks the summary as failed: isSummaryFinished counts it as done, and
     * shouldShowSummaryLoading stops reporting loading. A re-summary resets it to 0, and
     * updateSummaryData saves it with the summary.
     */
    internal var summaryErrorCode = 0

    /**
     * When null, storedListOrEmpty returns an empty list, and old-format focus summaries get
     * placeholder speaker names.
     */
    private var storedList: List<String>? = null

    private var reSummary = false

    internal var shareJob: Job? = null

    private var resultDeferred: CompletableDeferred<String>? = null

    private var reTranscribe = false


    private val capWrapper = AiCapabilityWrapper.INSTANCE


    private val recordService = RecordAudioService.getInstance()

    private val speechTaskManager = TranscriptionNotificationManager.getOrCreate()


    private val expireTimeKey: String = audioFilePath

    private val transcribeTaskId: MutableState<String> = mutableStateOf("")

    private val selectableItems: SnapshotStateList<Speaker> = mutableStateListOf()

    // The summary text under the name the summary tab reads: one state with summaryText, which fillSummary sets.
    internal val summaryContent: MutableState<String> get() = summaryText

    private var isSummaryEditing: MutableState<Boolean> = mutableStateOf(false)

    private var textListFlow: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())

    private val pageEventFlow: MutableSharedFlow<AudioTranscriptionEffect> = MutableSharedFlow()

    private val pageEvents: SharedFlow<AudioTranscriptionEffect> = pageEventFlow

    private val currentTextFlow: MutableStateFlow<String> = MutableStateFlow("")

    private val mutex: Mutex = Mutex()


    /**
     * Names of focus-marked entries in selectableItems, duplicates removed, encoded as a JSON
     * array such as ["A","B"]. Returns null when no entry is marked. requestSummary and
     * retryTranscription send it as extraText.
     */
    private fun getSelectedNamesJson(): String? {
        return selectableItems
            .filter { it.isFocusSpeaker }
            .map { it.name }
            .distinct()
            .takeIf { it.isNotEmpty() }
            ?.let { LiteJsonUtils2.toJson(it) }
    }


    private fun shareItem(context: Context, shareType: AudioTranscriptionShareType) {
        // AUDIO emits a share effect for the current item. The two image types each cancel any
        // earlier share job, so only the newest image share runs. Other types do nothing.
        when (shareType) {
            AudioTranscriptionShareType.AUDIO -> {
                viewModelScope.launch {
                    mState.value.currentItem?.let { effectChannel.emit(AudioTranscriptionEffect.ShareAudioItem(it, it.id)) }
                }
            }

            AudioTranscriptionShareType.IMAGE_OF_TRANSCRIBED -> {
                shareJob?.cancel()
                shareJob = viewModelScope.launch(Dispatchers.IO) {
                    shareItemBlock(context)
                }
            }

            AudioTranscriptionShareType.IMAGE_OF_SUMMARY -> {
                shareJob?.cancel()
                shareJob = viewModelScope.launch {
                    // The summary image can only be rendered by a web view that has loaded its
                    // content; otherwise a failed ShareImage effect is emitted at once.
                    val webViewStatus = webViewState.value
                    if (webViewStatus?.isLoaded == true && webViewStatus.content != null) {
                        val helper = getWebPageHelper()
                        if (helper != null) {
                            val listener = ShareConvertListener(this@AudioTranscriptionViewModel, context)
                            // The convert listener is set on WebPageHelper before the request so
                            // it is in place for the result. The current time serves as the
                            // request id.
                            WebPageHelper.setConvertListener(listener)
                            helper.requestSummaryImage(StreamType.SUMMARY_SHARE_IMAGE, System.currentTimeMillis().toString())
                        }
                    } else {
                        effectChannel.emit(
                            AudioTranscriptionEffect.ShareImage(null, ImageType.SUMMARY, success = false)
                        )
                    }
                }
            }

            else -> {

            }
        }
    }


    /**
     * Seeks relative to the player's position and clamps to the media. Example: position 5000 ms,
     * duration 8000 ms and delta +10000 ms give 8000 ms; delta -10000 ms gives 0. A negative
     * duration or position leaves nothing to seek, so nothing happens.
     */
    private fun seekBy(delta: Long) {
        // 获取当前播放状态
        val totalTime = audioPlayer.duration.value
        val currentTime = audioPlayer.position.value
        if (totalTime < 0 || currentTime < 0) {
            // 总时长或当前时长无效，直接返回
            return
        }

        // 计算新的时间，并进行边界检查
        val newTime = (currentTime + delta).coerceIn(0L..totalTime)

        updatePlayProgress(newTime)
        audioPlayer.seekTo(newTime)
    }


    private fun shouldRefreshFileId(fileId: String): Boolean {
        // A missing Expires parameter, or a value that is not a number, means no refresh.
        // getQueryParam's empty result for a malformed URL also ends here as false.
        val urlExpireTime = (getQueryParam(fileId, expireTimeKey) ?: return false).toLongOrNull()
        return if (urlExpireTime != null) {
            // 获取当前时间（毫秒）和过期时间的差值
            val currentTime = Instant.now().toEpochMilli()
            // 30天的毫秒数
            val thirtyDaysInMillis = Duration.ofDays(30).toMillis()
            // Refreshes when the link expires within 30 days or has already expired. Example: an
            // expiry 10 days ahead leaves 864,000,000 ms, which is below the 2,592,000,000 ms
            // limit, so the result is true; an expiry 40 days ahead gives false.
            val shouldRefresh = (urlExpireTime - currentTime <= thirtyDaysInMillis)
            Timber.d("shouldRefreshFileId:$shouldRefresh,$urlExpireTime,$thirtyDaysInMillis,${urlExpireTime - currentTime}")
            shouldRefresh
        } else {
            false
        }
    }


    // 按需刷新音频文件可访问链接
    private fun ifNeedRefreshAudioFileLink(function: (() -> Unit)? = null): Boolean {
        // Returns whether a refresh started. Without an audio bean or cloud link it returns false
        // and does not run the callback. Without a refresh the callback runs at once on the
        // calling thread; with a refresh it is handed to the re-upload.
        val audioBean = mState.value.audioBean ?: return false
        val fileIdInCloud = audioBean.fileIdInCloud ?: return false
        val shouldRefresh = shouldRefreshFileId(fileIdInCloud)
        if (shouldRefresh) {
            // The local audio path goes into the fileId slot of the re-upload. The callback runs
            // only after the upload reports a usable URL.
            reUploadAudioFileToCloudGetLink(audioBean, audioBean.path, function ?: {})
        } else {
            function?.invoke()
        }
        Timber.d("ifNeedRefreshAudioFileLink:$shouldRefresh,${fileIdInCloud}")
        return shouldRefresh
    }


    /**
     * Only images attached to the transcript (existInTrans 0) that have both an uploaded URL and a
     * local path are checked, each by the same 30-day rule as the audio link. Without an image
     * list, or with nothing to refresh, the callback runs at once on the calling thread; otherwise
     * refreshImageUrls gets the batch and the callback on IO.
     */
    private fun ifNeedRefreshImageUrls(function: (() -> Unit)? = null) {
        val images = mState.value.imageList
        if (images == null) {
            function?.invoke()
            return
        }

        val imagesToRefresh = images
            .filter { it.existInTrans == 0 }
            .mapNotNull { mediaBean ->
                val urlExpireTime = mediaBean.uploadedImageUrl ?: return@mapNotNull null
                val id = mediaBean.path ?: return@mapNotNull null
                if (urlExpireTime.isNotEmpty() && id.isNotEmpty() && shouldRefreshFileId(urlExpireTime)) {
                    mediaBean
                } else {
                    return@mapNotNull null
                }
            }

        if (imagesToRefresh.isEmpty()) {
            Timber.d("ifNeedRefreshImageUrls: 没有需要刷新的图片")
            function?.invoke()
            return
        }

        Timber.d("ifNeedRefreshImageUrls: 需要刷新 ${imagesToRefresh.size} 张图片")
        // 批量刷新所有需要刷新的图片URL

        viewModelScope.launch(Dispatchers.IO) {
            refreshImageUrls(imagesToRefresh, this@AudioTranscriptionViewModel, function)
        }
    }


    // Summary is done when it is not being redone and has either content or an error code.
    private fun isSummaryFinished(): Boolean {
        return !reSummary && (summaryContent.value.isNotEmpty() || summaryErrorCode != 0)
    }


    internal fun getFileId(): String? {
        val fileIdInCloud = mState.value.audioBean?.fileIdInCloud
        Timber.d("getFileId:$fileIdInCloud")
        return fileIdInCloud
    }


    private fun storedListOrEmpty(): List<String> {
        return storedList ?: emptyList()
    }


    internal fun shouldShowSummaryLoading(): Boolean {
        val currentSummaryTaskId = summaryTaskId.value
        val summary = mState.value.audioBean?.summaryStr
        val isEditing = isSummaryEditing.value
        val userEdited = isEditing || (mState.value.audioBean?.summaryHasChanged == true)
        Timber.d("showSummaryLoading called reSummary:$reSummary, summaryId:${currentSummaryTaskId.isNotEmpty()}, summary:${summary.isNullOrEmpty()}, summaryErrorCode:$summaryErrorCode")
        if (userEdited && summary.isNullOrEmpty()) {
            //如果用户手动编辑过，内容为空，则不自动重新总结
            Timber.i("用户已手动编辑过总结，且内容为空，不自动触发重新总结")
            return reSummary
        }
        // Example: summaryTaskId "t1" with no stored summary and error code 0 gives true. Once
        // onSummarySuccess stores the content, or a failure code is set, the result is false. An
        // edited summary that is empty returns earlier, so it never shows loading on its own.
        return reSummary || (currentSummaryTaskId.isNotEmpty() && summary.isNullOrEmpty() && summaryErrorCode == 0)
    }


    internal fun shouldShowTranscribeLoading(): Boolean {
        val currentSummaryTaskId = transcribeTaskId.value
        val phrase = mState.value.audioBean?.srcStr
        Timber.d("showTranscribeLoading called reTranscribe:$reTranscribe, taskId:${currentSummaryTaskId.isNotEmpty()}, phrase:${phrase.isNullOrEmpty()}")
        // True during a re-transcription, or while a transcription task id exists and no source
        // text is stored. Example: task id "t1" with an empty srcStr gives true; a stored srcStr
        // gives false.
        return reTranscribe || (currentSummaryTaskId.isNotEmpty() && phrase.isNullOrEmpty())
    }


    private fun isCurrentItemUploading(): Boolean? {
        // Null when the upload map has no entry for the current path; callers treat null like
        // false.
        return AiCapabilityWrapper.uploadingFileMap[mState.value.currentItem?.path] as Boolean?
    }


    private fun requestTranscribe(isReTranscribe: Boolean = false) {
        Timber.i("开始转写请求，isReTranscribe: $isReTranscribe")
        startTranscribe2(isReTranscribe)
    }


    private fun playNewMedia(bean: MediaBean) {
        // Stops whatever is playing, loads the item from its path and applies the selected speed
        // before playback starts.
        audioPlayer.stopPlayback()
        audioPlayer.load(Uri.parse(bean.path))
        audioPlayer.setPlaybackSpeed(playSpeed.value)
        //初始化进度
        pendingSeekPosition.value?.let {
            // A pending seek is consumed once: it positions the new media and is then cleared, so
            // it is not applied again.
            audioPlayer.seekTo(it)
            pendingSeekPosition.value = null
        }
        audioPlayer.startPlayback(viewModelScope)
        Timber.i("playNewMedia: $bean")
    }

    private var summaryDeferred: CompletableDeferred<String>? = null

    internal var errorCode: Int = 0

    internal val webViewState: MutableState<WebViewState?> = mutableStateOf(null)

    private val currentSegmentId: MutableState<Long?> = mutableStateOf(null)

    private val currentSentenceOffset: MutableState<Long?> = mutableStateOf(null)

    internal val dialogEvents: MutableStateFlow<DialogEvent?> = MutableStateFlow(null)

    private val isEditMode: MutableState<Boolean> = mutableStateOf(false)

    private var defaultContent: String = ""


    enum class UploadingStatus {
        UPLOADING,
        FAILED,
        SUCCESS
    }


    private fun retryTranscription() {
        // Decides what to resume when the page opens or an upload failure is retried. It checks,
        // in order, for an upload in progress, an interrupted upload, a failed upload, a pending
        // transcription and a pending summary. The first three end the method; the last two can
        // both run.
        val isUploading = isCurrentItemUploading()
        val taskRetry = taskIdState.value
        val summaryTaskIdValue = summaryTaskId.value
        val audioBean = mState.value.audioBean
        Timber.d(
            """
            taskRetry: $taskRetry
            isUploading: $isUploading
            summaryTaskId: $summaryTaskIdValue
            audioBean: $audioBean
            """.trimIndent()
        )

        // An upload still running for this path only shows the uploading state.
        if (isUploading == true) {
            dialogLiveData.postValue(SummaryUiState.Uploading(UploadingStatus.UPLOADING))
            return
        } else if ((isUploading == null || isUploading == false) && mState.value.audioBean != null && mState.value.audioBean?.transcriptionStatus == TranscriptionStatus.UPLOADING.name) {
            sendEvent(AudioTranscriptionEvent.Reload)
            Timber.i("taskRetry: reUpload")
            return
        } else if (isUploading == false && taskIdState.value.isEmpty() && !hasSourceText()) {
            // show upload fail alert
            dialogLiveData.postValue(SummaryUiState.Uploading(UploadingStatus.FAILED))
            // With no upload, no task id and no source text, the upload is shown as failed with
            // dialog code 4, which retry maps back to this method.
            dialogEvents.value = DialogEvent.UploadFail(4)
            return
        }
        if (shouldShowTranscribeLoading()) {

            isReTranscribing = true
            // A transcription is still pending. isPolling takes the summary's pending state, so
            // the Loading state covers both halves.
            isPolling = shouldShowSummaryLoading()
            dialogLiveData.postValue(
                SummaryUiState.Loading(true, isPolling)
            )
            val currentItem = mState.value.currentItem
            val transcribeId = taskIdState.value
            Timber.i("taskRetry getResult transcribeId:${transcribeId}")
            // 先检查任务是否还在轮询中
            if (recordAudioService.isPolling(transcribeId)) {
                // If the service still polls this task id, either the upload is handed to the
                // service or a new transcription request is made. When polling has ended, polling
                // restarts for the stored id with the current template.
                Timber.i("taskRetry uploading:${isUploading}")
                if(isUploading == true) {

                    currentItem?.let {
                        currentItem.path?.let {
                            recordAudioService.processUploadingFile(
                                filePath = currentItem.path!!,
                                mediaBean = currentItem,
                                summaryTemplate = defaultModel,
                            )
                        }
                    }
                } else {
                    requestTranscribe(reTranscribe)
                }
            } else {
                // 任务不存在，需要重新开始轮询
                currentItem?.let {
                    currentItem.path?.let {
                        recordAudioService.startBackgroundPolling(
                            taskId = transcribeId,
                            filePath = currentItem.path!!,
                            mediaBean = currentItem,
                            summaryTemplate = defaultModel,
                        )
                    }
                }
            }

        }
        // A pending summary is requested again with isRetry true, but only once a transcript
        // exists. Images whose summary flag is below 2 and that have an uploaded URL go along as a
        // JSON array.
        if (shouldShowSummaryLoading()) {
            Timber.i("taskRetry 重新请求总结 summaryTemplate:${defaultModel}")
            val currentItem = mState.value.currentItem
            // 确保 transcribeContent 不为空
            if (currentItem != null && getTranscriptContent().isNotEmpty()) {
                val images = mState.value.imageList
                    ?.filter { it.existInSummary < 2 }
                    ?.mapNotNull { it.uploadedImageUrl?.takeIf(String::isNotEmpty) }
                val imgJson = images?.let(LiteJsonUtils2::toJson)?.takeIf(String::isNotEmpty)
                Timber.i("taskRetry 重新请求总结 imgJson:${imgJson}")
                recordAudioService.startSummary(
                    transcriptionTaskId = taskIdState.value,
                    filePath = currentItem.path,
                    mediaBean = currentItem,
                    template = defaultModel,
                    transcribeContent = getTranscriptContent(),
                    extraText = getSelectedNamesJson(),
                    adapterRole =imgJson,
                    isRetry = true,
                )
            } else {
                Timber.w("taskRetry: currentItem或转写内容为空，无法重新总结")
            }
        }
    }


    private fun reUploadAudioFileToCloudGetLink(
        audioBean: AudioTranscriptionBean,
        fileIdInCloud: String,
        function: () -> Unit
    ) {
        // Queues a low-priority upload of the audio. On success with a non-empty URL, it stores
        // the URL as the bean's cloud link and continues on IO with reUploadAudioFileUploadTask,
        // which receives the callback. On failure nothing else runs, and the callback is never
        // called.
        val uploadTask: AudioUploadManager.UploadTask = AudioUploadManager.UploadTask(
            fileId = fileIdInCloud,
            localFilePath = audioBean.path,
            type = AudioUploadManager.UploadType.LowPriorityType,
            callback = { isSuccess, url, ->
                Timber.d("reUploadAudioFileToCloudGetLink $isSuccess,$url")
                if (isSuccess && url.isNotNullOrEmpty()) {
                    val value = mState.value.currentItem
                    value?.let {
                        mState.value.audioBean?.fileIdInCloud = url
                        viewModelScope.launch(Dispatchers.IO) {
                            reUploadAudioFileUploadTask(
                                value,
                                url,
                                function
                            )
                        }

                    }

                }
            },
        )
        AudioUploadManager.enqueue(uploadTask)
    }


    /** X-Amz-Date (yyyyMMdd'T'HHmmss'Z', UTC) plus X-Amz-Expires seconds is past now; unreadable values count as expired. */
    private fun isExpired(expires: String?, date: String?): Boolean {
        val seconds = expires?.toLongOrNull() ?: return true
        // The pattern reads T and Z as literal text and the time as UTC. A null or malformed date
        // makes parsing throw, which counts as expired. Example: expires "3600" means the link is
        // past once an hour has gone by since the signing time.
        val signedAt = runCatching {
            LocalDateTime.parse(date, DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'")).toInstant(ZoneOffset.UTC)
        }.getOrNull() ?: return true
        return Instant.now().isAfter(signedAt.plusSeconds(seconds))
    }


    /**
     * Hands the event to shareLinkRequest together with this view model.
     */
    internal fun handleShareLinkEvent(event: AudioTranscriptionEvent.ShareLink) = shareLinkRequest(event, this)


    private fun notifySummaryUpdated(newTitle: String?, newContent: String?, newFocusSpeakerSummaries: List<String>?, hasChanged: Boolean) {
        // Title and content change only when given. The emitted update falls back to the current
        // title and text, and to an empty focus list.
        newTitle?.let { titleState.value = it }
        newContent?.let { fillSummary(it) }
        // tryEmit never suspends. With no collector the update is dropped, and while one update is
        // still buffered for a slow collector, another can be refused.
        summaryUpdates.tryEmit(SummaryUpdateData(newTitle ?: summaryTitle.value, newContent ?: summaryText.value, newFocusSpeakerSummaries ?: emptyList(), hasChanged))
        Timber.i("notifySummaryUpdated: focusSpeakers=${newFocusSpeakerSummaries?.size}, hasChanged=$hasChanged")
    }


    /**
     * The code stays in errorCode, and the TranslateFail event opens the failure dialog; retry
     * clears both and sends Reload.
     */
    private fun onTranscribeFailed(code: Int) {
        Timber.e("转写失败: $code")
        this@AudioTranscriptionViewModel.errorCode = code
        dialogEvents.value = DialogEvent.TranslateFail(code)
    }


    /**
     * Returns the URL-decoded value of the first parameter with that name, or null when the URL
     * has no query or no such parameter. Any exception, including a null or malformed URL, returns
     * an empty string. Example: the query "a=1&Expires=123" gives "123" for Expires.
     */
    private fun getQueryParam(url: String?, name: String): String? {
        try {

            val queryStart = URL(url).query ?: return null  // 不带?

            val params = queryStart.split("&")
            for (param in params) {
                val index = param.indexOf("=")
                // A parameter without "=" or with an empty name is skipped; the value is
                // everything after the first "=".
                if (index > 0) {
                    val key = param.substring(0, index)
                    val value = param.substring(index + 1)
                    if (key == name) {
                        return URLDecoder.decode(value, "UTF-8")
                    }
                }
            }
            return null
        } catch (e: Exception) {
            Timber.e("getQueryParam error:$e")
            return ""
        }
    }


    // 分享前先检查录音链接是否过期，若过期则重新生成并刷新页面
    private fun requestShareLink(event: AudioTranscriptionEvent.ShareLink) {
        // Runs on IO. A link whose signing time plus lifetime has passed is cleared and uploaded
        // again, and a valid link is shared straight away. A missing link is always uploaded
        // again.
        viewModelScope.launch(Dispatchers.IO) {
            val audioBean = mState.value.audioBean
            val fileIdInCloud = audioBean?.fileIdInCloud
            if (!audioBean?.fileIdInCloud.isNullOrEmpty()) {
                val expires = getQueryParam(fileIdInCloud, "X-Amz-Expires")
                val date = getQueryParam(fileIdInCloud, "X-Amz-Date")
                val expired = isExpired(expires, date)
                Timber.d("shareFile: audioLink:$fileIdInCloud,$expires expired:$expired")
                // Clearing the link first means nothing reads the expired URL while the re-upload
                // runs.
                if (expired || fileIdInCloud.isNullOrEmpty()) {
                    audioBean!!.fileIdInCloud = null
                    // After the new link arrives, the page is told to reload the audio with the
                    // current transcript JSON, and the web view state gets a reload callback. The
                    // same ShareLink event is then sent again, so reduce routes it once more with
                    // the fresh link in place.
                    val onLinkRefreshed = {
                        // 通知网页刷新音频（通过 webPageHelper unified API）
                        webPageHelper?.recordChanged(StreamType.RECORD_STREAM, buildTranscribedRequestJson(), System.currentTimeMillis().toString())
                        // 更新 webViewState
                        webViewState.value?.let { state ->
                            webViewState.value = state.copy(refreshAudioCallback = { webViewState.value?.webView?.reload() })
                        }
                        sendEvent(event)
                    }
                    reUploadAudioFileToCloudGetLink(audioBean, audioBean.path, onLinkRefreshed)
                } else {
                    handleShareLinkEvent(event)
                }
            } else {
                val onLinkRefreshed = {
                    // 通知网页刷新音频（通过 webPageHelper unified API）
                    webPageHelper?.recordChanged(StreamType.RECORD_STREAM, buildTranscribedRequestJson(), System.currentTimeMillis().toString())
                    // 更新 webViewState
                    webViewState.value?.let { state ->
                        webViewState.value = state.copy(refreshAudioCallback = { webViewState.value?.webView?.reload() })
                    }
                    sendEvent(event)
                }
                audioBean?.let { reUploadAudioFileToCloudGetLink(it, audioBean.path, onLinkRefreshed) }
            }


        }
    }


    /**
     * Stores the template as defaultModel before anything else, so later summary requests and
     * saves use it even when this request has to wait.
     */
    private fun requestSummary(
        template: String,
        reSummary: Boolean = false
    ) {
        Timber.i("requestSummary isEmpty ${fallbackText.isEmpty()}, template:$template, reSummary:$reSummary")
        defaultModel = template
        val currentItem = mState.value.currentItem

        // 检查 currentItem 是否为 null
        if (currentItem == null) {
            Timber.w("requestSummary: currentItem is null")
            return
        }

        var transcribeContent = fallbackText
        // Without transcript text the request waits. Under mutex it creates a new deferred, which
        // fillPhraseList completes once segments arrive, and then requests the summary with the
        // transcript of the list at that moment. A second waiter queues on the mutex until the
        // first has finished.
        if (transcribeContent.isEmpty()) {
            LibBaseApplication.instance.launchToast(R.string.record_wait_transcribe_finish)
            viewModelScope.launch {
                mutex.withLock {
                    // 等待转写内容
                    summaryDeferred = CompletableDeferred()
                    Timber.w("requestSummary wait transcribe content")
                    transcribeContent = summaryDeferred!!.await()
                    requestSummary(currentItem, template, getTranscriptContent(), reSummary)
                }
            }
        } else {
            requestSummary(currentItem, template, getTranscriptContent(), reSummary)
        }
    }


    /**
     * Finds the sentence under the playhead, or else the latest sentence that started before it.
     * Example: with sentences at [0, 1000) and [1500, 2500), position 1200 lies in neither, so the
     * fallback is the sentence starting at 0 and its segment; position 1600 picks the second
     * sentence directly.
     */
    internal fun updateCurrentPosition(positionMs: Long) {
        var newSegmentId: Long? = null
        var newOffset: Long? = null
        var firstSegmentId: Long? = null
        var fallbackOffset: Long? = null
        var firstOffset: Long = -1L

        // A phrase with null or empty sentences is skipped, and the scan goes on with later
        // phrases.
        for (phrase in phraseList) {
            val sentences = phrase.phrase.sentences
            if (sentences == null || sentences.isEmpty()) continue
            for (sentence in sentences) {
                val start = sentence.offsetMilliseconds
                val end = start + sentence.durationMilliseconds
                if (positionMs in start until end) {
                    newSegmentId = phrase.objId
                    newOffset = start
                    break
                }
                // firstOffset starts at -1, so a sentence at 0 ms can become the fallback; only a
                // later start replaces it.
                if (start <= positionMs && start > firstOffset) {
                    firstSegmentId = phrase.objId
                    fallbackOffset = start
                    firstOffset = start
                }
            }
            if (newSegmentId != null) {
                break
            }
        }
        // With no sentences at all, or a position before every sentence, both values are set to
        // null.
        if (newSegmentId == null) {
            newSegmentId = firstSegmentId
            newOffset = fallbackOffset
        }


        Timber.i("Current position: $positionMs, Found: $newOffset")
        currentSegmentId.value = newSegmentId
        currentSentenceOffset.value = newOffset
    }


    /**
     * The web view reloads before the state and helper are dropped. Until a new state is stored,
     * summary image sharing reports failure.
     */
    private fun resetWebView() {
        webViewState.value?.webView?.apply {
            reload()
        }
        this.webViewState.value = null
        webPageHelper = null
    }

    /**
     * Filled by fillPhraseList; empty means no transcript yet, which makes requestSummary wait for
     * one.
     */
    internal var fallbackText = ""


    /**
     * The same state as summaryText and summaryContent.
     */
    val summaryState: MutableState<String> get() = summaryText


    /**
     * Called with the current file's recognized phrases. The service has already written the
     * database, so this only rebuilds UI state from it.
     */
    private fun updateStateAndHandleSummary(phrases: List<Phrase>, isReTranscribe: Boolean) {
        Timber.i("转写成功（后台服务已更新数据库）:isReTranscribe:${isReTranscribe},size:${phrases.size}")

        // An empty result is treated as a failure with code 204. The Loading state with only the
        // summary half is posted when a summary is still pending; otherwise Idle is posted.
        if (phrases.isEmpty()) {
            isReTranscribing = false
            if (shouldShowSummaryLoading()) {
                dialogLiveData.postValue(SummaryUiState.Loading(false, true))
            } else {
                dialogLiveData.postValue(SummaryUiState.Idle)
            }

            onTranscribeFailed(204)
            return
        }

        // 刷新 UI 状态（数据库已由后台 Service 更新）
        viewModelScope.launch(Dispatchers.Default) {
            val clickItem = mState.value.currentItem!!

            // 从数据库（由后台 Service 写入）读取最新数据，用于构建 UI 段落（speakerName、objId 等）
            val newPhraseList = AudioTranscriptionDbHelper.findTranscriptions(clickItem)
            if (newPhraseList.isEmpty()) return@launch

            // 读取当前录音的图片记录，交给主线程处理
            mState.value.currentItem?.let {
                val imgList = AudioTranscriptionDbHelper.findImagesByFileCreateTimeStamp(it).map { (_, uniqueLabel) -> uniqueLabel }
                withContext(Dispatchers.Main) {
                    updateState(mState.value.copy(imageList = imgList))
                }
            }

            // 构建 TranscriptSegment（用于 UI 的分段展示）
            val intermediateList = mutableListOf<TranscriptSegment>()
            // Database rows and recognized phrases are paired by index, so only as many segments
            // as the shorter of the two lists are built. A name comes from the phrase, then from
            // the row, and otherwise from the speaker-number text resource.
            newPhraseList.forEachIndexed { i, item ->
                if (i < phrases.size) {
                    val name = phrases[i].speakerName ?: item?.speakerName ?: ""
                    val realName = name.ifEmpty { LibBaseApplication.instance.getString(R.string.text_transcription_speaker, phrases[i].speaker) }
                    val segment = TranscriptSegment(
                        objId = item?.objId ?: 0L,
                        speakerName = realName,
                        phrase = phrases[i].copy(speakerName = realName)
                    )
                    intermediateList.add(segment)
                }
            }

            withContext(Dispatchers.Main) {
                if (intermediateList.isNotEmpty()) {
                    fillPhraseList(intermediateList)
                } else {
                    fillPhraseList(intermediateList)
                }
            }
        }
    }


    /**
     * Joins each segment's formatted line with newlines. An empty list gives an empty string,
     * which getSrcStr turns into null.
     */
    internal fun getTranscriptContent(): String = phraseList.joinToString("\n", transform = TranscribeContentFormatter)

    /**
     * Images are assigned to the incoming segments first, so the segments reach the screen with
     * their images already attached.
     */
    fun fillPhraseList(phrases: List<TranscriptSegment>) {
        assignImagesToPhrases(phrases)
        Timber.d("fillPhraseList called ${phrases.size}")
        // An empty input leaves the current list in place. An empty Loaded state is posted only
        // when there is neither a task id nor stored source text.
        if(phrases.isEmpty()) {
            if(taskIdState.value.isEmpty() && mState.value.audioBean?.srcStr.isNullOrEmpty())
            {
                Timber.d("fillPhraseList called post emptyList")
                dialogLiveData.postValue(SummaryUiState.Loaded(emptyList()))
            }
        }else {
            phrases.forEach {
                SpeakerColorPicker.assignColorForSpeaker(it.speakerName)
                Timber.d("fillPhraseList ${it.phrase.text} offset=${it.phrase.offsetMilliseconds}  duration=${it.phrase.durationMilliseconds}")
            }
            phraseList.clear()
            phraseList.addAll(phrases)
            // Example: segments A "hi" and B "ok" give "A: hi\nB: ok\n"; requestSummary waits for
            // this text.
            fallbackText = phrases.joinToString(separator = "") { item -> "${item.speakerName}: ${item.phrase.text}\n" }

            // 重发，重置标识
            isReTranscribing = false

            dialogLiveData.postValue(SummaryUiState.Loaded(phrases))
            // Completes any waiting summary request and drops the deferred, so the next wait gets
            // a new one.
            summaryDeferred?.complete(fallbackText)
            summaryDeferred = null
        }
    }


    private val imageUrlsFlow get() = speakerNameHistory


    private fun saveSpeakerNameHistory(list: List<String>) {
        // Only the last 20 names are kept, both in memory and in MMKV.
        val trimmed = list.takeLast(20)
        // Example: a 22-name list drops its first two, oldest, names.
        imageUrlsFlow.value = trimmed

        MMKVUtils.put("speaker_name_history_new", LiteJsonUtils2.toJson(trimmed))
    }


    private var currentPositionMillis = mutableStateOf(0L)

    private val blockedPlayStatuses: List<Int> = emptyList()


    /**
     * Sends a summary request to the service with the transcript, the focus speaker names and the
     * image URLs.
     */
    private fun requestSummary(mediaBean: MediaBean, template: String, transcribeContent: String, reSummary: Boolean) {
        Timber.i( "调用后台总结服务: template=$template, reSummary=$reSummary, content.length=${transcribeContent.length}")

        // A re-summary clears the web view, the stored and shown summary, and the error code
        // before the request, so the loading state replaces the old summary.
        if (reSummary) {
            resetWebView()
            isPolling = true
            mState.value.audioBean?.let { audioBean ->
                audioBean.summaryStr = ""
            }

            summaryText.value = ""
            summaryErrorCode = 0
            dialogLiveData.postValue(SummaryUiState.Loading(shouldShowTranscribeLoading(),true))
        }

        // Keeps images with a summary flag below 2 and a non-empty uploaded URL. When none remain,
        // the JSON is null rather than an empty array.
        val images = mState.value.imageList?.filter { it.existInSummary < 2 }?.filter {
            !it.uploadedImageUrl.isNullOrEmpty()
        }?.mapNotNull {
            it.uploadedImageUrl
        }

        val imageUrlsJson = if (images != null && images.isNotEmpty()) {
            LiteJsonUtils2.toJson(images)
        } else {
            null
        }

        // 重点说话人信息（JSON 数组字符串）
        val selectedNames = getSelectedNamesJson()

        // 解析为 List<String>，记录重点说话人快照
        val focusNamesList = try {
            if (selectedNames.isNullOrEmpty()) null
            else gson.fromJson<List<String>>(selectedNames, object : com.google.gson.reflect.TypeToken<List<String>>() {}.type)
        } catch (e: Exception) {
            Timber.e(e, "解析 focusNamesJson 失败，用于记录重点说话人快照")
            null
        }
        // The names sent with this request are kept as speakerNames, so onSummarySuccess can pair
        // the returned focus summaries with them by index.
        setFocusSpeakerNames(focusNamesList)

        recordAudioService.startSummary(
            transcriptionTaskId = taskIdState.value,
            filePath = mediaBean.path,
            mediaBean = mediaBean,
            template =  template,
            transcribeContent = transcribeContent,
            extraText = selectedNames,
            adapterRole = imageUrlsJson,
            isRetry = reSummary
        )
    }


    /**
     * A null content does nothing, and no toast is shown.
     */
    internal fun copyToClipboard(content: String?, tipResId: Int = R.string.tips_copy_success_two) {
        if (content != null) {
            InputUtils.copyToClipboard(LibBaseApplication.instance, content)
            launchToast(LibBaseApplication.instance, tipResId)
        }
    }


    private fun updatePlayProgress(position: Long) {
        // With blockedPlayStatuses empty, this check passes for every status, so the position is
        // always stored.
        if (mState.value.playStatus !in blockedPlayStatuses) {
            currentPositionMillis.value = position
        }
    }


    private fun deleteItem() {
        // Emits Dismiss only when a current item exists.
        viewModelScope.launch {
            mState.value.currentItem?.let {
                effectChannel.emit(AudioTranscriptionEffect.Dismiss)
            }
        }
    }


    // 入口：执行结果请体现在 SummaryUiState 里
    private fun startTranscribe2(isReTranscribe: Boolean) {
        // Posts Uploading before the request and stores the task id the service returns, which
        // later retries and loading checks read.
        Timber.i( "执行转写请求，isReTranscribe: $isReTranscribe")
        val mediaBean = mState.value.currentItem ?: return

        isReTranscribing = isReTranscribe
        // A re-transcription first clears the stored source text, the fallback text and the saved
        // transcript text, so the loading checks see no transcript until new phrases arrive.
        if (isReTranscribe) {
            mState.value.audioBean?.srcStr = ""
            fallbackText = ""
            isPolling = false
            AudioTranscriptionDbHelper.clearTranscriptText(mediaBean)
        }
        dialogLiveData.postValue(SummaryUiState.Uploading(UploadingStatus.UPLOADING))
        val request = AudioTranscriptionManager.TranscriptionRequest(
            filePath = mediaBean.path,
            userId = AccountManager2.getUserId(),
            language = language.value,
            distinguishSpeakers = isLoading.value,
            isReTranscribe = isReTranscribe
        )
        val newTaskId = recordAudioService.startTranscription(request, mediaBean, mState.value.totalDuration, defaultModel)
        taskIdState.value = newTaskId
    }

    override fun createInitialState(): AudioTranscriptionState = AudioTranscriptionState()

    var playbackPositionMillis = mutableStateOf(0L)


    var titleState: MutableState<String> = mutableStateOf("")


    val isError = mutableStateOf(false)


    /**
     * 为转写段落分配图片（根据时间戳匹配）
     * 规则：
     * 1. 图片时间存在于某段时间区间内则以此段落为归属；
     * 2. 若图片时间不属于任一段落，则寻找最近段落；距离相等时归属前一段落。
     */
    fun assignImagesToPhrases(phrases: List<TranscriptSegment>) {
        // Runs only when there are segments and an image list.
        if (phrases.isEmpty()) return
        val images = mState.value.imageList ?: return

        // 按开始时间升序排列
        val sortedPhrases = phrases.sortedBy { phraseStartMs(it) }

        // 清理旧的图片分配
        sortedPhrases.forEach { it.images.clear() }

        // 仅为 existInTrans == 0 的图片做转写关联
        val imagesSorted = images.filter { it.existInTrans == 0 }
            .sortedBy { AudioTranscriptionDbHelper.parseDurationFromFilename(it.identifier) ?: 0 }
        val currentItem = mState.value.currentItem
        // The total in milliseconds comes from durationMs when positive, or else from duration in
        // seconds times 1000, and is never below 0.
        val totalDurationMs = (currentItem?.durationMs?.takeIf { it > 0 }
            ?: (mState.value.currentItem?.duration ?: 0L) * 1000L).coerceAtLeast(0L)

        // Images are processed in time order. seqIndex is each image's position in that order and
        // becomes its imageIndex.
        imagesSorted.forEachIndexed { seqIndex, img ->
            // 尝试从文件名解析时间
            val parsedSeconds = AudioTranscriptionDbHelper
                .parseDurationFromFilename(img.identifier)
            // An image's time is its parsed seconds in milliseconds, clamped to the recording.
            // Example: 125 seconds in a 100-second recording becomes 100,000 ms. A name without a
            // time reads as 0 and goes to the first segment.
            val tImageMs = ((parsedSeconds ?: 0) * 1000L).coerceIn(0L, totalDurationMs)

            // 计算归属段落索引：
            val targetIndex: Int? = when {
                // 时间早于第一段：归属第一段
                tImageMs <= phraseStartMs(sortedPhrases.first()) -> 0
                // 时间早于最后一段结束：先找所在区间 [start, end]
                tImageMs < phraseEndMs(sortedPhrases.last()) -> {
                    // Bounds are inclusive here, so an image exactly at a segment's end belongs to
                    // that segment.
                    var containingIdx: Int? = null
                    for (i in sortedPhrases.indices) {
                        val startMs = phraseStartMs(sortedPhrases[i])
                        val endMs = phraseEndMs(sortedPhrases[i])
                        if (tImageMs in startMs..endMs) { containingIdx = i; break }
                    }
                    // 若未落入任何区间，选择距离最近的一段；距离相等取前一段落
                    containingIdx ?: run {
                        // An image in the gap between two segments goes to the nearer one, and a
                        // tie goes to the earlier one. Example: with segments [0, 1000] and [4000,
                        // 6000], an image at 2000 ms is 1000 ms from the first and 2000 ms from
                        // the second, so it gets index 0; at 3000 ms it gets index 1.
                        var bestIdx = -1
                        for (i in 0 until sortedPhrases.size - 1) {
                            val endMs = phraseEndMs(sortedPhrases[i])
                            val nextStartMs = phraseStartMs(sortedPhrases[i + 1])
                            if (tImageMs > endMs && tImageMs < nextStartMs) {
                                val dToPrev = tImageMs - endMs
                                val dToNext = nextStartMs - tImageMs
                                bestIdx = if (dToPrev <= dToNext) i else i + 1
                                break
                            }
                        }
                        if (bestIdx != -1) bestIdx else null
                    }
                }
                // 时间晚于最后结束：归属最后一段
                else -> sortedPhrases.lastIndex
            }

            // A null index leaves the image unassigned.
            if (targetIndex != null && targetIndex in sortedPhrases.indices) {
                val target = sortedPhrases[targetIndex]
                val identifier = img.identifier
                // Images without an identifier are skipped, and an image already on the segment is
                // not added twice.
                if (identifier.isNotEmpty() && target.images.none { it.identifier == identifier }) {
                    target.images.add(
                        PhraseImage(
                            identifier = identifier,
                            localPath = img.path ?: "",
                            uploadUrl = img.uploadedImageUrl ?: "",
                            imageIndex = seqIndex
                        )
                    )
                }
            }
        }
    }


    /**
     * Besides onSummarySuccess and a re-summary's reset, this is the only writer of summaryText.
     * summaryContent, summaryState and getSummaryContent all read this state.
     */
    fun fillSummary(summary: String) {
        Timber.d("fillSummary xiaoaimark: 更新 transcribeSummary.value, 旧值长度=${summaryText.value.length}, 新值长度=${summary.length}")
        summaryText.value = summary
        Timber.d("fillSummary xiaoaimark: 更新完成, 当前值长度=${summaryText.value.length}")
    }


    /**
     * 从所有转写段落的图片中，根据 uploadUrl 查找对应的本地路径。
     * 同时从 imageList（全量图片数据）中查找作为补充，覆盖图片既不在转写、也不在总结中的情况。
     * 如果找不到，返回 null。
     */
    fun findPhraseImageLocalPathByUrl(imageUrl: String): String? {
        // 1. 先从 phraseList 中查找（转写段落里的图片）
        for (phrase in phraseList) {
            // A segment's image may carry an empty local path, which is returned as is; only the
            // imageList fallback turns an empty path into null.
            val image = phrase.images.firstOrNull { it.uploadUrl == imageUrl }
            if (image != null) {
                return image.localPath
            }
        }

        // 2. 再从 imageList（全量图片数据）中查找
        val imageBean = mState.value.imageList?.firstOrNull { it.uploadedImageUrl == imageUrl }
        if (imageBean != null) {
            Timber.tag("AudioTransImage").d("findPhraseImageLocalPathByUrl: 在imageList中找到图片，但不在transcribePhrasesList中，imageUrl=$imageUrl, localPath=${imageBean.path}, existInTrans=${imageBean.existInTrans}, existInSummary=${imageBean.existInSummary}")
            return imageBean.path?.takeIf { it.isNotEmpty() }
        }

        Timber.tag("AudioTransImage").w("findPhraseImageLocalPathByUrl: 未找到图片，imageUrl=$imageUrl")
        return null
    }


    /**
     * 处理保存总结数据
     * @param savedData 保存的数据
     */
    fun handleSaveSummaryData(
        savedData: JSONObject,
        isEditSummaryImg: Boolean = true
    ) {
        // Applies data saved by the summary editor on IO: first the image flags, then the summary
        // text and title, then edited transcript texts and images. Any exception is logged and
        // ends the remaining steps.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                Timber.d("handleSaveSummaryData: savedData=$savedData, isEditSummaryImg=$isEditSummaryImg")
                val dbHelper = AudioTranscriptionDbHelper

                // 读取 summary: its callers (the edit page's save, the summary page's content update) send it as "content"
                val summary = savedData.optString("content")

                // 获取当前 audioFileEntity
                val currentAudioFile = mState.value.currentItem

                // 如果 isEditSummaryImg 为 true，则处理图片
                if (isEditSummaryImg) {
                    Timber.tag("AudioTransImage").d("[debug] currentAudioFile = ${currentAudioFile?.id}")

                    // Image URLs that the saved summary still contains; empty entries are dropped.
                    val imgsArray = savedData.optJSONArray("imgs")
                    if (imgsArray != null) {
                        // 转成 List<String>，过滤空值
                        val imgUrlList = mutableListOf<String>()
                        Timber.d("handleSaveSummaryData: 提取的图片列表数量=${imgsArray.length()}")
                        for (i in 0 until imgsArray.length()) {
                            val imgUrl = imgsArray.optString(i)
                            if (!imgUrl.isNullOrEmpty()) {
                                imgUrlList.add(imgUrl)
                                Timber.d("handleSaveSummaryData: 提取图片URL[$i]=$imgUrl")
                            }
                        }
                        Timber.d("[debug] test = ${imgUrlList.filter { it.isEmpty() }.size} imgUrlList= $imgUrlList imgsJson = $imgsArray")

                        // 批量更新图片
                        if (currentAudioFile != null && imgUrlList.isNotEmpty()) {
                            // Images whose summary flag is below 2 are marked 0 when the saved
                            // summary still holds their URL, and 1 otherwise. Images at 2 are left
                            // alone, and an empty URL list changes nothing.
                            mState.value.imageList?.filter { it.existInSummary < 2 }?.forEach {
                                it.existInSummary = if (it.uploadedImageUrl in imgUrlList) 0 else 1
                            }
                        }
                    } else {
                        Timber.d("[debug] imgsJson=$imgsArray")
                    }
                }

                if (summary.isNotEmpty()) {
                    // 更新 TranscribeSummary 表
                    // The summary's title, as its callers send it (no caller sends an "md" value)
                    val title = savedData.optString("title")

                    // The database row is written only for an item with a positive id, but the
                    // shown summary is updated in any case.
                    if (currentAudioFile?.id != null && currentAudioFile.id > 0) {
                        val audioId = currentAudioFile.id

                        // 检查是否已存在
                        dbHelper.updateSummaryContent(currentAudioFile, summary, summaryTaskId.value,
                            mState.value.audioBean?.focusSpeakerSummaryStr, title, defaultModel, 0, true)
                        Timber.i("TranscribeSummary by audioId updated: audioId=$audioId")
                    }
                    fillSummary(summary)
                }

                // 处理修改后的 transcribe 数据
                val transcribeArray = savedData.optJSONArray("transcribe")
                // Segment edits run on Main because they change the snapshot list. Every segment's
                // images are cleared first, so segments not named in the saved data end without
                // images.
                if (transcribeArray != null) withContext(Dispatchers.Main) {
                    // 重置段落图片状态
                    phraseList.forEach {
                        it.images.clear()
                    }
                    for (index in 0 until transcribeArray.length()) {
                        val transcribeItem = transcribeArray.optJSONObject(index) ?: continue
                        val speakerName = transcribeItem.optString("speaker")
                        val newText = transcribeItem.optJSONObject("trans_new")?.optString("asr_full_text") ?: ""
                        val imgs = transcribeItem.optJSONArray("imgs")

                        phraseList.toList().forEach { item ->
                            if (item.speakerName == speakerName) {
                                // 更新文本段落数据
                                val sessionItem = item.copy(phrase = item.phrase.copy(text = newText))
                                // Every segment of the named speaker gets the item's new text and
                                // is swapped for a copy at the index of its first equal element.
                                phraseList[phraseList.indexOf(item)] = sessionItem

                                val audioId = currentAudioFile?.id ?: 0
                                Timber.tag("AudioTransImage").d("[debug] handleSaveSummaryData: 当前音频ID = $audioId")
                                // 解析并处理图片数据
                                if (imgs == null || imgs.length() == 0) {
                                    // The copy shares its images list with the replaced segment,
                                    // so clearing and refilling the list changes the one list both
                                    // refer to. Each image's local path comes from
                                    // findPhraseImageLocalPathByUrl, or is empty.
                                    sessionItem.images.clear()
                                } else {
                                    sessionItem.images.clear()
                                    for (i in 0 until imgs.length()) {
                                        val url = imgs.optString(i)
                                        sessionItem.images.add(PhraseImage(url, findPhraseImageLocalPathByUrl(url) ?: "", url, i))
                                    }
                                }

                                Timber.d("[debug] 修改前 trans_new: $newText")
                                Timber.tag("AudioTransImage").d("[debug] more 修改后 listItem: $sessionItem")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Timber.tag("AudioTransImage").d("[debug] e = $e")
                Timber.e(e, "[debug] 更新失败")
            }
        }
    }


    /**
     * 将转写段落拼接为请求用的文本
     */
    fun generateNewTranscribeContentForRequest(): String {
             // Example: speaker A from 0 to 1500 ms saying "hi" becomes "说话人：A，说话时间：0-1500，内容=hi".
             return phraseList.joinToString(separator = "\n") { item ->
            "说话人：${item.speakerName}，说话时间：${phraseStartMs(item)}-${phraseEndMs(item)}，内容=${item.phrase.text}"
        }.also {
            Timber.i("result==\n$it\n===")  }
    }


    /**
     * 构建总结请求内容
     */
    fun buildSummaryRequestJson(): String {
        // The title falls back to titleState without a current item. The duration is the item's
        // seconds converted to milliseconds and then formatted.
        val currentItem = mState.value.currentItem
        
        // 获取基本信息
        val title = currentItem?.fileName ?: titleState.value
        val duration = currentItem?.let { TimeUtils2.formatDurationHms(it.duration * 1000) } ?: ""
        val date = currentItem?.let { TimeUtils2.formatDateMinuteSlash(it.fileAdded) } ?: ""
        
        // The template's tag is sent only once a summary text exists.
        val summaryPrompt = if (summaryText.value.isNotNullOrEmpty()) getTemplateItemByValue(defaultModel).value else null
        val req = SummaryRequestContent(title,summaryPrompt,duration,date)

        return  LiteJsonUtils2.toJson(req)
    }


    /**
     * 构建带图片的总结请求内容
     */
    fun buildSummaryRequestForImages(): String {
        // Builds the full summary payload for the H5 page: title, duration and date, template tag,
        // focus speaker summaries, summary text, images and the edited flag.
        val currentItem = mState.value.currentItem

        // 获取基本信息
        val title = currentItem?.fileName ?: titleState.value
        val duration = currentItem?.let { TimeUtils2.formatDurationHms(it.duration * 1000) } ?: ""
        val date = currentItem?.let { TimeUtils2.formatDateMinuteSlash(it.fileAdded) } ?: ""

        // 从 imageList 中筛选出 existInSummary == 0 的图片
        val images = mState.value.imageList?.filter { 
            // Only images with summary flag 0 and a non-empty uploaded URL go in; when none
            // qualify, the image JSON is null.
            it.existInSummary == 0 
        }?.mapNotNull { it.uploadedImageUrl?.takeIf { url -> url.isNotEmpty() } } ?: emptyList()
        
        val imgs =
            if (images.isNotEmpty()) { LiteJsonUtils2.toJson(images)} else null
        val req = SummaryRequestContent(
            title = title,
            tag = getTemplateItemByValue(defaultModel).value,
            duration = duration,
            date = date,
            speakerFocusContent = generateFocusSpeakersContentJson(),
            content = summaryText.value,
            picUrl = imgs,
            hasChanged = editingState.value
        )
        return  LiteJsonUtils2.toJson(req)
    }


    // 构建转写请求内容：每段的说话人、颜色、文本与图片地址
    fun buildTranscribedRequestJson():String {
        // One entry per segment in list order, with the speaker's ARGB color as a string and only
        // the non-empty upload URLs of the segment's images.
        val pickList =  mutableListOf<TranscribedRequestContent>()
        phraseList.forEach {
            val list = mutableListOf<String>()
            it.images.mapNotNull { it.uploadUrl.takeIf { url -> url.isNotEmpty() } }.forEach { list.add(it) }
            pickList.add(TranscribedRequestContent(
                speakerName = it.speakerName,
                speakerColor = SpeakerColorPicker.getColorForSpeaker(it.speakerName).toArgb().toString(),
                speakContent = it.phrase.text,
                picUrl =list
            ))
        }
        return LiteJsonUtils2.toJson(pickList)
    }


    fun getAudioPlayerController(): AudioPlayerController {
        return audioPlayer
    }


    override fun onTranscriptionStopped(taskId: String, filePath: String) {
        // Posts the uploading state for the current file only.
        if (mState.value.currentItem?.path == filePath) {
            Timber.i("当前音频上传开始: taskId=$taskId, filePath=$filePath")
            // 上传开始，更新状态为 Uploading
            dialogLiveData.postValue(SummaryUiState.Uploading(UploadingStatus.UPLOADING))
        }
    }


    /**
     * For the current file only, it stores the summary task id and posts Loading with the summary
     * half on and the transcript half as shouldShowTranscribeLoading reports.
     */
    override fun onTranscriptionStarted(
        taskId: String,
        filePath: String,
        summaryTaskId: String,
        template: String
    ) {
        // The summary task id is stored only when the callback is for the current file.
        if (mState.value.currentItem?.path == filePath) {
            summaryTaskId.also { this.summaryTaskId.value = it }
            Timber.i("当前音频总结开始: taskId=$taskId, filePath=$filePath, summaryTaskId=$summaryTaskId, template=$template")
            // 总结开始，更新状态为 Loading
            dialogLiveData.postValue(SummaryUiState.Loading(shouldShowTranscribeLoading(), true))
        }
    }


    override fun onTranscriptionFailed(
        taskId: String,
        filePath: String,
        errorCode: Int,
        errorMessage: String?,
        isReTranscribe: Boolean
    ) {
        // The failure goes through onTranscribeFailed, which keeps the code and raises
        // TranslateFail.
        if (mState.value.currentItem?.path == filePath) {
            Timber.e("当前音频转写失败: taskId=$taskId, filePath=$filePath, code=$errorCode, message=$errorMessage")
            onTranscribeFailed(errorCode)
        }
    }


        /**
         * These setters write the same dialog flags as the setShow setters above, reached through
         * getDialogState.
         */
        fun setMenuVisible(show:Boolean) {
            getDialogState().value.showMenu.value = show
        }


        fun setNewTranslateDialogVisible(value: Boolean) {
            getDialogState().value.isShowNewTranslateDialog.value = value
        }


        fun setFixSpeakerNameDialog(speaker: SpeakerEditState) {
            getDialogState().value.showFixSpeakerName.value = speaker
        }


        fun setQuickFixAllDialogVisible(value: Boolean) {
            getDialogState().value.showQuickFixAllDialog.value = value
        }


        fun setGuideDialogVisible(value: Boolean) {
            getDialogState().value.showGuideDialog.value = value
        }


        fun setDeleteDialogVisible(show:Boolean) {
            getDialogState().value.isShowDelete.value = show
        }


        /**
         * Because isNotInitialLoading is true whenever hasAnyContent is, the result equals
         * hasAnyContent. Example: one segment gives true whatever the task id; no segments, an
         * empty summary and a zero retryCount give false.
         */
        fun isCanShowTab(): Boolean {
            val hasAnyContent = phraseList.isNotEmpty() || summaryText.value.isNotEmpty() || retryCount != 0
            val isNotInitialLoading =  taskIdState.value.isEmpty() || hasAnyContent
            val canShow =   isNotInitialLoading && hasAnyContent
            Timber.d("isCanShowTab called >>> $canShow, hasAnyContent:$hasAnyContent, isNotInitialLoading:$isNotInitialLoading, phraseList:${phraseList.isNotEmpty()}, summary:${summaryText.value.isNotEmpty()}, summaryErrorCode:${retryCount}")
            return canShow
        }





    fun getLoadingTypeFlow(): MutableStateFlow<LoadingType?> = loadingType


    /**
     * The same flow as playSpeed; SpeedSelected writes the new speed here and into the player.
     */
    var progressFlow : MutableStateFlow<Float> = playSpeed


    fun clearPendingDialog() {
        // Clears the failure event, so no failure dialog stays pending.
        this@AudioTranscriptionViewModel.dialogEvents.value = null

    }


    /**
     * Posts a DeleteFileEvent on the default EventBus for its subscribers, then emits Dismiss.
     * Without a current item the returned job does nothing.
     */
    fun deleteMediaFile(isDeleteGallery: Boolean) = viewModelScope.launch {
        val curMediaBean = mState.value.currentItem ?: return@launch
        Timber.i("toDeleteMediaFile isDeleteGallery:$isDeleteGallery ,curMediaBean: $curMediaBean")
        EventBus.getDefault().post(DeleteFileEvent(isDeleteGallery, curMediaBean))
        deleteItem()
    }




    /**
     * Only logs; a change in polling state does not alter this screen.
     */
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
        // Ignores callbacks for any other file.
        if (currentFilePath != filePath) {
            return
        }

        Timber.i("当前音频总结完成: taskId=$taskId, filePath=$filePath, summaryTaskId=$summaryTaskId, title=$title")

        // 重置轮询状态
        isPolling = false
        // The summary is done, so polling ends and pendingCount is cleared.
        pendingCount = 0

        // 更新标题和 summaryText
        summaryTitle.value = title
        summaryText.value = content

        // 更新 audioBean 的 summaryStr 和 focusSpeakerSummaryStr，并保存到数据库
        val audioBean = mState.value.audioBean
        if (audioBean != null) {
            // The record is updated in memory before the database write below, which reads these
            // fields.
            audioBean.summaryStr = content

            // focusSpeakerSummaryStr：解析为列表并按说话人补充 color 字段，无法构建时存储原始内容
            audioBean.focusSpeakerSummaryStr = if (!focusSpeakerSummaryContent.isNullOrEmpty()) {
                try {
                    val type = object : TypeToken<List<String>>() {}.type
                    val focusSpeakerSummaryList: List<String> = gson.fromJson<List<String>>(focusSpeakerSummaryContent, type) ?: emptyList()
                    // Focus summaries arrive as a list of strings in speaker order and are paired
                    // with speakerNames by index. Example: names [A, B, C] and two summaries store
                    // two entries, for A and B with their colors. Without names, without
                    // summaries, or on a parse failure, the raw content is stored.
                    val result = if (!speakerNames.isNullOrEmpty()) {
                        if (focusSpeakerSummaryList.isNotEmpty()) {
                            (0 until minOf(speakerNames!!.size, focusSpeakerSummaryList.size)).map { index ->
                                val speakerName = speakerNames!![index]
                                val summaryContent = focusSpeakerSummaryList[index]
                                val color = SpeakerColorPicker.getColorForSpeaker(speakerName)
                                H5SummaryRequestContent(
                                    speakerName,
                                    color.toArgb().toString(),
                                    summaryContent
                                )
                            }.let { if (it.isNotEmpty()) LiteJsonUtils2.toJson(it) else null }
                        } else {
                            focusSpeakerSummaryContent
                        }
                    } else {
                        focusSpeakerSummaryContent
                    }
                    result
                } catch (e: Exception) {
                    Timber.e(e, "onSummarySuccess: 构建 H5SummaryRequestContent 列表失败，回退为原始内容存储")
                    focusSpeakerSummaryContent
                }
            } else {
                null
            }

            // 异步更新数据库
            viewModelScope.launch(Dispatchers.IO) {
                // The write uses the current item as read on IO; if it is gone, the write is
                // skipped.
                try {
                    val media = mState.value.currentItem ?: run {
                        Timber.w("onSummarySuccess: currentItem is null, 跳过数据库更新")
                        return@launch
                    }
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

        // After a re-summary the edit flags are cleared, and every image with a summary flag below
        // 2 returns to 0, so all of them count as part of the new summary.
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
                    // A copied list goes through updateState so that observers of imageList see
                    // the reset.
                    val updatedList = images.toMutableList()
                    updateState(mState.value.copy(imageList = updatedList))
                    Timber.i("重新总结完成，已更新 imageList，共重置 ${updatedList.count { it.existInSummary == 0 }} 个图片的状态")
                }
            }
            
            // 重新总结完成，重置 summaryHasChanged 为 false
            mState.value.currentItem?.let { currentItem ->
                viewModelScope.launch(Dispatchers.IO) {
                    reloadImageListAfterSummary(currentItem)
                }
            }
            Timber.i("重新总结完成，重置 summaryHasChanged 为 false")
        }else{
            // After an automatic summary, the image list is reloaded on IO through
            // reloadImageListAfterAutoSummary.
            mState.value.currentItem?.let { currentItem ->
                viewModelScope.launch(Dispatchers.IO) {
                    reloadImageListAfterAutoSummary(currentItem)
                }
            }
        }

        // Posted with forceRender true, which no other Summary state posted in this class sets.
        dialogLiveData.postValue(SummaryUiState.Summary(content, template, true))
    }

    val isExpanded: MutableState<Boolean> = mutableStateOf(false)

    val screenStatus: MutableLiveData<UploadingStatus> = MutableLiveData()

    internal val selectedTab: MutableState<Tab> = mutableStateOf(Tab.values().first())

    private val resumeSeekMillis: Long = 0

    private val mTranscriptionId = ""

    internal val summaryTitle: MutableState<String> = mutableStateOf("")

    private var isReTranscribingState: MutableState<Boolean> = mutableStateOf(false)

    internal var transcriptionText = ""

    private var transcriptionSummary: MutableState<String> = mutableStateOf("")

    private var keepOrigin = false

    // 创建媒体播放器实例，传入 Application 上下文
    val mediaPlayer: AudioPlayerController get() = audioPlayer


    /**
     * Each event maps to one action, and this mapping rather than the event's name decides what
     * happens. Cancel toggles playback, Retry plays, Pause copies the transcript, Start copies
     * transcriptionSummary, Close re-transcribes, and Refresh and Resume seek.
     */
    override fun reduce(oldState: AudioTranscriptionState, event: AudioTranscriptionEvent) {
        Timber.i("reduce $event")
        when (event) {
            is AudioTranscriptionEvent.Cancel -> {
                handlePlayOrPause()
            }

            is AudioTranscriptionEvent.ShareItem -> {
                shareItem(event.context, event.shareType)
            }

            is AudioTranscriptionEvent.Exit -> {
                mediaPlayer.stopPlayback()
            }

            is AudioTranscriptionEvent.SeekTo -> {
                // Progress is a fraction of the duration. Example: 0.25 of 60,000 ms seeks to
                // 15,000 ms.
                var position = (event.progress * mediaPlayer.duration.value.toFloat()).toLong()
                updatePlayProgress(position)
                mediaPlayer.seekTo(position)
            }

            is AudioTranscriptionEvent.PlayClipForDuration -> {
                // Plays only the stretch given by the event's offset and duration.
                mediaPlayer.playClipForDuration(viewModelScope, event.offsetMs, event.durationMs)
            }

            is AudioTranscriptionEvent.Stop -> {
                mediaPlayer.stopPlayback()
            }

            is AudioTranscriptionEvent.Retry -> {
                handlePlay()
            }

            AudioTranscriptionEvent.Resume -> {
                // Negating the -10 s step moves 10 s forward.
                val milliseconds = -defaultExpiryMillis
                seekBy(milliseconds)
            }

            AudioTranscriptionEvent.Pause -> {
                // Copies a "speaker:text" line for each segment; with no segments,
                // transcriptionText is copied instead.
                var lines = StringBuilder()
                phraseList.forEach {
                    lines.append(it.speakerName).append(":").append(it.phrase.text).append("\n")
                }
                var text = lines.toString()
                if (text.isEmpty()) {
                    text = transcriptionText
                }
                copyToClipboard(text)
            }

            AudioTranscriptionEvent.Refresh -> {
                // Moves 10 s back.
                val milliseconds = defaultExpiryMillis
                seekBy(milliseconds)
            }

            is AudioTranscriptionEvent.ShareLink -> {
                // shareOptions.third says whether the audio file is shared. With neither pictures
                // nor audio, the audio link is checked by its signing date. Pictures alone refresh
                // expiring image URLs first, and audio alone refreshes the audio link if due. With
                // both, images are refreshed first, then the audio link, then the link is shared.
                val includePicUrls = event.includePicUrls
                val includeAudioFile = event.shareOptions.third
                when {
                    includePicUrls.not() && includeAudioFile.not() -> {
                        requestShareLink(event)
                    }

                    includePicUrls && includeAudioFile.not() -> {
                        ifNeedRefreshImageUrls { handleShareLinkEvent(event) }
                    }

                    includePicUrls.not() && includeAudioFile -> {
                        ifNeedRefreshAudioFileLink { handleShareLinkEvent(event) }
                    }

                    else -> {
                        ifNeedRefreshImageUrls {
                            ifNeedRefreshAudioFileLink { handleShareLinkEvent(event) }
                        }
                    }
                }
            }

            is AudioTranscriptionEvent.RequestSummary -> {
                Timber.i("RequestSummary template:${event.template}")
                // A template request from the UI always counts as a re-summary.
                requestSummary(event.template, true)
            }

            is AudioTranscriptionEvent.SpeedSelected -> {
                // The speed is kept so that a newly loaded file gets it in playNewMedia.
                progressFlow.value = event.speed
                mediaPlayer.setPlaybackSpeed(event.speed)
            }

            AudioTranscriptionEvent.Start -> {
                copyToClipboard(transcriptionSummary.value)
            }

            AudioTranscriptionEvent.Close -> {
                // Re-transcribes from scratch, clearing the stored transcript first.
                requestTranscribe(true)
            }

            AudioTranscriptionEvent.Reload -> {
                // Transcribes again without clearing the stored transcript.
                startTranscribe2(false)
            }

            is AudioTranscriptionEvent.Init -> {
                // On Main, the audio is loaded into the player and retryTranscription resumes
                // whatever is pending. On IO, the audio link is refreshed if due and the name
                // history is read back from MMKV.
                viewModelScope.launch(Dispatchers.Main) {
                    val path = mState.value.audioBean
                    path?.path?.let {
                        mediaPlayer.load(Uri.parse(it))
                    }
                    retryTranscription()
                }
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        ifNeedRefreshAudioFileLink()
                        val speakerNamesJson =
                            MMKVUtils.getStringOrNull("speaker_name_history_new")
                        speakerNamesJson?.let { json ->
                            val speakerNames: List<String> = Gson().fromJson(
                                json,
                                object : TypeToken<List<String>>() {}.type
                            )
                            withContext(Dispatchers.Main) {
                                imageUrlsFlow.value = speakerNames
                            }
                        }
                    } catch (e: Exception) {
                        // Unreadable stored history is cleared on Main, both in memory and in
                        // MMKV.
                        Timber.e("读取说话人名称历史失败, error -> $e")
                        withContext(Dispatchers.Main) {
                            clearSpeakerNameHistory()
                        }
                    }
                }
            }
        }
    }


    /**
     * 设置是否启用说话人分离功能
     *
     * @param value true 表示启用说话人分离，false 表示禁用
     */
    fun setDistinguishSpeakers(value: Boolean) {
        Timber.i("updateDistinguishSpeakers $value")
        // Takes effect on the next transcription request.
        isLoading.value = value
    }


    /**
     * 更新专注说话人名称列表，空列表按 null 处理
     *
     * @param names 说话人名称列表
     */
    fun setFocusSpeakerNames(names: List<String>?) {
        this.speakerNames = names?.toList()?.takeIf { it.isNotEmpty() }
    }


    /**
     * 添加单个说话人名称，已存在时不做处理
     *
     * @param item 新添加的说话人名称
     */
    fun addSpeakerName(item: String) {
        // Adds the name as the newest entry unless it is already in the history; an existing name
        // keeps its place.
        val currentList = imageUrlsFlow.value.toMutableList()
        if (!currentList.contains(item)) {
            currentList.add(item)
            saveSpeakerNameHistory(currentList)
        }
    }


    /**
     * 更新多个说话人名称
     *
     * 此方法会先移除列表中已有的同名项，再把这些名称追加到末尾
     *
     * @param items 说话人名称列表
     */
    fun updateSpeakerNames(items: List<String>) {
        // Example: history [A, B, C] with items [B, D] gives [A, C, B, D]. remove drops only the
        // first occurrence of each name.
        val currentList = imageUrlsFlow.value.toMutableList()

        // 移除已存在的同名项
        items.forEach { newName ->
            currentList.remove(newName)
        }

        // 追加到末尾
        currentList.addAll(items)
        saveSpeakerNameHistory(currentList)
    }


    /**
     * 更新摘要数据（非流式）
     *
     * @param newTitle 标题，不为 null 时同时更新文件名
     * @param newContent 摘要内容，null 时按空字符串保存
     * @param newFocusSpeakerSummaries 专注说话人摘要列表，null 表示沿用原值，空列表表示清空
     * @param newTemplate 摘要模板，null 时使用默认模板
     * @param hasChanged 是否有改动
     * @param newFocusSpeakerJson 专注说话人摘要 JSON，不为 null 时优先使用
     */
    fun updateSummaryData(
        newTitle: String? = null,
        newContent: String? = null,
        newFocusSpeakerSummaries: List<String>? = null,
        newTemplate: String? = null,
        hasChanged: Boolean,
        newFocusSpeakerJson: String? = null,
    ) {
        // 在 IO 线程执行数据库操作
        viewModelScope.launch(Dispatchers.IO) {
            // 获取当前的 MediaBean
            val originalItem = mState.value.currentItem
            // Runs on IO; without a current item, nothing is written or emitted.
            if (originalItem == null) {
                Timber.w("updateSummaryData: currentItem is null")
                return@launch
            }
            
            // 更新 MediaBean（如果指定了标题）
            if (newTitle != null) {
                // A new title also renames the media file record.
                originalItem.fileName = newTitle
                DbHelper.updateMediaFileName(originalItem, true)
            }
            
            val summaryContent = newContent ?: ""
            val currentSummary = summaryTaskId.value

            // 处理专注说话人摘要
            val focusSpeakerJson = newFocusSpeakerJson
                ?: if (newFocusSpeakerSummaries != null) {
                    // A given JSON wins. Otherwise a given list is encoded, with an empty list
                    // stored as null, and with neither the stored value is kept.
                    if (newFocusSpeakerSummaries.isNotEmpty()) {
                        LiteJsonUtils2.toJson(newFocusSpeakerSummaries)
                    } else {
                        null
                    }
                } else {
                    mState.value.audioBean?.focusSpeakerSummaryStr
                }
            // The title is also written into the summary row, or an empty string when none is
            // given.
            val summaryMixedText = newTitle ?: ""
            val template = newTemplate ?: defaultModel
            AudioTranscriptionDbHelper.updateSummaryContent(
                originalItem,
                summaryContent,
                currentSummary,
                focusSpeakerJson,
                summaryMixedText,
                template,
                summaryErrorCode,
                hasChanged,
            )

            // 切回主线程执行通知操作
            withContext(Dispatchers.Main) {
                // The shown title and text, and the summaryUpdates emission, follow only after the
                // write.
                notifySummaryUpdated(newTitle, newContent, newFocusSpeakerSummaries, hasChanged)
            }
            
            Timber.i("updateSummaryData 完成: title=${newTitle != null}, content=${newContent != null}, focusSpeaker=${newFocusSpeakerSummaries != null}, template=${newTemplate != null}")
        }
    }


    private val _effect = MutableSharedFlow<AudioTranscriptionEffect>(replay = 1)

    private val effect: SharedFlow<AudioTranscriptionEffect> = _effect


    var stateCode = 0
        private set


    private lateinit var _phraseList: SnapshotStateList<TranscriptSegment>


    lateinit var uiEvents: SharedFlow<UiEvent>
        private set


    // 播放倍速
    lateinit var playbackSpeeds: List<Float>
        private set


    private val _dialogEvents: MutableStateFlow<DialogEvent?> = dialogEvents


    internal val isLoadingState: MutableState<Boolean> = mutableStateOf(false)

    private val _loadingType: MutableStateFlow<LoadingType?> = loadingType

    internal val _statusFlow: MutableStateFlow<String?> = MutableStateFlow(null)


    override fun onPhrasesRecognized(taskId: String, fileId: String, filePath: String, phrases: List<Phrase>) {
        if (mState.value.currentItem?.path == filePath) {
            Timber.i(
                "当前音频转写完成: taskId=$taskId, fileId=$fileId, filePath=$filePath, phrases=${phrases.size}"
            )
            // The record counts as speaker-separated when any phrase has a speaker number above 0.
            mState.value.audioBean?.isDistinguishSpeakers = phrases.any { it.speaker > 0 }
            updateStateAndHandleSummary(phrases, isReTranscribing)
        }
    }


    override fun onError(taskId: String, filePath: String, fileId: String?) {
        if (mState.value.currentItem?.path == filePath) {
            Timber.i("当前音频上传成功: taskId=$taskId, filePath=$filePath, fileId=$fileId")
            // Stores the given file id as the cloud link of the current file.
            mState.value.audioBean?.fileIdInCloud = fileId
        }
    }


    override fun onSummaryFailed(taskId: String, filePath: String, summaryTaskId: String, errorCode: Int, template: String, isReSummary: Boolean) {
        if (mState.value.currentItem?.path == filePath) {
            Timber.e("当前音频总结失败: taskId=$taskId, filePath=$filePath, summaryTaskId=$summaryTaskId, errorCode=$errorCode")
            isPolling = false
            this.errorCode = errorCode
            // The failure dialog gets the code. While the transcript is still pending, Loading
            // shows only its transcript half; otherwise Deleted is posted.
            _dialogEvents.value = DialogEvent.SummaryFail(errorCode)
            if (shouldShowTranscribeLoading()) {
                dialogLiveData.postValue(SummaryUiState.Loading(true, false))
            } else {
                dialogLiveData.postValue(SummaryUiState.Deleted)
            }
        }
    }


    suspend fun changeSpeakerName(srcSpeakerName: String, objIds: List<Long>, dstSpeakerName: String, fixAll: Boolean, onCompleted: (() -> Unit)?) {
        val fileId = mState.value.currentItem!!
        val updatedObjIds = AudioTranscriptionDbHelper.updateSpeakerName(fileId, objIds, srcSpeakerName, dstSpeakerName, fixAll)
        if (updatedObjIds.isEmpty()) {
            return
        }
        // Colors are cleared before the renamed list goes in, so fillPhraseList assigns colors for
        // the new names afresh.
        SpeakerColorPicker.clear()
        val renamedPhrases = phraseList.map {
            if (updatedObjIds.contains(it.objId)) {
                it.copy(speakerName = dstSpeakerName)
            } else {
                it
            }
        }.toList()
        withContext(Dispatchers.Main) {
            fillPhraseList(renamedPhrases)
        }
        // onCompleted runs on the caller's dispatcher after the list is updated, and is skipped
        // when no row changed.
        onCompleted?.invoke()
    }


    /**
     * Unregistering stops service callbacks from reaching a cleared view model, and the foreground
     * file path is cleared on the notification manager.
     */
    override fun onCleared() {
        super.onCleared()

        // 取消注册语音事件监听器
        recordAudioService.unregisterListener(this)
        // 清除前台文件路径
        speechService.setForegroundFilePath(null)
        Timber.i("AudioTranscriptionViewModel cleared，已清除前台文件路径")
    }


    /**
     * The capability callback resumes the coroutine. When no answer comes within timeoutMillis,
     * the text is returned with TIMEOUT instead of an exception.
     */
    suspend fun checkSensitiveContent(inputText: String, timeoutMillis: Long): Pair<String, CheckInputTextResult> {
        return try {
            withTimeout(timeoutMillis) {
                suspendCancellableCoroutine { cont ->
                    aiCapability.checkInputText(
                        inputText,
                        CheckSensitiveContentCallback(inputText, cont)
                    )
                }
            }
        } catch (e: TimeoutCancellationException) {
            Pair(inputText, CheckInputTextResult.TIMEOUT)
        }
    }


    /**
     * Same result as hasFileId: whether the audio has a cloud link.
     */
    fun isSpeakerNameNotEmpty(): Boolean {
        return getFileId().isNotNullOrEmpty()
    }


    // 当前音频是否有原文结果
    fun hasSourceText(): Boolean {
        // True when the record holds non-empty source text; false when there is no audio bean.
        return mState.value.audioBean?.srcStr.isNotNullOrEmpty()
    }


    /**
     * Updates the loading flag, its type and its description together.
     */
    fun setLoading(isLoading: Boolean, type: LoadingType? = null, desc: String? = null) {
        isLoadingState.value = isLoading
        _loadingType.value = type
        _statusFlow.value = desc
    }


    /** Summary edits sent back to the summary page (title, content, focus speaker summaries). */
    internal val summaryUpdates = MutableSharedFlow<SummaryUpdateData>(extraBufferCapacity = 1)

    internal val summaryHasChanged = mutableStateOf(false)

    private val summaryRefreshTime = mutableStateOf(0L)

    private val fullScreenPreview = mutableStateOf(false)

    /** True while the summary web page still waits for its content. */
    val summaryReady = mutableStateOf(false)

    val isEditingSummary: MutableState<Boolean> get() = isSummaryEditing

    fun transcriptionIdState(): MutableState<String> = taskIdState

    fun summaryTaskIdState(): MutableState<String> = summaryTaskId

    fun summaryTitleState(): MutableState<String> = summaryTitle

    fun summaryContentState(): MutableState<String> = summaryContent

    fun summaryHasChangedState(): MutableState<Boolean> = summaryHasChanged

    fun summaryRefreshTimeState(): MutableState<Long> = summaryRefreshTime

    fun fullScreenPreviewState(): MutableState<Boolean> = fullScreenPreview

    fun updateSummaryTemplate(template: String) {
        defaultModel = template
        modelName.value = template
    }

    /** The summary template picked in the settings dialog. */
    fun selectedTemplateState(): MutableState<String> = modelName

    fun currentTemplate(): String = modelName.value

    /** Shows the summary editor's leave-without-saving dialog. */
    val loading = mutableStateOf(false)

    /** Summary data from the editor kept while an empty summary is being edited. */
    private var pendingSummaryData: JSONObject? = null

    fun setPendingSummaryData(data: JSONObject?) {
        pendingSummaryData = data
    }

    fun getExtraJson(): JSONObject? = pendingSummaryData

    fun getSummaryContent(): String = summaryText.value

    /** Stores the current recording again so the lists observing the media box reload it. */
    fun notifyAudioListChanged() {
        val bean = mState.value.currentItem ?: return
        viewModelScope.launch(Dispatchers.IO) {
            DbHelper.getBoxStore().boxFor(MediaBean::class.java).put(bean)
        }
    }

    /**
     * Exposes speakerNameList, a flow separate from the name history.
     */
    val speakerNamesFlow: MutableStateFlow<List<String>> get() = speakerNameList

    /** True while the playback bar is being dragged. */
    val isDragging = mutableStateOf(false)

    var isDialogShown = false

    fun resetSelection() {
        selectionStart.value = null
        selectionEnd.value = null
    }

    fun updateSummaryErrorCode(code: Int) {
        summaryErrorCode = code
    }

    /** The transcript of the loaded segments, or null when there is none. */
    fun getSrcStr(): String? = getTranscriptContent().takeIf { it.isNotEmpty() }

    fun setSummaryReady(ready: Boolean) {
        summaryReady.value = ready
    }

    fun setWebPageHelper(helper: WebPageHelper?) {
        webPageHelper = helper
    }

    fun hasFileId(): Boolean = getFileId().isNotNullOrEmpty()

    fun setTab(tab: Tab) {
        currentTab.value = tab
        Timber.i("设置初始Tab: $tab")
    }


    fun clearSpeakerNames() {
        speakerNames = null
    }


    fun setSummaryJson(json: JSONObject?) {
        summaryJson = json
    }


    fun updatePolling(value: Boolean) {
        isPolling = value
    }


    fun updateReTranscribing(value: Boolean) {
        isReTranscribing = value
    }


    fun clearSpeakerNameHistory() {
        speakerNameHistory.value = emptyList()
        MMKVUtils.remove("speaker_name_history_new")
    }


    fun removeSpeakerNameHistory(item: String) {
        val list = speakerNameHistory.value.toMutableList()
        if (list.remove(item)) {
            saveSpeakerNameHistory(list)
        }
    }


    private var currentJob: Job? = null

    private var isEnabled: Boolean = false

    internal val audioPlayerController: AudioPlayerController get() = audioPlayer

    internal val transcriptionNotificationManager: TranscriptionNotificationManager =
        TranscriptionNotificationManager.getOrCreate()

    private val _effectFlow = MutableSharedFlow<AudioTranscriptionEffect>(replay = 1)

    private val effectFlow: SharedFlow<AudioTranscriptionEffect> = _effectFlow

    private val intervalMillis: Long = 1000L

    private val timeoutMillis: Long = 5000L

    private val tag: String = "AudioTranscriptionViewModel"

    private val dialogUiState: MutableStateFlow<DialogState> = dialogState

    private val visibleState: MutableState<Boolean> = mutableStateOf(false)

    internal var textState: MutableState<String> = mutableStateOf("")

    private val messageFlow: MutableStateFlow<String> = MutableStateFlow("")

    private val enabledState: MutableState<Boolean> = mutableStateOf(true)


    /**
     * Changing isFocusSpeaker or images in place does not notify the SnapshotStateList;
     * replace the element to make observers see the change.
     */
    data class TranscriptSegment(
        val objId: Long,
        val speakerName: String,
        val phrase: Phrase,
        var isFocusSpeaker: Boolean = false,
        val images: MutableList<PhraseImage> = arrayListOf()
    )


    fun getPhraseList(): SnapshotStateList<TranscriptSegment> = phraseList

    /**
     * Handled as an upload failure for the current file: Uploading FAILED is posted, and an
     * UploadFail dialog with the error code is raised.
     */
    override fun onProgress(
        taskId: String,
        filePath: String,
        errorCode: Int,
        linkNode: Int,
        errorMessage: String?

    ) {
        val audioBean = mState.value.currentItem
        if (audioBean?.path == filePath) {
            Timber.e("当前音频上传失败: taskId=$taskId, filePath=$filePath, errorCode=$errorCode, errorMessage=$errorMessage")
            dialogLiveData.postValue(SummaryUiState.Uploading(UploadingStatus.FAILED))
            dialogEvents.value = DialogEvent.UploadFail(errorCode)
        }
    }


    /**
     * The states posted to dialogLiveData. Loading carries a transcript flag and a summary flag,
     * and Uploading carries its status and a progress that defaults to 100.
     */
    sealed class SummaryUiState {
        object Idle : SummaryUiState()
        object Failed : SummaryUiState()
        object Deleted : SummaryUiState()
        data class Loading(val transcribeLoading: Boolean, val summaryLoading: Boolean) : SummaryUiState()
        data class Loaded(val phrase: List<TranscriptSegment>) : SummaryUiState()
        data class Summary(val summary: String, val template: String, val forceRender: Boolean = false) : SummaryUiState()
        data class Uploading(val status: UploadingStatus, val progress: Int = 100) : SummaryUiState()
    }


    /**
     * Emitted through summaryUpdates; missing values are already filled from the current title,
     * the current text and an empty list.
     */
    data class SummaryUpdateData(
        val title: String,
        val content:String,
        val focusSpeakerSummaries: List<String>,
        val hasChanged: Boolean = true)


    /**
     * Drives the speaker-name dialog: which segment is edited, whether the dialog is shown, and
     * the current name.
     */
    data class SpeakerEditState(
        val speakerId: Long,
        val isShow: Boolean,
        val speakerName: String,
        val isFirst: Boolean = false
    )


    /**
     * Entries of selectableItems; the names of those marked as focus speakers become the extraText
     * of summary requests.
     */
    data class Speaker(
        val objId: Long,
        var change: Boolean,
        var name: String,
        var isFocusSpeaker: Boolean = false
    )

    private val _effects = MutableSharedFlow<AudioTranscriptionEffect>(replay = 1)


    /**
     * Sharing the summary image needs isLoaded and a non-null content. refreshAudioCallback
     * reloads the web view after the audio link is renewed.
     */
    data class WebViewState(
        val webView: WebView,
        val isInitialized: Boolean,
        val isLoaded: Boolean = false,
        val content: String? = null,
        val refreshAudioCallback: (() -> Unit)? = null,
    )


    // Image attached to a phrase
    data class PhraseImage(
        val identifier: String,
        val localPath: String,
        val uploadUrl: String,
        val imageIndex: Int,
    )


    // Request to delete an image at the given index
    data class ImageDeleteEvent(
        val imageUrl: String,
        val index: Int,
    )


    /**
     * Event types for dialogs in the UI.
     */
    sealed class DialogEvent(val code: Int) {
        /**
         * Each event passes its failure code on as code.
         */
        data class SummaryFail(val failCode: Int) : DialogEvent(failCode)
        data class TranslateFail(val failCode: Int) : DialogEvent(failCode)
        data class UploadFail(val failCode: Int) : DialogEvent(failCode)
    }

    /** Retry button of a failure panel: the failure is cleared and the failed step runs again. */
    fun retry(event: DialogEvent) {
        // The pending dialog and errorCode are cleared before the step runs again, so a new
        // failure shows up as a new event.
        clearPendingDialog()
        errorCode = 0
        when (event) {
            is DialogEvent.SummaryFail -> sendEvent(AudioTranscriptionEvent.RequestSummary(currentTemplate()))
            is DialogEvent.TranslateFail -> sendEvent(AudioTranscriptionEvent.Reload)
            is DialogEvent.UploadFail -> retryTranscription()
        }
    }

    /** True once the summary is finished: it has content or a failure code and is not being redone. */
    val isSummaryDone: State<Boolean> get() = androidx.compose.runtime.derivedStateOf { isSummaryFinished() }

    private val emptyResultState = mutableStateOf(false)

    private val emptyResultFlag = mutableStateOf(false)

    /** Raised once the transcript is known to hold a segment without sentences. */
    fun getStateFlag(): MutableState<Boolean> = emptyResultState

    fun setEmptyState(value: Boolean) {
        emptyResultState.value = value
    }

    fun getEmptyFlag(): MutableState<Boolean> = emptyResultFlag

    /** Changes with the sentence being played, so the transcript list scrolls along. */
    fun getAutoScrollKey(): MutableState<Long?> = currentSentenceOffset

    private val locateCurrent = mutableStateOf(false)

    /** Set to scroll the transcript list back to the segment being played. */
    fun getLocateCurrent(): MutableState<Boolean> = locateCurrent

    private val summaryTipsAlpha = mutableStateOf(true)

    /** True while the re-summary tip has still to fade in. */
    fun summaryTipsAlphaState(): MutableState<Boolean> = summaryTipsAlpha

    /** Takes the transcript's focus speakers as the names the next summary request focuses on. */
    fun syncSpeakerToDevice(context: Context): Boolean {
        // When offline, a toast is shown and false is returned without changing the names.
        if (!NetworkMonitor.isNetworkConnected()) {
            context.launchToast(R.string.record_error_network)
            return false
        }
        setFocusSpeakerNames(phraseList.filter { it.isFocusSpeaker }.map { it.speakerName }.distinct())
        return true
    }

    /** Keeps a valid speaker name in the name history; an invalid one is shown and refused. */
    fun saveSpeakerHistory(speakerName: String, context: Context, maxLength: Int): Boolean {
        // The name is trimmed before both the check and the save; an empty reason means the name
        // is valid.
        val reason = checkNameInvalidInput(context, speakerName.trim(), maxLength)
        if (reason.isNotEmpty()) {
            context.launchToast(reason)
            return false
        }
        addSpeakerName(speakerName.trim())
        return true
    }
}
