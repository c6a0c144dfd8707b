package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import account.AccountManager2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.music.utils.LiteJsonUtils
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.service.RecordAudioService
import com.lannerex.supervision.feature.miwear.speechhub.service.SpeechEventCallback
import com.lannerex.supervision.feature.miwear.speechhub.utils.AudioTranscriptionManager
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.InputUtils
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.xiaomi.ai.capability.request.model.Phrase
import com.xiaomi.aivs.capability.AiCapabilityWrapper
import com.xiaomi.wearable.core.gson
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import timber.log.Timber

class AudioTranscriptionViewModel : BaseMVIViewModel<AudioTranscriptionState, AudioTranscriptionEffect, AudioTranscriptionEvent>(), SpeechEventCallback {

    enum class UploadingStatus {
        UPLOADING,
        FAILED,
        SUCCESS
    }

    private val aiCapability = AiCapabilityWrapper.INSTANCE
    private val recordAudioService = RecordAudioService.sharedInstance
    var editingState = mutableStateOf(false)

    /**
     * With replay = 1 a collector that subscribes late still gets the most recent effect, such as
     * a Dismiss.
     */
    private val effectChannel = MutableSharedFlow<AudioTranscriptionEffect>(replay = 1)
    val effects: SharedFlow<AudioTranscriptionEffect> = effectChannel
    private val dialogState = MutableStateFlow<DialogState>(DialogState.None)

    private val currentTab = mutableStateOf(Tab.Summary)

    private val dialogLiveData = MutableLiveData<SummaryUiState>()

    private var isPolling = false
    private val isLoading: MutableState<Boolean> = mutableStateOf(false)

    private var taskId: MutableState<String> = mutableStateOf("")
    private var filePathState: MutableState<String> = mutableStateOf("")
    private val taskIdState = mutableStateOf("")

    private var job: Job? = null
    private val phraseList = mutableStateListOf<TranscriptSegment>()
    private var fallbackText = ""
    private var summaryText = mutableStateOf("")

    private var summaryDeferred: CompletableDeferred<String>? = null
    private var isReTranscribing = false
    private var defaultModel: String = ""

    val summaryState: MutableState<String> get() = summaryText

    private fun updateStateAndHandleSummary(phrases: List<Phrase>, isReTranscribe: Boolean) {
        Timber.i("转写成功（后台服务已更新数据库）:isReTranscribe:${isReTranscribe},size:${phrases.size}")

        // An empty result clears the re-transcribe flag, posts Loading or Idle depending on
        // shouldShowSummaryLoading, and reports failure code 204.
        if (phrases.isEmpty()) {
            isReTranscribing = false
            if (shouldShowSummaryLoading) {
                // postValue may be called off the main thread. If several values are posted before
                // the main thread runs, only the last one is delivered.
                dialogLiveData.postValue(SummaryUiState.Loading(false, true))
            } else {
                dialogLiveData.postValue(SummaryUiState.Idle)
            }

            onTranscribeFailed(204)
            return
        }

        // 刷新 UI 状态（数据库已由后台 Service 更新）
        viewModelScope.launch(Dispatchers.Default) {
            // This requires currentItem to be set by the time a successful result arrives, or the
            // coroutine throws.
            val clickItem = mState.value.currentItem!!

            // 从数据库（由后台 Service 写入）读取最新数据，用于构建 UI 段落（speakerName、objId 等）
            val newPhraseList = AudioTranscriptionDbHelper.instance.findTranscriptions(clickItem)
            // If the service has not written any rows yet, the UI is left unchanged.
            if (newPhraseList.isEmpty()) return@launch

            // 读取当前录音的图片记录，交给主线程处理
            mState.value.currentItem?.let {
                val imgList = AudioTranscriptionDbHelper.instance.findImagesByFileCreateTimeStamp(it).map { (_, uniqueLabel) -> uniqueLabel }
                withContext(Dispatchers.Main) {
                    updateSpeakerNameList(imgList)
                }
            }

            // 构建 TranscriptSegment（用于 UI 的分段展示）
            val intermediateList = mutableListOf<TranscriptSegment>()
            // DB rows are paired with the returned phrases by index. Rows past phrases.size are
            // dropped, so 5 rows and 3 phrases give 3 segments.
            newPhraseList.forEachIndexed { i, item ->
                if (i < phrases.size) {
                    // The phrase's own name wins, then the stored name. If both are empty, the
                    // localized label built from the speaker number is used.
                    val name = phrases[i].speakerName ?: item?.speakerName ?: ""
                    val realName = name.ifEmpty { LibBaseApplication.instance.getString(R.string.text_transcription_speaker, phrases[i].speaker) }
                    val segment = TranscriptSegment(
                        audioObjId = item?.objId ?: 0L,
                        speakerName = realName,
                        phrase = phrases[i].copy(speakerName = realName)
                    )
                    intermediateList.add(segment)
                }
            }

            withContext(Dispatchers.Main) {
                // An empty list goes through fillPhraseList, which posts an empty Loaded only when
                // there is no task id and no stored source text.
                if (intermediateList.isNotEmpty()) {
                    updatePhrases(intermediateList)
                } else {
                    fillPhraseList(intermediateList)
                }
            }
        }
    }

    private val isEditMode = mutableStateOf(false)

    fun fillPhraseList(phrases: List<TranscriptSegment>) {
        updatePhrases(phrases)
        Timber.d("fillPhraseList called ${phrases.size}")
        if(phrases.isEmpty()) {
            if(taskIdState.value.isEmpty() && mState.value.audioBean?.srcStr.isNullOrEmpty())
            {
                Timber.d("fillPhraseList called post emptyList")
                dialogLiveData.postValue(SummaryUiState.Loaded(emptyList()))
            }
        }else {
            phrases.forEach {
                SpeakerColorPicker.instance.assignColor(it.speakerName)
                Timber.d("fillPhraseList ${it.words} offset=${it.phrase.offsetMilliseconds}  duration=${it.phrase.durationMilliseconds}")
            }
            phraseList.clear()
            phraseList.addAll(phrases)
            // Each line is "speaker: words" plus a newline, e.g. "A: hi\nB: ok\n". This text is
            // what a pending summary waits for.
            fallbackText = phrases.joinToString(separator = "") { item -> "${item.speakerName}: ${item.phrase.words}\n" }

            // 重发，重置标识
            isReTranscribing = false

            dialogLiveData.postValue(SummaryUiState.Loaded(phrases))
            // Any waiting summary is completed only once. Clearing the deferred stops later fills
            // from completing it again.
            summaryDeferred?.complete(fallbackText)
            summaryDeferred = null
        }
    }

    private var imageUrlsFlow = MutableStateFlow<List<String>>(emptyList())

    private fun saveSpeakerNameHistory(list: List<String>) {
        // Only the first 20 names are kept, both in memory and in MMKV.
        val trimmed = list.take(20)
        imageUrlsFlow.value = trimmed

        MMKVUtils.put("speaker_name_history_new", LiteJsonUtils.instance.toJson2(trimmed))
    }

    private var currentPositionMillis = mutableStateOf(0L)
    /**
     * The list is empty, so updatePlayProgress always stores the position.
     */
    private val blockedPlayStatuses: List<Int> = emptyList()

    private val focusState = mutableStateOf(false)
    private val statusFlow = MutableStateFlow<String>("")

    private fun requestSummary(mediaBean: MediaBean, template: String, transcribeContent: String, reSummary: Boolean) {
        Timber.i( "调用后台总结服务: template=$template, reSummary=$reSummary, content.length=${transcribeContent.length}")

        // A re-summary clears the previous summary text and state before the new request, so stale
        // text is never shown under Loading.
        if (reSummary) {
            resetWebView()
            isPolling = true
            mState.value.audioBean?.let { audioBean ->
                audioBean.summaryStr = ""
            }

            summaryText.value = ""
            resetSummaryState()
            dialogLiveData.postValue(SummaryUiState.Loading(shouldShowTranscribeLoading,true))
        }

        // Only images with existInSummary below 2 and a non-empty uploaded URL are sent. If none
        // qualify, imgUrls is null rather than "[]".
        val images = mState.value.imageList?.filter { it.existInSummary < 2 }?.filter {
            !it.uploadedImageUrl.isNullOrEmpty()
        }?.mapNotNull {
            it.uploadedImageUrl
        }

        val imageUrlsJson = if (images != null && images.isNotEmpty()) {
            LiteJsonUtils.instance.toJson2(images)
        } else {
            null
        }

        // 重点说话人信息（JSON 数组字符串）
        val selectedNames = buildSelectedContent()

        // 解析为 List<String>，记录重点说话人快照
        val focusNamesList = try {
            if (selectedNames.isNullOrEmpty()) null
            else gson.fromJson<List<String>>(selectedNames, object : com.google.gson.reflect.TypeToken<List<String>>() {}.type)
        } catch (e: Exception) {
            Timber.e(e, "解析 focusNamesJson 失败，用于记录重点说话人快照")
            null
        }
        setFocusSpeakerNames(focusNamesList)

        recordAudioService.startSummary(
            taskId = taskIdState.value,
            audioUrl = mediaBean.path,
            audioBean = mediaBean,
            template =  template,
            content = transcribeContent,
            focusSpeakerInfo = selectedNames,
            imgUrls = imageUrlsJson,
            isReSummary = reSummary
        )
    }

    private fun copyToClipboard(content: String?, tipResId: Int = R.string.tips_copy_success_two) {
        // A null content copies nothing and shows no toast.
        if (content != null) {
            InputUtils.copyToClipboard(LibBaseApplication.instance, content)
            launchToast(LibBaseApplication.instance, tipResId)
        }
    }

    private fun updatePlayProgress(position: Long) {
        if (mState.value.playStatus !in blockedPlayStatuses) {
            currentPositionMillis.value = position
        }
    }

    private fun deleteItem() {
        viewModelScope.launch {
            // Dismiss is emitted only while a current item is set.
            mState.value.currentItem?.let {
                effectChannel.emit(AudioTranscriptionEffect.Dismiss)
            }
        }
    }

    // 入口：执行结果请体现在 SummaryUiState 里
    private fun startTranscribe2(isReTranscribe: Boolean) {
        Timber.i( "执行转写请求，isReTranscribe: $isReTranscribe")
        // Without a current item nothing is posted, so the UI stays in its previous state.
        val mediaBean = mState.value.currentItem ?: return

        isReTranscribing = isReTranscribe
        // A re-transcribe drops the cached source text, the fallback text and the stored
        // transcript before resubmitting, so old segments cannot reappear.
        if (isReTranscribe) {
            mState.value.audioBean?.srcStr = ""
            fallbackText = ""
            isPolling = false
            AudioTranscriptionDbHelper.instance.clearTranscriptText(mediaBean)
        }
        // Uploading is posted before the request starts, so the UI shows progress right away.
        dialogLiveData.postValue(SummaryUiState.Uploading(UploadingStatus.UPLOADING))
        val request = AudioTranscriptionManager.TranscriptionRequest(
            originPath = mediaBean.path,
            userId = AccountManager2.getUserId(),
            token = filePathState.value,
            autoSummary = isLoading.value,
            isReTranscribe = isReTranscribe
        )
        val newTaskId = recordAudioService.startTranscription(request, mediaBean, mState.value.totalDuration, defaultModel)
        // This id is read by requestSummary and by the empty-list check in fillPhraseList.
        taskIdState.value = newTaskId
    }
}
