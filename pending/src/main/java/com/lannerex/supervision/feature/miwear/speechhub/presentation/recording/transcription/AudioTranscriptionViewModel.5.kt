package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.music.utils.LiteJsonUtils2
import com.lannerex.supervision.feature.miwear.speechhub.compont.findTemplateByValue
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.helper.AudioPlayerController
import com.lannerex.supervision.feature.miwear.speechhub.service.SpeechEventCallback
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.base.webviewhelper.WebPageHelper
import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import kotlinx.coroutines.b1_2
import kotlinx.coroutines.flow.j_2
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber

class AudioTranscriptionViewModel : BaseMVIViewModel<AudioTranscriptionState, AudioTranscriptionEffect, AudioTranscriptionEvent>(),
    SpeechEventCallback {
    override fun createInitialState(): AudioTranscriptionState = AudioTranscriptionState()

    enum class UploadingStatus {
        UPLOADING,
        FAILED,
        SUCCESS
    }

    // 音频播放控制器
    private val audioPlayer = AudioPlayerController(LibBaseApplication.instance)


    private val dialogLiveData = MutableLiveData<SummaryUiState>()
    val modelName =  mutableStateOf("")
    // 总结任务id
    private val summaryTaskId = mutableStateOf("")
    var taskId =  mutableStateOf("")

    private val taskIdState = mutableStateOf("")

    private lateinit var imageUrlsFlow: j_2<List<String>>


    private val phraseList = mutableStateListOf<TranscriptSegment>()
    var playbackPositionMillis = mutableStateOf(0L)
    var defaultModel: String = ""

    var currentText: String = ""

    var titleState: MutableState<String> = mutableStateOf("")

    var pendingCount: Int = 0

    // 错误码
    private var retryCount = 0
    private var filePathState = mutableStateOf("")

    // 总结内容
    var summaryText: MutableState<String> = mutableStateOf("")

    // webview
    var webPageHelper: WebPageHelper? = null

    val isError = mutableStateOf(false)

    val isRefreshing = mutableStateOf(false)

    var isAutoPlayEnabled =  mutableStateOf(false)
    private var editingState: MutableState<Boolean> = mutableStateOf(false)
    private lateinit var statusFlow: j_2<String>

    /**
     * 为转写段落分配图片（根据时间戳匹配）
     * 规则：
     * 1. 图片时间存在于某段时间区间内则以此段落为归属；
     * 2. 若图片时间不属于任一段落，则寻找最近段落；距离相等时归属前一段落。
     */
    fun assignImagesToPhrases(phrases: List<TranscriptSegment>) {
        // Nothing happens without phrases or without an image list, so earlier assignments stay
        // untouched in those cases.
        if (phrases.isEmpty()) return
        val images = mState.value.imageList ?: return

        // 按开始时间升序排列
        val sortedPhrases = phrases.sortedBy { phraseStartMs(it) }

        // 清理旧的图片分配
        sortedPhrases.forEach { it.images().clear() }

        // 仅为 existInTrans == 0 的图片做转写关联
        val imagesSorted = images.filter { it.existInTrans == 0 }
            .sortedBy { AudioTranscriptionDbHelper.instance.parseDurationFromFilename(it.identifier) ?: 0 }
        val currentItem = mState.value.currentItem
        // durationMs is used when positive; otherwise duration is taken as seconds, e.g. 90 s
        // gives 90000 ms. A missing item gives 0.
        val totalDurationMs = (currentItem?.durationMs?.takeIf { it > 0 }
            ?: (mState.value.currentItem?.duration ?: 0L) * 1000L).coerceAtLeast(0L)

        // seqIndex counts over the filtered, time-sorted images, so skipped images still use up a
        // sequence number.
        imagesSorted.forEachIndexed { seqIndex, img ->
            // 尝试从文件名解析时间
            val parsedSeconds = AudioTranscriptionDbHelper.instance
                .parseDurationFromFilename(img.identifier)
            // An unparsable file name counts as 0 s, and the time is clamped to the recording
            // length. If the length is 0, every image lands at 0 and goes to the first phrase.
            val tImageMs = ((parsedSeconds ?: 0) * 1000L).coerceIn(0L, totalDurationMs)

            // 计算归属段落索引：
            val targetIndex: Int? = when {
                // 时间早于第一段：归属第一段
                tImageMs <= phraseStartMs(sortedPhrases.first()) -> 0
                // 时间早于最后一段结束：先找所在区间 [start, end]
                tImageMs < phraseEndMs(sortedPhrases.last()) -> {
                    var containingIdx: Int? = null
                    for (i in sortedPhrases.indices) {
                        val s = phraseStartMs(sortedPhrases[i])
                        val e = phraseEndMs(sortedPhrases[i])
                        // The interval is inclusive at both ends, so a time shared by one phrase's
                        // end and the next one's start goes to the earlier phrase.
                        if (tImageMs in s..e) { containingIdx = i; break }
                    }
                    // 若未落入任何区间，选择距离最近的一段；距离相等取前一段落
                    containingIdx ?: run {
                        var bestIdx = -1
                        for (i in 0 until sortedPhrases.size - 1) {
                            val e = phraseEndMs(sortedPhrases[i])
                            val nextS = phraseStartMs(sortedPhrases[i + 1])
                            if (tImageMs > e && tImageMs < nextS) {
                                val dToPrev = tImageMs - e
                                val dToNext = nextS - tImageMs
                                // This applies only to gaps between neighbouring phrases. For
                                // example, with an end of 10000, a next start of 14000 and an
                                // image at 12000, both distances are 2000 and the tie goes to
                                // phrase i.
                                bestIdx = if (dToPrev <= dToNext) i else i + 1
                                break
                            }
                        }
                        // If no gap matches, the index stays null and the image is not attached
                        // anywhere.
                        if (bestIdx != -1) bestIdx else null
                    }
                }
                // 时间晚于最后结束：归属最后一段
                else -> sortedPhrases.lastIndex
            }

            if (targetIndex != null && targetIndex in sortedPhrases.indices) {
                val target = sortedPhrases[targetIndex]
                val identifier = img.identifier
                // Images with an empty identifier are skipped, and an identifier already on the
                // target phrase is not added twice.
                if (identifier.isNotEmpty() && target.images().none { it.readIdentifier() == identifier }) {
                    target.images().add(
                        PhraseImage(
                            identifier = identifier,
                            localPath = img.path ?: "",
                            uploadUrl = img.uploadedImageUrl ?: "",
                            sequence = seqIndex
                        )
                    )
                }
            }
        }
    }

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
            // The first phrase image with this URL wins, and its local path is returned as stored,
            // which may be an empty string.
            val image = phrase.images().firstOrNull { it.readUploadUrl() == imageUrl }
            if (image != null) {
                return image.readLocalPath()
            }
        }

        // 2. 再从 imageList（全量图片数据）中查找
        val imageBean = mState.value.imageList?.firstOrNull { it.uploadedImageUrl == imageUrl }
        if (imageBean != null) {
            Timber.tag("AudioTransImage").d("findPhraseImageLocalPathByUrl: 在imageList中找到图片，但不在transcribePhrasesList中，imageUrl=$imageUrl, localPath=${imageBean.path}, existInTrans=${imageBean.existInTrans}, existInSummary=${imageBean.existInSummary}")
            // Unlike the phrase lookup, an empty path here is reported as null.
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
        // Any exception below is only logged. Database writes already made before the failure are
        // kept.
        viewModelScope.launch(b1_2.c()) {
            try {
                Timber.d("handleSaveSummaryData: savedData=$savedData, isEditSummaryImg=$isEditSummaryImg")
                val dbHelper = AudioTranscriptionDbHelper.instance

                // 读取 summary
                val summary = savedData.optString("summary")

                // 获取当前 audioFileEntity
                val currentAudioFile = mState.value.currentItem

                // 如果 isEditSummaryImg 为 true，则处理图片
                if (isEditSummaryImg) {
                    Timber.tag("AudioTransImage").d("[debug] currentAudioFile = ${currentAudioFile?.asrStatus}")

                    val imgsArray = savedData.optJSONArray("imgs")
                    if (imgsArray != null) {
                        // 转成 List<String>，过滤空值
                        val imgUrlList = mutableListOf<String>()
                        Timber.d("handleSaveSummaryData: 提取的图片列表数量=${imgsArray.length()}")
                        for (i in 0 until imgsArray.length()) {
                            val imgUrl = imgsArray.optString(i)
                            // Empty or missing array entries are dropped before the batch update.
                            if (!imgUrl.isNullOrEmpty()) {
                                imgUrlList.add(imgUrl)
                                Timber.d("handleSaveSummaryData: 提取图片URL[$i]=$imgUrl")
                            }
                        }
                        Timber.d("[debug] test = ${imgUrlList.filter { it.isEmpty() }.size} imgUrlList= $imgUrlList imgsJson = $imgsArray")

                        // 批量更新图片
                        if (currentAudioFile?.asrStatus == 0 && imgUrlList.isNotEmpty()) {
                            dbHelper.updateRecordImgsBatchAwait(
                                audioId = currentAudioFile.id,
                                imgs = imgUrlList.toTypedArray()
                            )
                        }
                    } else {
                        Timber.d("[debug] imgsJson=$imgsArray")
                    }
                }

                if (summary.isNotEmpty()) {
                    // 更新 TranscribeSummary 表
                    val summaryFilePath = savedData.optString("md")

                    // The row for this audioId is updated or inserted, so each audio keeps one
                    // summary row. Ids of 0 or less are not written.
                    if (currentAudioFile?.id != null && currentAudioFile.id > 0) {
                        val audioId = currentAudioFile.id

                        // 检查是否已存在
                        if (dbHelper.existSummaryByAudioId(audioId)) {
                            dbHelper.updateSummary(audioId, summary, summaryFilePath)
                        } else {
                            dbHelper.addSummary(audioId, summary, summaryFilePath)
                        }
                        Timber.i("TranscribeSummary by audioId updated: audioId=$audioId")
                    }
                    // The in-memory summary is refreshed even when no database write happened.
                    fillSummary(summary)
                }

                // 处理修改后的 transcribe 数据
                val transcribeArray = savedData.optJSONArray("transcribe")
                // The array only acts as a flag. Text and images come from audioSessionList in the
                // current state.
                if (transcribeArray != null) {
                    // 重置段落图片状态
                    phraseList.forEach {
                        it.images().clear()
                    }
                    mState.value.audioSessionList.forEachIndexed { index, transcribeItem ->
                        val speakerName = transcribeItem.speaker

                        // Every phrase whose speaker matches gets this item's text and images.
                        // When several session items share a speaker, the later one overwrites.
                        phraseList.forEach { sessionItem ->
                            if (sessionItem.speakerName() == speakerName) {
                                // 更新文本段落数据
                                sessionItem.updateText(transcribeItem.trans_new.asr_full_text)

                                // The id is used only for logging here.
                                val audioId = currentAudioFile?.id ?: 0
                                Timber.tag("AudioTransImage").d("[debug] handleSaveSummaryData: 当前音频ID = $audioId")
                                // 解析并处理图片数据
                                if (transcribeItem.imgs.isNullOrEmpty()) {
                                    sessionItem.images().clear()
                                } else {
                                    sessionItem.replaceImages(transcribeItem.imgs)
                                }

                                Timber.d("[debug] 修改前 trans_new: ${transcribeItem.trans_new.asr_full_text}")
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
             // One line per phrase, joined by newlines. An empty phrase list gives an empty
             // string.
             return phraseList.joinToString(separator = "\n") { item ->
            "说话人：${item.speakerName()}，说话时间：${item.startEndTime()}，内容=${item.textField().text}"
        }.also {
            Timber.i("result==\n$it\n===")  }
    }

    /**
     * 构建总结请求内容
     */
    fun buildSummaryRequestJson(): String {
        val currentItem = mState.value.currentItem
        
        // 获取基本信息
        val title = currentItem?.fileName ?: titleState.value
        // duration is in seconds and is converted to milliseconds for formatting, e.g. 75 becomes
        // 75000.
        val duration = currentItem?.let { TimeUtils2.formatDurationHms(it.duration * 1000) } ?: ""
        val date = currentItem?.let { TimeUtils2.formatDateMinuteSlash(it.fileAdded) } ?: ""
        
        // A template prompt is sent only when a summary already exists. Otherwise it is null.
        val summaryPrompt = if (summaryText.value.isNotNullOrEmpty()) findTemplateByValue(defaultModel).value else null
        val req = SummaryRequestContent(title,summaryPrompt,duration,date)

        return  LiteJsonUtils2.instance.toJson2(req)
    }

    /**
     * 构建带图片的总结请求内容
     */
    fun buildSummaryRequestForImages(): String {
        val currentItem = mState.value.currentItem

        // 获取基本信息
        val title = currentItem?.fileName ?: titleState.value
        val duration = currentItem?.let { TimeUtils2.formatDurationHms(it.duration * 1000) } ?: ""
        val date = currentItem?.let { TimeUtils2.formatDateMinuteSlash(it.fileAdded) } ?: ""

        // 从 imageList 中筛选出 existInSummary == 0 的图片
        val images = mState.value.imageList?.filter { 
            it.existInSummary == 0 
        }?.mapNotNull { it.uploadedImageUrl?.takeIf { url -> url.isNotEmpty() } } ?: emptyList()
        
        val imgs =
            if (images.isNotEmpty()) { LiteJsonUtils2.instance.toJson2(images)} else null
        val req = SummaryRequestContent(
            title = title,
            prompt = findTemplateByValue(defaultModel).value,
            duration = duration,
            date = date,
            focusSpeakerIds = generateFocusSpeakersContentJson(),
            lastSummary = summaryText.value,
            images = imgs,
            isMelo = editingState.value
        )
        return  LiteJsonUtils2.instance.toJson2(req)
    }

    // 构建转写请求内容：每段的说话人、颜色、文本与图片地址
    fun buildTranscribedRequestJson():String {
        val pickList =  mutableListOf<TranscribedRequestContent>()
        phraseList.forEach {
            val list = mutableListOf<String>()
            it.images().mapNotNull { it.readUploadUrl().takeIf { url -> url.isNotEmpty() } }.forEach { list.add(it) }
            pickList.add(TranscribedRequestContent(
                speaker = it.speakerName(),
                speaker_color = SpeakerColorPicker.instance.colorFor(it.speakerName()).toArgb().toString(),
                content = it.textField().text,
                imgs =list
            ))
        }
        return LiteJsonUtils2.instance.toJson2(pickList)
    }

    fun getAudioPlayerController(): AudioPlayerController {
        return audioPlayer
    }

    override fun onTranscriptionStopped(taskId: String, filePath: String) {
        // Callbacks for other files are ignored. Only the item currently shown updates the dialog
        // state.
        if (mState.value.currentItem?.path == filePath) {
            Timber.i("当前音频上传开始: taskId=$taskId, filePath=$filePath")
            // 上传开始，更新状态为 Uploading
            dialogLiveData.postValue(SummaryUiState.Uploading(UploadingStatus.UPLOADING))
        }
    }

    override fun onTranscriptionStarted(
        taskId: String,
        filePath: String,
        summaryTaskId: String,
        template: String
    ) {
        // The summary task id is stored even when the callback is for another file.
        summaryTaskId.also { this.summaryTaskId.value = it }
        if (mState.value.currentItem?.path == filePath) {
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
        // Failures of other files are only ignored, not logged.
        if (mState.value.currentItem?.path == filePath) {
            Timber.e("当前音频转写失败: taskId=$taskId, filePath=$filePath, code=$errorCode, message=$errorMessage")
            onTranscribeFailed(errorCode)
        }
    }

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

        fun isCanShowTab(): Boolean {
            // A non-zero retryCount counts as content, so the tab can show after an error even
            // without text or summary.
            val hasAnyContent = phraseList.isNotEmpty() || summaryText.value.isNotEmpty() || retryCount != 0
            val isNotInitialLoading =  taskIdState.value.isEmpty() || hasAnyContent
            // Because hasAnyContent is required on both sides, the result equals hasAnyContent.
            val canShow =   isNotInitialLoading && hasAnyContent
            Timber.d("isCanShowTab called >>> $canShow, hasAnyContent:$hasAnyContent, isNotInitialLoading:$isNotInitialLoading, phraseList:${phraseList.isNotEmpty()}, summary:${summaryText.value.isNotEmpty()}, summaryErrorCode:${retryCount}")
            return canShow
        }

}
