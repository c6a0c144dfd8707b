/*
 * Drives the screen of one phone recording: events reach reduce through handleEvent, which routes
 * them to playback, transcription, summary, rename, save and delete steps. Transcription starts
 * with fastTranscribeRequest, records the task id in the database and polls for phrases.
 * updateTranscript writes the phrases back and then requests a summary whenever the list is not
 * empty. Results and loading reach the UI through optionResult, failures of either stage through
 * summaryFailFlow, and dialog visibility through the states held in uiState. The companion object
 * shares the private loading flags with helper classes, and onInit does nothing until the state
 * holds a currentItem.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.player.AudioPlayerController
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.InputUtils
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.db.SS2RecordTranscriptionDbHelper
import com.xiaomi.ai.capability.request.model.Phrase
import com.xiaomi.ai.capability.request.model.TransReqResponse
import com.xiaomi.aivs.capability.AiCapabilityWrapper
import com.xiaomi.aivs.capability.RequestException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File

/**
 * Transcription and AI summary of one phone recording: playback, speech-to-text with speakers,
 * summary per template, and the dialogs of the screen.
 */
class RecordTranscriptionViewModel :
    BaseMVIViewModel<RecordTranscriptionState, RecordTranscriptionEffect, RecordTranscriptionEvent>() {

    /**
     * Which result pane is shown; switchTab sets it, and isCanShowTab decides whether the tabs
     * appear at all.
     */
    enum class Tab { Transcribe, Summary }

    /**
     * A failure of either stage, with its error code: TranslateFail covers transcription and
     * SummaryFail covers the summary, and playOrRetry tells the two apart.
     */
    sealed class FailState {
        abstract val code: Int

        data class TranslateFail(override val code: Int) : FailState()
        data class SummaryFail(override val code: Int) : FailState()
    }

    internal val repository = AiCapabilityWrapper.INSTANCE
    private val summaryRepository by lazy { SummaryRepositoryProvider() }
    internal val timeoutMs = 3000L
    internal val audioPlayer by lazy { AudioPlayerController(LibBaseApplication.instance) }
    /**
     * Set on the first onInit, so the player is prepared and its flows collected only once per
     * view model, however often the screen initialises.
     */
    private var playerReady = false

    val transcribeTaskId = mutableStateOf("")
    val summaryTaskId = mutableStateOf("")
    val summaryDraft = mutableStateOf("")
    val summaryContent = mutableStateOf("")
    /**
     * Template of the latest summary request. requestSummary overwrites it, and it is stored in
     * the database with the transcription task id.
     */
    var summaryTemplate = "abstractAutopilot"
    /**
     * Non-zero after a failed summary; postLoadedResults republishes it as a SummaryFail when
     * there is no summary content.
     */
    var summaryErrorCode = 0
    var isReSummary = false
    /**
     * isReTranscribing reads reTranscribe together with transcribeLoading, and isReSummarizing
     * reads isReSummary together with summaryLoading.
     */
    private var reTranscribe = false
    private var transcribeLoading = false
    private var summaryLoading = false

    val distinguishSpeakers = mutableStateOf(true)
    val defaultTemplate = mutableStateOf("abstractAutopilot")
    val language = mutableStateOf("zh-CN")
    val draftText = mutableStateOf("")
    val fileName = mutableStateOf("")
    val showLoading = mutableStateOf(false)
    val selectedTab = mutableStateOf(Tab.Transcribe)
    val canSwitchTab = mutableStateOf(true)
    val speakPhrases = mutableStateListOf<SpeakPhrase>()
    /**
     * The content pane to show: empty, loading (with separate transcription and summary flags),
     * the phrases, or the summary with its template.
     */
    val optionResult = MutableLiveData<RecordOptionResult?>(RecordOptionResult.EmptyOption)
    /**
     * Null while nothing has failed; each new transcription or summary request clears it first.
     */
    private val _summaryFailFlow = MutableStateFlow<FailState?>(null)
    val summaryFailFlow: StateFlow<FailState?> = _summaryFailFlow
    private var retry = false

    /**
     * Eight dialog states in one holder, the last being the speaker whose name is being changed;
     * the show functions flip the inner states in place.
     */
    val uiState = MutableStateFlow(
        RecordDialogState(
            mutableStateOf(false), mutableStateOf(false), mutableStateOf(false),
            mutableStateOf(false), mutableStateOf(false), mutableStateOf(false),
            mutableStateOf(false), mutableStateOf(Speaker(0L, false, ""))
        )
    )

    override fun createInitialState() = RecordTranscriptionState()

    fun setUiState(state: RecordTranscriptionState) = updateState(state)

    fun handleEvent(event: RecordTranscriptionEvent) = sendEvent(event)

    /**
     * Every event is logged and then dispatched. A seek maps the progress fraction onto
     * totalDuration, so 0.25 of 120000 ms seeks to 30000 ms.
     */
    override fun reduce(oldState: RecordTranscriptionState, event: RecordTranscriptionEvent) {
        Timber.d("reduce $event")
        when (event) {
            is RecordTranscriptionEvent.InitEvent -> onInit(event.context)
            RecordTranscriptionEvent.PlayClickedEvent -> playOrRetry()
            RecordTranscriptionEvent.PauseClickedEvent -> audioPlayer.stopPlayback()
            is RecordTranscriptionEvent.SeekToEvent -> {
                audioPlayer.seekTo((event.progress * oldState.totalDuration).toLong())
            }
            RecordTranscriptionEvent.SaveClickedEvent -> saveTranscript()
            // Both share events send the current item with the same second argument, 0; nothing is
            // sent while there is no item.
            RecordTranscriptionEvent.ShareClickedEvent, RecordTranscriptionEvent.ShareAudioEvent ->
                oldState.currentItem?.let { sendEffect(RecordTranscriptionEffect.ShareItem(it, 0)) }
            is RecordTranscriptionEvent.RequestSummaryEvent -> requestSummary(false, event.template)
            RecordTranscriptionEvent.DeleteClickedEvent -> confirmDelete(true)
            RecordTranscriptionEvent.RefreshEvent -> postLoadedResults()
            RecordTranscriptionEvent.BackPressedEvent -> sendEffect(RecordTranscriptionEffect.EmptyEffect)
            RecordTranscriptionEvent.StartTranscribeEvent -> startTranscribe(false)
            RecordTranscriptionEvent.ReTranscribeEvent -> startTranscribe(true)
            is RecordTranscriptionEvent.ReSummarizeEvent -> requestSummary(true, event.template)
            RecordTranscriptionEvent.CopyTranscribeEvent ->
                InputUtils.copyToClipboard(LibBaseApplication.instance, transcriptText())
            RecordTranscriptionEvent.CopySummaryEvent ->
                InputUtils.copyToClipboard(LibBaseApplication.instance, summaryContent.value)
        }
    }

    /**
     * Returns early with no current item; otherwise shows the item's nickname, or its file name
     * when the nickname is empty.
     */
    private fun onInit(context: Context) {
        val item = mState.value.currentItem ?: return
        fileName.value = item.nickName.ifEmpty { item.fileName }
        if (!playerReady) {
            playerReady = true
            // Preparation runs first. The state, position and duration flows are then each
            // collected in their own child coroutine, because each collect suspends for as long as
            // its flow runs.
            viewModelScope.launch(Dispatchers.Main) {
                audioPlayer.prepare(Uri.fromFile(File(item.fileDnPath)))
                launch { audioPlayer.stateFlow.collect(PlayerStateCollector(this@RecordTranscriptionViewModel)) }
                launch { audioPlayer.positionFlow.collect(PositionCollector(this@RecordTranscriptionViewModel)) }
                launch { audioPlayer.durationFlow.collect(DurationCollector(this@RecordTranscriptionViewModel)) }
            }
        }
        if (mState.value.audioBean == null && speakPhrases.isEmpty()) {
            // Nothing stored yet: the settings dialog starts the first transcription.
            showSettingsDialog(true)
        } else {
            postLoadedResults()
        }
        Timber.d("onInit ${context.javaClass.simpleName} ${item.fileName}")
    }

    /**
     * Republishes what is already known. Stored phrases win; otherwise a known transcription task
     * id resumes polling behind a loading pane. The summary part runs independently and shows
     * either the stored content or the stored error code.
     */
    private fun postLoadedResults() {
        if (speakPhrases.isNotEmpty()) {
            val phrases = speakPhrases.toList()
            viewModelScope.launch(Dispatchers.Main) { optionResult.value = RecordOptionResult.TranscribeOption(phrases) }
        } else if (transcribeTaskId.value.isNotEmpty()) {
            transcribeLoading = true
            viewModelScope.launch(Dispatchers.Main) { optionResult.value = RecordOptionResult.LoadingOption(true, false) }
            viewModelScope.launch { pollTranscribeResult(transcribeTaskId.value, transcribeTaskId.value, false) }
        }
        if (summaryContent.value.isNotEmpty()) {
            val summary = RecordOptionResult.SummaryOption(summaryContent.value, summaryTemplate)
            viewModelScope.launch(Dispatchers.Main) { optionResult.value = summary }
        } else if (summaryErrorCode != 0) {
            _summaryFailFlow.value = FailState.SummaryFail(summaryErrorCode)
        }
    }

    /**
     * After a transcription failure the play control retries transcription with the last
     * reTranscribe flag instead of playing.
     */
    private fun playOrRetry() {
        if (_summaryFailFlow.value is FailState.TranslateFail) {
            startTranscribe(reTranscribe)
        } else {
            onPlayAudio()
        }
    }

    /**
     * Toggles on the state's isPlaying flag: it stops when playing and otherwise starts playback
     * in viewModelScope.
     */
    fun onPlayAudio() {
        if (mState.value.isPlaying) {
            audioPlayer.stopPlayback()
        } else {
            audioPlayer.startPlayback(viewModelScope)
        }
    }

    fun stopPlay() {
        audioPlayer.stop()
    }

    fun isCanShowTab(): Boolean = speakPhrases.isNotEmpty() || summaryContent.value.isNotEmpty()

    fun switchTab(tab: Tab) {
        selectedTab.value = tab
    }

    fun setTemplate(template: String) {
        summaryTemplate = template
    }

    fun setDistinguishSpeakers(value: Boolean) {
        distinguishSpeakers.value = value
    }

    /**
     * Clearing the flag also clears transcribeLoading, so isReTranscribing becomes false at once;
     * setting it leaves transcribeLoading unchanged.
     */
    fun setReTranscribe(value: Boolean) {
        reTranscribe = value
        if (!value) transcribeLoading = false
    }

    fun setRetryFlag(value: Boolean) {
        retry = value
    }

    fun isReTranscribing() = reTranscribe && transcribeLoading

    fun isReSummarizing() = isReSummary && summaryLoading

    fun showSettingsDialog(show: Boolean) { uiState.value.isShowDialog.value = show }
    fun showReTranscribeDialog(show: Boolean) { uiState.value.isShowReTranscribe.value = show }
    fun showReSummarizeDialog(show: Boolean) { uiState.value.isShowReSummarize.value = show }
    fun showLanguagesDialog(show: Boolean) { uiState.value.isShowSelectLanguage.value = show }
    fun showMenuDialog(show: Boolean) { uiState.value.showMenu.value = show }
    fun showShareMenuDialog(show: Boolean) { uiState.value.showShareMenu.value = show }
    fun showDeleteDialog(show: Boolean) { uiState.value.isShowDelete.value = show }

    fun updateChangeSpeaker(speaker: Speaker) {
        uiState.value.showFixSpeakerName.value = speaker
    }

    fun fillPhraseList(list: List<SpeakPhrase>) {
        speakPhrases.clear()
        speakPhrases.addAll(list)
    }

    /**
     * One phrase per line, with the text chosen by PhraseTextSelector. With no phrases the result
     * is empty, and requestSummary then returns without doing anything.
     */
    fun transcriptText(): String = speakPhrases.joinToString("\n", transform = PhraseTextSelector)

    fun updateFileName(name: String) {
        fileName.value = name
        // The current item is replaced by a copy with the new nickname, so a later onInit shows
        // this name.
        mState.value.currentItem = mState.value.currentItem?.copy(nickName = name)
    }

    /**
     * Needs a stored audioBean path. The database is updated first. A phrase then takes the new
     * name when its objId matches the speaker's, or, with renameAll, when its speaker name equals
     * oldName. The rebuilt list replaces speakPhrases on the main thread.
     */
    fun renameSpeaker(oldName: String, speaker: Speaker, renameAll: Boolean) {
        val path = mState.value.audioBean?.path ?: return
        viewModelScope.launch(Dispatchers.IO) {
            SS2RecordTranscriptionDbHelper.updateSpeakerNames(path, speaker.objId, oldName, speaker.name, renameAll)
            val renamed = speakPhrases.map {
                if (it.objId == speaker.objId || (renameAll && it.speakName == oldName)) it.copy(speakName = speaker.name) else it
            }
            launch(Dispatchers.Main) { fillPhraseList(renamed) }
        }
    }

    /**
     * Does nothing without a current item or when delete is false. Playback stops on the main
     * thread first. Then the transcription rows, the media record, the downloaded file and any
     * uploaded file are removed, and EmptyEffect is sent last.
     */
    fun confirmDelete(delete: Boolean) {
        val item = mState.value.currentItem ?: return
        if (!delete) return
        viewModelScope.launch(Dispatchers.IO) {
            stopPlayOnMain()
            SS2RecordTranscriptionDbHelper.clearTranscription(mState.value.audioBean?.path ?: item.fileDnPath)
            DeleteMediaFileAction(item.fileDnPath).invoke()
            File(item.fileDnPath).delete()
            if (item.fileUpPath.isNotEmpty()) File(item.fileUpPath).delete()
            sendEffect(RecordTranscriptionEffect.EmptyEffect)
        }
    }

    private suspend fun stopPlayOnMain() = kotlinx.coroutines.withContext(Dispatchers.Main) { stopPlay() }

    /**
     * Stores each phrase as JSON, with its speaker alongside, under the audioBean path; without a
     * stored audioBean nothing is saved.
     */
    private fun saveTranscript() {
        val path = mState.value.audioBean?.path ?: return
        viewModelScope.launch(Dispatchers.IO) {
            SS2RecordTranscriptionDbHelper.updateContents(
                path, distinguishSpeakers.value,
                speakPhrases.map { com.xiaomi.wearable.core.gson.toJson(it.phrase) },
                speakPhrases.map { it.phrase.speaker }
            )
        }
    }

    /**
     * Hides the settings dialog, clears any failure and shows a loading pane that keeps the
     * summary's loading flag. Languages come from draftText, or from language when the draft is
     * empty, split on commas with blanks dropped, so "zh-CN,,en-US" gives two entries. The
     * duration is passed multiplied by 1000.
     */
    private fun startTranscribe(isReTranscribe: Boolean) {
        val item = mState.value.currentItem ?: return
        showSettingsDialog(false)
        _summaryFailFlow.value = null
        setReTranscribe(isReTranscribe)
        transcribeLoading = true
        optionResult.postValue(RecordOptionResult.LoadingOption(true, summaryLoading))
        val languages = draftText.value.ifEmpty { language.value }.split(",").filter { it.isNotBlank() }
        repository.fastTranscribeRequest(
            languages, distinguishSpeakers.value, item.fileDnPath, item.duration * 1000L,
            account.AccountManager2.getUserId(), FastTranscribeResultHandler(this, isReTranscribe)
        )
    }

    /**
     * Success needs a TransReqResponse with code 200. Otherwise the error code comes from a
     * RequestException, then from the response's code, else 10001, and the loading pane gives way
     * to the empty one.
     */
    internal fun handleFastTranscribeResult(result: Result<Any?>, isReTranscribe: Boolean) {
        val response = result.getOrNull() as? TransReqResponse
        if (response == null || response.code != 200) {
            val error = result.exceptionOrNull()
            handleError((error as? RequestException)?.code ?: response?.code ?: 10001)
            setReTranscribe(false)
            optionResult.postValue(RecordOptionResult.EmptyOption)
            return
        }
        transcribeTaskId.value = response.taskId
        // On the IO dispatcher a database row is created for the path if none exists, the task id
        // and template are recorded, and polling for the phrases starts.
        viewModelScope.launch(Dispatchers.IO) {
            val path = mState.value.audioBean?.path ?: mState.value.currentItem?.fileDnPath ?: return@launch
            if (SS2RecordTranscriptionDbHelper.findByPath(path).isEmpty()) {
                SS2RecordTranscriptionDbHelper.insertRecordFile(path, mState.value.currentItem?.fileName ?: "")
            }
            SS2RecordTranscriptionDbHelper.updateTaskId(path, response.taskId, summaryTemplate)
            pollTranscribeResult(response.taskId, response.requestId, isReTranscribe)
        }
    }

    /**
     * Writes the phrases to the database and pairs them by index with the returned beans; a phrase
     * with no bean gets objId 0 and an empty speaker name. The first bean becomes audioBean when
     * none is set, and save and rename need that path.
     */
    internal fun updateTranscript(phrases: List<Phrase>, isReTranscribe: Boolean) {
        val path = mState.value.audioBean?.path ?: mState.value.currentItem?.fileDnPath ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val beans = SS2RecordTranscriptionDbHelper.updateContents(
                path, distinguishSpeakers.value,
                phrases.map { com.xiaomi.wearable.core.gson.toJson(it) }, phrases.map { it.speaker }
            )
            val list = phrases.mapIndexed { index, phrase ->
                SpeakPhrase(beans.getOrNull(index)?.objId ?: 0L, beans.getOrNull(index)?.speakerName ?: "", phrase)
            }
            if (mState.value.audioBean == null) mState.value.audioBean = beans.firstOrNull()
            launch(Dispatchers.Main) {
                fillPhraseList(list)
                setReTranscribe(false)
                transcribeLoading = false
                Timber.d("updateTranscript ${list.size} phrases, re=$isReTranscribe")
                optionResult.value = RecordOptionResult.TranscribeOption(list)
                // An empty transcript is reported as a transcription failure; otherwise a summary
                // is requested straight away with the current re-summary flag and template.
                if (list.isEmpty()) handleError(ERROR_EMPTY_RESULT) else requestSummary(isReSummary, summaryTemplate)
            }
        }
    }

    /**
     * Ends transcription loading and posts a TranslateFail, which turns the play control into a
     * retry.
     */
    internal fun handleError(code: Int) {
        Timber.d("handleError $code")
        transcribeLoading = false
        _summaryFailFlow.value = FailState.TranslateFail(code)
    }

    /**
     * Needs a transcript. A re-summary leaves the current pane as it is, while a first summary
     * shows loading beside the transcription flag. The request continues once
     * RequestSummaryCallback receives a token.
     */
    private fun requestSummary(reSummary: Boolean, template: String) {
        if (transcriptText().isEmpty()) return
        summaryTemplate = template
        _summaryFailFlow.value = null
        summaryLoading = true
        if (!reSummary) optionResult.postValue(RecordOptionResult.LoadingOption(transcribeLoading, true))
        repository.getToken(RequestSummaryCallback(this, reSummary, template))
    }

    companion object {
        private const val ERROR_EMPTY_RESULT = 10004

        /**
         * These helpers let code outside the class read and set the private loading flags and
         * reach the option result.
         */
        internal fun isTranscribeLoading(viewModel: RecordTranscriptionViewModel) = viewModel.transcribeLoading

        internal fun setSummaryLoading(viewModel: RecordTranscriptionViewModel, loading: Boolean) {
            viewModel.summaryLoading = loading
        }

        fun getLoadingState(viewModel: RecordTranscriptionViewModel): MutableLiveData<RecordOptionResult?> =
            viewModel.optionResult

        internal fun scheduleClearLoading(viewModel: RecordTranscriptionViewModel, delayMs: Long) {
            viewModel.viewModelScope.launch(Dispatchers.Main) { ClearLoadingAfterDelay(viewModel, delayMs).execute() }
        }

        /**
         * The transcription task id serves as the record id of the summary task, and the
         * transcript text is sent as its input.
         */
        internal suspend fun realRequestSummary(viewModel: RecordTranscriptionViewModel, token: String, template: String) {
            val recordId = viewModel.transcribeTaskId.value
            viewModel.summaryRepository.createSummaryTask(template, recordId, viewModel.transcriptText(), token)
                .collect(RequestSummaryCollector(viewModel, template, token, recordId))
        }

        /**
         * Stores the summary task id and starts polling at attempt 0; the collector receives the
         * attempt number, so it can pass a higher one to a later poll.
         */
        internal suspend fun startSummaryPolling(
            viewModel: RecordTranscriptionViewModel, token: String, taskId: String, recordId: String, template: String,
        ) {
            viewModel.summaryTaskId.value = taskId
            pollSummaryResult(viewModel, token, taskId, recordId, 0, template)
        }

        internal suspend fun pollSummaryResult(
            viewModel: RecordTranscriptionViewModel, token: String, taskId: String, recordId: String,
            attempt: Int, template: String,
        ) {
            viewModel.summaryRepository.getSummaryResult(recordId, taskId, token)
                .collect(PollSummaryResultCollector(viewModel, token, taskId, recordId, attempt, template))
        }

        /**
         * Keeps the code for postLoadedResults, ends summary loading and re-summary mode, and
         * posts a SummaryFail with an empty pane. It also stores an empty summary with the draft,
         * template and code under the item's download path.
         */
        internal fun reportSummaryError(viewModel: RecordTranscriptionViewModel, code: Int, template: String) {
            viewModel.summaryErrorCode = code
            viewModel.summaryLoading = false
            viewModel.isReSummary = false
            viewModel._summaryFailFlow.value = FailState.SummaryFail(code)
            viewModel.optionResult.postValue(RecordOptionResult.EmptyOption)
            viewModel.mState.value.currentItem?.let {
                SS2RecordTranscriptionDbHelper.updateSummaryContent(it.fileDnPath, "", viewModel.summaryDraft.value, template, code)
            }
        }
    }
}
