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

@StabilityInferred(parameters = 0)
class AudioTranscriptionViewModel :
    BaseMVIViewModel<AudioTranscriptionState, AudioTranscriptionEffect, AudioTranscriptionEvent>(),
    SpeechEventCallback {

    enum class Tab {
        Transcribe,
        Summary
    }

    private var retryCount: Int = 0
    // 当前内存中的专注说话人名单
    private var speakerNames: List<String>? = null
    private var summaryJson: JSONObject? = null
    private var isSummaryLoaded: Boolean = false
    private var webPageHelper: WebPageHelper? = null
    private var pollingJob: Job? = null
    private var pendingResult: kotlinx.coroutines.x_2<String>? = null
    private var lastSelectedStartText: Int = 0
    private var isReTranscribing: Boolean = false

    private val audioPlayer =
        AudioPlayerController(LibBaseApplication.instance)
    private val aiCapability = AiCapabilityWrapper.INSTANCE
    private val recordAudioService = RecordAudioService.Companion.getInstance()
    private val speechService: TranscriptionNotificationManager = TranscriptionNotificationManager.Companion.getInstance()

    /**
     * With replay = 1, a collector that subscribes later still receives the most recent effect, so
     * the same effect can reach a new collector more than once.
     */
    private val effectChannel = MutableSharedFlow<AudioTranscriptionEffect>(replay = 1)
    private val effects: SharedFlow<AudioTranscriptionEffect> = effectChannel

    private val startTime = 10_000L
    private val defaultExpiryMillis = -1000 * 10L
    private val audioFilePath = "Expires"

    private val dialogState = MutableStateFlow(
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
    private val currentTab = mutableStateOf(Tab.Transcribe)
    private val listState = MutableLiveData<ListState>(ListState.Items(emptyList()))
    private val isLoading = mutableStateOf(true)
    private val modelName = mutableStateOf("abstractAutopilot")
    private var taskId = mutableStateOf("")
    private var language = mutableStateOf("zh-CN")
    private val taskIdState = mutableStateOf("")
    private val summaryTaskId = mutableStateOf("")
    private var isAutoPlayEnabled = mutableStateOf(true)
    private val phraseList: SnapshotStateList<TranscriptSegment> = mutableStateListOf()
    private var currentText: String = ""
    private var titleText = mutableStateOf("")
    private var subtitleText = mutableStateOf("")
    private var selectedModel: String = "abstractAutopilot"
    private var isFocusMode: MutableState<Boolean> = mutableStateOf(false)
    private var lastTempClickTime: MutableState<Long> = mutableStateOf(0L)
    private var editMode = mutableStateOf(false)
    private var isSearchMode = mutableStateOf(false)
    private var speakerNameList = MutableStateFlow<List<String>>(emptyList())
    /**
     * There is no replay and no buffer, so an event emitted while nothing is collecting is
     * dropped.
     */
    private val viewEventFlow = MutableSharedFlow<ViewEvent>()
    private val viewEvents: SharedFlow<ViewEvent> = viewEventFlow
    private val highlightState = mutableStateOf<HighlightState?>(null)

    // 播放倍速及可选倍速列表
    private val playSpeed = MutableStateFlow(1.0f)
    /**
     * Speeds are listed from fastest to slowest.
     */
    private val speedOptions = listOf(3.0f, 2.0f, 1.5f, 1.0f, 0.5f)

    private val selectionStart = mutableStateOf<Long?>(null)
    private val selectionEnd = mutableStateOf<Long?>(null)
    private var pendingSeekPosition = mutableStateOf<Long?>(null)
    private val statusList: List<Int> = Arrays.asList(1, 2)
    private val isTranslating = mutableStateOf(false)
    private val isRegenerating = mutableStateOf(false)
    private val isExporting = mutableStateOf(false)
    private val tipState = MutableStateFlow<UiTip?>(null)
    private val showTemplateSheet = mutableStateOf(false)
    private val loadingType = MutableStateFlow<LoadingType?>(null)
    private val errorMessage = MutableStateFlow<String?>(null)
    private val isNetworkAvailable = mutableStateOf(true)
    private val summaryMutex = Mutex()

    init {
        // 初始化注册监听器
        recordAudioService.registerListener(this)

        // 在init中集中订阅并收集PlayerController的流，避免重复多次订阅导致多次回调
        viewModelScope.launch {
            // collect does not return until its flow completes, so each player flow gets its own
            // coroutine. All of them end when viewModelScope is cancelled.
            getAudioPlayerController().playbackState.collect(
                PlayerEventCollector(
                    this@AudioTranscriptionViewModel
                )
            )
        }
        viewModelScope.launch {
            getAudioPlayerController().position.collect(
                PositionCollector(
                    this@AudioTranscriptionViewModel
                )
            )
        }
        viewModelScope.launch {
            getAudioPlayerController().duration.collect(
                DurationCollector(
                    this@AudioTranscriptionViewModel
                )
            )
        }
    }

    /** 片段结束时间：起始偏移加时长 */
    private fun segmentEnd(segment: TranscriptSegment): Long {
        // End is offset plus duration. For example, offset 12000 ms and duration 3500 ms end at
        // 15500 ms.
        return segmentStart(segment) + segment.phrase.durationMilliseconds
    }

    /** 当前时间毫秒截断为 Int */
    private fun currentTimeMillisAsInt(): Int = System.currentTimeMillis().toInt()

    /** 片段起始偏移 */
    private fun segmentStart(segment: TranscriptSegment): Long {
        return segment.phrase.offsetMilliseconds
    }

    private fun handlePlay() {
        // With no current item, nothing happens and nothing is logged.
        mState.value.currentItem?.let {
            // Status 2 resumes the existing player. Every other status, including 1, starts the
            // current item again through playMedia.
            if (mState.value.playStatus == 2) {
                audioPlayer.startPlayback(viewModelScope)
                Timber.i("handlePlay: play")
            } else {
                playMedia(it)
                Timber.i("handlePlay: state:${mState.value.playStatus}")
            }
        }
    }

    /** 根据已保存的专注说话人数据生成传给 H5 的 JSON */
    private fun generateFocusSpeakersContentJson(): String? {
        val summaryStr = mState.value.audioBean?.focusSpeakerSummaryStr ?: return null
        // runCatching is inline, so the return inside it leaves the whole function. A parse
        // exception, or a null or empty list, falls through to the old-format parse below.
        runCatching {
            // The TypeToken keeps the element type, which erasure would otherwise drop from List,
            // so Gson builds H5SummaryRequestContent objects.
            val listA = gson.fromJson<List<H5SummaryRequestContent>>(
                summaryStr,
                object : TypeToken<List<H5SummaryRequestContent>>() {}.type
            )
            if (!listA.isNullOrEmpty()) {
                // 同步到当前内存中的说话人名单（若尚未设置）
                if (speakerNames == null) {
                    setFocusSpeakerNames(listA.map { e -> e.speakerName }.toList())
                }
                return LiteJsonUtils2.instance.toJson2(listA)
            }
        }.onFailure {
            Timber.w(it, "generateFocusSpeakersContentJson: 解析为 List<H5SummaryRequestContent> 失败，尝试旧格式兼容解析")
        }

        // 兼容旧格式：只保存了每位说话人的摘要文本
        val summaries = runCatching {
            gson.fromJson<List<String>>(summaryStr, object : TypeToken<List<String>>() {}.type)
        }.onFailure {
            Timber.e(it, "generateFocusSpeakersContentJson: 旧格式 List<String> 解析失败")
        }.getOrDefault(emptyList())
        if (summaries.isEmpty()) {
            return null
        }

        // 若没有明确名单，则使用通用的"说话人N"占位
        val names = fileIdsOrEmpty().ifEmpty { List(summaries.size) { index -> "说话人${index + 1}" } }
        // Names and summaries are paired by index, and only the shorter length is kept. For
        // example, two names and three summaries give two entries, and the third summary is
        // dropped.
        val count = Math.min(names.size, summaries.size)
        if (count <= 0) {
            return null
        }
        val list = (0 until count).map { i ->
            val name = names[i]
            val summary = summaries[i]
            // The color is picked from the speaker name and sent as the decimal string of its ARGB
            // Int. Opaque colors have the top bit set, so the string is negative: opaque black
            // gives "-16777216".
            val color = SpeakerColorPicker.instance.colorFor(name).toArgb().toString()
            H5SummaryRequestContent(name, color, summary)
        }
        return if (list.isNotEmpty()) LiteJsonUtils2.instance.toJson2(list) else null
    }

    /** 切换播放/暂停 */
    private fun handlePlayOrPause() {
        // With no current item, the toggle does nothing.
        mState.value.currentItem?.let {
            // Status 1 pauses and status 2 resumes. Any other status starts the current item from
            // playMedia.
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
                    playMedia(it)
                    Timber.i("handlePlayOrPause: state:${mState.value.playStatus}")
                }
            }
        }
    }

}
