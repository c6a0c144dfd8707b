package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lannerex.music.utils.LiteJsonUtils2
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper.AudioPlayerController
import com.lannerex.supervision.feature.miwear.speechhub.service.RecordAudioService
import com.lannerex.supervision.feature.miwear.speechhub.service.SpeechEventHandler
import com.lannerex.supervision.feature.miwear.speechhub.service.TranscriptionNotificationManager
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.lannerex.supervision.library.db.DbHelper
import com.xiaomi.aivs.capability.AiCapabilityWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber

class AudioTranscriptionViewModel :
    BaseMVIViewModel<AudioTranscriptionState, AudioTranscriptionEffect, AudioTranscriptionEvent>(),
    SpeechEventHandler {
    val webViewState: MutableState<PlaybackLoadState> = mutableStateOf(
        value = PlaybackLoadState()
    )

    private val progressFlow = MutableStateFlow(0f)
    private val statusFlow = MutableStateFlow("")
    val isEditMode: MutableState<Boolean> = mutableStateOf(false)
    val isFocusMode: MutableState<Boolean> = mutableStateOf(false)
    val isExpanded: MutableState<Boolean> = mutableStateOf(false)
    val screenStatus: MutableLiveData<ScreenStatus> = MutableLiveData()
    private val isLoading: MutableState<Boolean> = mutableStateOf(false)
    private val selectedTab: MutableState<Tab> = mutableStateOf(Tab.values().first())
    private val resumeSeekMillis: Long = 0
    private val defaultExpiryMillis: Long = 0
    private val mTranscriptionId = ""
    private var imageUrlsFlow = MutableStateFlow<List<String>>(emptyList())
    private val summaryTitle: MutableState<String> = mutableStateOf("")
    private var summaryContent: MutableState<String> = mutableStateOf("")
    private var isReTranscribingState: MutableState<Boolean> = mutableStateOf(false)
    private val phraseList: SnapshotStateList<PhraseItem> = mutableStateListOf()
    private var transcriptionText = ""
    private var transcriptionSummary: MutableState<String> = mutableStateOf("")
    private var speakerNames: List<String>? = null
    private var keepOrigin = false
    private var isReTranscribing = false
    // 创建媒体播放器实例，传入 Application 上下文
    val mediaPlayer = AudioPlayerController(LibBaseApplication.instance)
    private val aiCapability = AiCapabilityWrapper.INSTANCE
    private val recordAudioService = RecordAudioService.getSharedInstance()
    private val speechService = TranscriptionNotificationManager.getInstance()
    /**
     * With replay = 1, a collector that subscribes late still receives the most recent effect.
     */
    private val effectChannel = MutableSharedFlow<AudioTranscriptionEffect>(replay = 1)
    override val effects: SharedFlow<AudioTranscriptionEffect> = effectChannel
    private val mutex = Mutex()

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
                mediaPlayer.pause()
            }

            is AudioTranscriptionEvent.SeekTo -> {
                // Progress is a fraction of the track length, so 0.25 on a 240000 ms track seeks
                // to 60000 ms. The shown progress is set before seeking so the UI jumps to the
                // target at once.
                var position = (event.progress * mediaPlayer.duration.value.toFloat()).toLong()
                updatePlayProgress(position)
                mediaPlayer.seekTo(position)
            }

            is AudioTranscriptionEvent.PlayClipForDuration -> {
                mediaPlayer.playClip(viewModelScope, event.offsetMs, event.durationMs)
            }

            is AudioTranscriptionEvent.Stop -> {
                mediaPlayer.stop()
            }

            is AudioTranscriptionEvent.Retry -> {
                handlePlay()
            }

            AudioTranscriptionEvent.Resume -> {
                val milliseconds = resumeSeekMillis
                seekBy(milliseconds)
            }

            AudioTranscriptionEvent.Pause -> {
                // Builds one "speaker:text" line per phrase. If there are no phrases, the raw
                // transcription text is copied instead.
                var s = StringBuilder()
                phraseList.forEach {
                    s.append(it.speakerName).append(":").append(it.textState.text).append("\n")
                }
                var text = s.toString()
                if (text.isEmpty()) {
                    text = transcriptionText
                }
                copyText(text)
            }

            AudioTranscriptionEvent.Refresh -> {
                val milliseconds = defaultExpiryMillis
                seekBy(milliseconds)
            }

            is AudioTranscriptionEvent.ShareLinkWithOptions -> {
                // The two flags give four paths: neither flag requests the link directly. Picture
                // URLs alone refresh image URLs first, and the third share option alone refreshes
                // the audio link first.
                val shouldNotOffer = event.includePicUrls
                val shouldNotOffer2 = event.shareOptions.third
                when {
                    shouldNotOffer.not() && shouldNotOffer2.not() -> {
                        requestShareLink(event)
                    }

                    shouldNotOffer && shouldNotOffer2.not() -> {
                        refreshImageUrlsIfNeeded { handleShareLinkEvent(event) }
                    }

                    shouldNotOffer.not() && shouldNotOffer2 -> {
                        refreshAudioLinkIfNeeded { handleShareLinkEvent(event) }
                    }

                    else -> {
                        // With both flags set, the check runs inside the image refresh callback,
                        // so the two refreshes happen in order before the share event is handled.
                        refreshImageUrlsIfNeeded {
                            checkWithFunction { handleShareLinkEvent(event) }
                        }
                    }
                }
            }

            is AudioTranscriptionEvent.RequestSummary -> {
                Timber.i("RequestSummary template:${event.template}")
                requestSummary(event.template, true)
            }

            is AudioTranscriptionEvent.SpeedSelected -> {
                progressFlow.value = event.speed
                mediaPlayer.setSpeed(event.speed)
            }

            AudioTranscriptionEvent.Start -> {
                copyText(transcriptionSummary.value)
            }

            AudioTranscriptionEvent.Close -> {
                startTranscribe(true)
            }

            AudioTranscriptionEvent.Reload -> {
                startTranscribe2()
            }

            is AudioTranscriptionEvent.Init -> {
                // Init starts two independent coroutines. Player preparation and the retry run on
                // Main, while the history read runs on IO.
                viewModelScope.launch(Dispatchers.Main) {
                    val path = mState.value.audioBean
                    path?.path?.let {
                        // Preparation is skipped when the audio bean or its path is null.
                        mediaPlayer.prepare(Uri.parse(it))
                    }
                    retryTranscriptionEntry()
                }
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        refreshAudioLinkIfNeeded()
                        val speakerNamesJson =
                            MMKVUtils.getStringOrNull("speaker_name_history_new")
                        speakerNamesJson?.let { json ->
                            val speakerNames: List<String> = Gson().fromJson(
                                json,
                                object : TypeToken<List<String>>() {}.type
                            )
                            // Restored names are applied on Main because they feed Compose state.
                            withContext(Dispatchers.Main) {
                                restoreSpeakerNames(speakerNames)
                            }
                        }
                    } catch (e: Exception) {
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
        isLoading.value = value
    }

    /**
     * 更新专注说话人名称列表，空列表按 null 处理
     *
     * @param names 说话人名称列表
     */
    fun setFocusSpeakerNames(names: List<String>?) {
        // Takes a copy, so later changes to the caller's list do not leak in. An empty list is
        // stored as null, so readers only need a null check.
        this.speakerNames = names?.toList()?.takeIf { it.isNotEmpty() }
    }

    /**
     * 添加单个说话人名称，已存在时不做处理
     *
     * @param item 新添加的说话人名称
     */
    fun addSpeakerName(item: String) {
        val currentList = imageUrlsFlow.value.toMutableList()
        // A name that is already present is a no-op, and nothing is saved.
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
        // Existing copies are removed and then re-appended, which moves them to the end. For
        // example, [A, B, C] updated with [B, D] becomes [A, C, B, D]. Repeats inside items are
        // all appended.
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
            // Without a current item, nothing is written and no notification is sent.
            if (originalItem == null) {
                Timber.w("updateSummaryData: currentItem is null")
                return@launch
            }
            
            // 更新 MediaBean（如果指定了标题）
            if (newTitle != null) {
                // The file name is set on the shared item before it is persisted, so in-memory
                // holders of this item see the new title too.
                originalItem.fileName = newTitle
                DbHelper.updateMediaFileName(originalItem, true)
            }
            
            val summaryContent = newContent ?: ""
            val currentSummary = summaryContentState().value

            // 处理专注说话人摘要
            val focusSpeakerJson = newFocusSpeakerJson
                ?: if (newFocusSpeakerSummaries != null) {
                    if (newFocusSpeakerSummaries.isNotEmpty()) {
                        LiteJsonUtils2.toJson(newFocusSpeakerSummaries)
                    } else {
                        null
                    }
                } else {
                    mState.value.audioBean?.focusSpeakerSummaryStr
                }
            // The mixed text is the new title, or empty when no title is given.
            val summaryMixedText = newTitle ?: ""
            val template = newTemplate ?: defaultSummaryTemplate()
            AudioTranscriptionDbHelper.updateSummaryContent(
                originalItem,
                summaryContent,
                currentSummary,
                focusSpeakerJson,
                summaryMixedText,
                template,
                summaryTemplateType(),
                hasChanged,
            )

            // 切回主线程执行通知操作
            withContext(Dispatchers.Main) {
                // Listeners are notified only after the database write returns, so they read
                // persisted data.
                notifySummaryUpdated(newTitle, newContent, newFocusSpeakerSummaries, hasChanged)
            }
            
            Timber.i("updateSummaryData 完成: title=${newTitle != null}, content=${newContent != null}, focusSpeaker=${newFocusSpeakerSummaries != null}, template=${newTemplate != null}")
        }
    }

}
