/*
 * Keeps the chat screen's record lists in step with the speech engine's callbacks and the local
 * history database, and saves image files into the device gallery. Database reads run on the IO
 * dispatcher, and their results are copied into Compose snapshot lists on the main thread through
 * runOnMain. Engine callbacks start arriving once observerAiSpeechChat has registered the view
 * model. Most of them either update the last entry of _records when its dialogId matches the
 * incoming one, or append a new ChatRecord. Every instruction attached to a record goes through
 * appendInstruction, which bumps a counter so the UI can notice changes made inside a record.
 */
package com.xiaomi.aimiwear_ui.chat

import android.content.ContentValues
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.ai.api.Template
import com.xiaomi.ai.api.common.APIUtils
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.internal.database.ChatRecord
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.engine.listener.ISpeechChatListener
import com.xiaomi.aimiwear.sdk.aivs.net.OauthRetrofitFactory
import com.xiaomi.aimiwear.sdk.aivs.net.repository.OauthAccountRepository
import com.xiaomi.aimiwear.sdk.aivs.net.retrofit.service.OauthApiService
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear_ui.R
import com.xiaomi.aimiwear_ui.chat.webview.WebViewState
import com.lannerex.supervision.library.base.extension.requestPermissions
import com.xiaomi.aimiwear_ui.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.base.permission.PermissionHint
import com.lannerex.supervision.library.base.basecommon.permission.PermissionWrapper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Reduces ChatHistoryEvent into state and effects for the history screens, and also acts as the
 * engine's chat listener that builds the live conversation in _records.
 */
class BaseHistoryViewModel : BaseMVIViewModel<ChatHistoryState, ChatHistoryEffect, ChatHistoryEvent>(),
    ISpeechChatListener {
    /**
     * Paged history loaded from the database. history is a read-only view of the same snapshot
     * list, so Compose readers recompose when it changes. The reducer makes its writes through
     * runOnMain.
     */
    internal val _history = mutableStateListOf<ChatRecord>()
    val history: List<ChatRecord> = _history

    /**
     * Created on first database access, not when the view model is constructed.
     */
    internal val historyDbHelper: ChatHistoryDbHelper by lazy { ChatHistoryDbHelper() }
    private val _imageState = mutableStateOf<ImageState>(ImageState.Initial)
    val imageState: State<ImageState> = _imageState
    /**
     * Live conversation records. The last element is treated as the active dialog by isSameDialog,
     * so the order of appends decides whether a later callback merges into a record or creates a
     * new one.
     */
    internal val _records = mutableStateListOf<ChatRecord>()
    /**
     * instructionList is mutated in place inside a ChatRecord, which the snapshot list cannot see.
     * Observers read this counter instead, and appendInstruction increments it on every append.
     */
    private val _recordInstructionMutationCount = mutableStateOf(0)
    val recordInstructionMutationCount: State<Int> = _recordInstructionMutationCount
    val records: List<ChatRecord> = _records
    //卡储气泡中网页的加载状态
    val webViewState = mutableStateOf<WebViewState?>(null)
    private val _isImageTransfer = mutableStateOf(false)
    val isImageTransfer: State<Boolean> = _isImageTransfer

    override fun reduce(oldState: ChatHistoryState, event: ChatHistoryEvent) {
        when (event) {
            is ChatHistoryEvent.LoadChatRecord -> {
                // Loads at most PAGE_SIZE (100) records on IO and swaps them into _history on the
                // main thread. It then sets the first ChatHistoryState field to false, the same
                // copy(false) that hideLoading performs.
                viewModelScope.launch(Dispatchers.IO) {
                    val records = historyDbHelper.queryRecords(PAGE_SIZE)
                    runOnMain {
                        _history.clear()
                        _history.addAll(records)
                    }
                    setState(mState.value.copy(false))
                }
            }

            is ChatHistoryEvent.LoadStreamRecord -> {
                val sessionId = event.sessionId
                viewModelScope.launch(Dispatchers.IO) {
                    // Clearing and refilling happen in one main-thread block, so observers never
                    // see a half-replaced list for the session.
                    val records = historyDbHelper.queryStreamRecords(sessionId)
                    runOnMain {
                        _records.clear()
                        _records.addAll(records)
                    }
                }
            }

            is ChatHistoryEvent.Remove -> {
                if (LOG_DEBUG) {
                    mLogHooker?.d("${TAG_PREFIX}BaseHistoryViewModel", "remove item:${event.record}")
                }
                // A null record does nothing and shows no toast. Matches are collected with filter
                // before removal so neither list is modified while it is being iterated. Every
                // entry sharing the dialogId is removed, since one dialog can own several records.
                event.record?.let {
                    runOnMain {
                        _history.filter { record -> it.dialogId == record.dialogId }.forEach { _history.remove(it) }
                        _records.filter { record -> it.dialogId == record.dialogId }.forEach { _records.remove(it) }
                    }
                    // The database deletion runs in GlobalScope, so it is not cancelled when
                    // viewModelScope is cleared.
                    GlobalScope.launch {
                        historyDbHelper.removeRecord(it)
                    }
                    // The toast appears only when needToast is exactly true; null behaves like
                    // false.
                    if (event.needToast == true) {
                        sendEffect(
                            ChatHistoryEffect.Toast(
                                R.string.tips_delete_success
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Looks the record up in the database itself, so it works even when the dialog is not loaded
     * in _history. If nothing is found, nothing is deleted.
     */
    fun queryAndRemoveRecord(dialogId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            historyDbHelper.queryRecord(dialogId)?.let { historyDbHelper.removeRecord(it) }
        }
    }

    /**
     * Deletes from the database only those records currently present in _history with this
     * dialogId. Neither in-memory list is changed.
     */
    fun removeRecord(dialogId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            _history.filter { it.dialogId == dialogId }.forEach { historyDbHelper.removeRecord(it) }
        }
    }

    /**
     * Requests external storage permission and writes the file only when every requested
     * permission is granted. On denial with never-ask-again and no rationale, it shows a toast
     * plus a hint dialog that directs the user to grant access. Any other denial shows a generic
     * write-failure toast.
     */
    fun saveToGallery(fragment: Fragment, file: File) {
        fragment.requestPermissions(
            onGrantedCallback = { all, permissions ->
                aiLogi("saveToGallery all $all permissions $permissions")
                if (all) {
                    saveToGallery(file)
                }
            },
            onDeniedCallback = { never, permissions, rationale ->
                aiLogi("选择媒体页面 never $never permissions $permissions")
                if (never && !rationale) {
                    sendEffect(
                        ChatHistoryEffect.Toast(
                            R.string.denyForeverPlsAllow
                        )
                    )
                    PermissionHint.hintForNeverAllowPermission(
                        fragment,
                        permissions,
                        fragment.getString(R.string.hintStoragePermission),
                        confirmText = fragment.getString(R.string.authorize),
                    )
                } else {
                    sendEffect(
                        ChatHistoryEffect.Toast(
                            R.string.acquireWriteSDcardFailed
                        )
                    )
                }
            },
            alarmTitle = R.string.permissionStorageDesc,
            requirePermissionWrapper = *arrayOf(PermissionWrapper.EXTERNAL_STORAGE),

            )
    }

    /**
     * A missing file is ignored without a toast. A file already in the album by display name
     * counts as saved, so repeated saves do not create duplicates. Otherwise a new MediaStore
     * image row is inserted and the file bytes are streamed into it. Exceptions from the IO block
     * become saved = false, which shows the failure toast. The outer catch covers failures thrown
     * while launching the coroutine.
     */
    private fun saveToGallery(file: File) {
        aiLogi("SaveToGallery: ${file.exists()}")
        if (file.exists()) {
            try {
                viewModelScope.launch {
                    val saved = try { withContext(Dispatchers.IO) {
                        if (isInAlbum(file)) {
                            true
                        } else {
                            val resolver = LibContextHolder.context.contentResolver
                            val values = ContentValues().apply {
                                put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
                            }
                            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                            uri?.let { resolver.openOutputStream(it) }?.use { output ->
                                file.inputStream().use { input -> input.copyTo(output) }
                            }
                            // Success here depends only on the insert returning a uri; a null uri
                            // means nothing was written.
                            uri != null
                        }
                    } } catch (e: Exception) {
                        aiLogi("SaveToGallery: Failed to save image to gallery $e")
                        false
                    }
                    if (!saved) {
                        sendEffect(ChatHistoryEffect.Toast(R.string.libs_save_failed))
                    }
                }
            } catch (e: Exception) {
                aiLogi("SaveToGallery: Failed to save image to gallery $e")
                sendEffect(
                    ChatHistoryEffect.Toast(
                        R.string.libs_save_failed
                    )
                )
            }
        }
    }

    /**
     * Handles only final, non-streaming recognitions with a non-empty query and dialogId. For
     * example, partial results with isFinal = false are dropped, and results carrying a streamId
     * are handled elsewhere.
     */
    override fun onQueryRecognize(
        sessionId: String?,
        dialogId: String?,
        query: String?,
        isFinal: Boolean,
        isFromPostImageForLinkImgId: Boolean?,
        instructionJson: String?,
        streamId: String?
    ) {
        if (LOG_DEBUG) {
            mLogHooker?.d("${TAG_PREFIX}BaseHistoryViewModel", "onQueryRecognize:${sessionId},${dialogId},${query},${isFinal},${streamId}")
        }
        if (isFinal && streamId.isNullOrEmpty() && !query.isNullOrEmpty() && !dialogId.isNullOrEmpty()) {
            runOnMain {
                // A repeated final result for the active dialog overwrites the last record's query
                // instead of adding a second bubble. Its instruction gets a timestamp before being
                // appended.
                if (isSameDialog(dialogId)) {
                    if (LOG_DEBUG) {
                        mLogHooker?.d("${TAG_PREFIX}${javaClass.simpleName}", "onQueryRecognize update:${_records.lastOrNull()?.imageResponse?.value}")
                    }

                    _records.lastOrNull()?.let { record ->
                        record.query = query
                        instructionJson?.let {
                            appendInstruction(record, addTimeStampToJsonString(it))
                        }
                    }
                } else {
                    if (LOG_DEBUG) {
                        mLogHooker?.d("${TAG_PREFIX}${javaClass.simpleName}", "onQueryRecognize add:${query}")
                    }
                    _records.add(ChatRecord(sessionId = sessionId, dialogId = dialogId.orEmpty(), query = query).also {
                        instructionJson?.let { json ->
                            appendInstruction(it, addTimeStampToJsonString(json))
                        }
                    })
                }
            }
        }
    }

    /**
     * Keeps the image request id on the last record only when it belongs to the same dialog;
     * otherwise the id is dropped. onImageQAContent later reads this value.
     */
    override fun onImageQuery(
        dialogId: String?,
        requestId: String,
        instructionJson: String?,
    ) {
        if (LOG_DEBUG) {
            mLogHooker?.d("${TAG_PREFIX}BaseHistoryViewModel", "onImageQuery:${dialogId},${requestId}")
        }
        runOnMain {
            if (isSameDialog(dialogId)) {
                _records.lastOrNull()?.imageResponse?.value = requestId
                if (LOG_DEBUG) {
                    mLogHooker?.d("${TAG_PREFIX}${javaClass.simpleName}", "onImageQuery isSameDialog ${_records.lastOrNull()}")
                }
            }
        }
    }

    /**
     * Either stores the answer text on the active record or starts a new record carrying it.
     * Instructions from this callback are appended without adding a timestamp.
     */
    override fun onTextResponseSynthesizer(
        sessionId: String?,
        dialogId: String?,
        result: String?,
        isFinal: Boolean,
        instructionJson: String?,
        streamId: String?
    ) {
        if (LOG_DEBUG) {
            mLogHooker?.d("${TAG_PREFIX}BaseHistoryViewModel", "onTextResponseSynthesizer:${dialogId},${isFinal},${streamId},$instructionJson")
        }
        val sysExceptionInstruction = isSysExceptionInstruction(instructionJson)
        // Operator precedence makes this (isFinal && streamId empty) || sysException. A
        // System.Exception instruction is therefore accepted even when it is not final or belongs
        // to a stream.
        if (isFinal && streamId.isNullOrEmpty() || sysExceptionInstruction) {
            // Plain substring match on the raw JSON. A toast response only flags the record and
            // leaves the answer text as it was.
            val toastStream = instructionJson?.contains("Template.ToastStream") ?: false
            runOnMain {
                if (!result.isNullOrEmpty() && !dialogId.isNullOrEmpty()) {
                    if (isSameDialog(dialogId)) {
                        if (LOG_DEBUG) {
                            mLogHooker?.d(
                                "${TAG_PREFIX}BaseHistoryViewModel",
                                "onResponseSynthesizer updateAiAnswer $toastStream,$result,${!toastStream && _records.lastOrNull()?.responseContent?.value.isNullOrEmpty()}"
                            )
                        }
                        if (toastStream) {
                            _records.lastOrNull()?.toast = true
                        } else {
                            _records.lastOrNull()?.responseContent?.value = result
                        }
                        instructionJson?.let { json ->
                            _records.lastOrNull()?.let { appendInstruction(it, json) }
                        }
                    } else {
                        if (LOG_DEBUG) {
                            mLogHooker?.d("${TAG_PREFIX}${javaClass.simpleName}", "onResponseSynthesizer record update onUnitAnswer true")
                        }
                        // A response for a dialog other than the last record's starts a new record
                        // whose response is the result text.
                        _records.add(ChatRecord(sessionId = sessionId, dialogId = dialogId, response = result).also {
                            instructionJson?.let { json ->
                                appendInstruction(it, json)
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Attaches image ids to an image-QA instruction and appends it to the active record. The id
     * comes first from the record's imageResponse (set by onImageQuery) and otherwise from the
     * engine's request id for the dialog. The payload is cast to Template.ImageQAContent, so the
     * instruction is expected to carry that type. The mutated instruction is then serialised with
     * a timestamp.
     */
    override fun onImageQAContent(
        dialogId: String?,
        sessionId: String?,
        imgInstruction: Instruction<*>?,
    ) {
        if (LOG_DEBUG) {
            mLogHooker?.d("${TAG_PREFIX}BaseHistoryViewModel", "onImageQAContent:${sessionId},${dialogId},${sessionId}")
        }
        runOnMain {
            if (isSameDialog(dialogId)) {
                _records.lastOrNull()?.let { record ->
                    val imgId = _records.lastOrNull()?.imageResponse?.value ?: AiSpeechEngine.INSTANCE.getImageRequestId(dialogId)
                    if (LOG_DEBUG) {
                        mLogHooker?.d("${TAG_PREFIX}${javaClass.simpleName}", "onImageQAContent requestId:${imgId}")
                    }
                    if (imgId != null && imgInstruction != null) {
                        imgInstruction.payload?.let {
                            (it as Template.ImageQAContent).holdImgIds = mutableListOf(imgId)
                        }
                    }
                    imgInstruction?.let {
                        appendInstruction(record, addTimeStampToJsonString(imgInstruction.toString()))
                    }
                }
            }
        }
    }

    /**
     * A null dialogId is ignored. Otherwise a card record with messageType 3 is always appended,
     * without an isSameDialog check.
     */
    override fun onStreamDialogEnter(
        sessionId: String?,
        dialogId: String?,
        streamType: String,
        streamId: String,
        cardConfig: Triple<String, String, String>?,
        pageConfig: Triple<String, String, String>?,
        instructionJson: String?,
    ) {
        if (LOG_DEBUG) {
            mLogHooker?.d(
                "${TAG_PREFIX}BaseHistoryViewModel",
                "onStreamDialogEnter:${dialogId},${sessionId},${streamId},${cardConfig},${pageConfig}"
            )
        }

        if (dialogId != null) {
            runOnMain {
                //card starting
                val startTitle = cardConfig?.first ?: LibContextHolder.context.getString(R.string.title_message_standby)
                val startContent = cardConfig?.second ?: LibContextHolder.context.getString(R.string.tip_standby)
                val startImg = when (streamType) {
                    "Standby" -> ""
                    else -> cardConfig?.third
                }
                _records.add(
                    ChatRecord(
                        messageType = 3,
                        sessionId = sessionId,
                        dialogId = dialogId,
                        title = startTitle,
                        description = startContent,
                        iconUrl = startImg,
                    ).apply {
                        instructionJson?.let {
                            appendInstruction(this, it)
                        }
                    })
            }
        }
    }

    /**
     * Utterance playback events do not change any record.
     */
    override fun onUtteranceStart(utteranceId: String?, isUrl: Boolean, isLocalCorpus: Boolean) {}

    override fun onUtteranceDone(utteranceId: String?, isUrl: Boolean, isLocalCorpus: Boolean) {}

    override fun onUtteranceStop(utteranceId: String?, isUrl: Boolean) {}

    override fun onAlipayTextResponseSynthesizer(
        sessionId: String?,
        dialogId: String?,
        result: String?,
        isFinal: Boolean,
        instructionJson: String?,
        streamId: String?,
    ) {
        //no-op
    }

    /**
     * Always appends a new record, even when the last record has the same dialog. The record holds
     * only the ids and the raw instruction JSON, and a null dialogId becomes an empty string.
     */
    override fun onParkingCard(
        dialogId: String?,
        sessionId: String?,
        title: String,
        subTitle: String,
        url: String,
        instructionJson: String?,
    ) {
        runOnMain {
            val parkingCardInstance: ChatRecord = ChatRecord(sessionId = sessionId, dialogId = dialogId.orEmpty()).apply {
                if (instructionJson != null) {
                    appendInstruction(this, instructionJson)
                }
            }
            _records.add(parkingCardInstance)
        }
    }

    /**
     * Drops every in-memory record of the dialog on the main thread. This method leaves the
     * database untouched.
     */
    override fun onDialogIllegal(sessionId: String?, dialogId: String?) {
        if (LOG_DEBUG) {
            mLogHooker?.d("${TAG_PREFIX}BaseHistoryViewModel", "onDialogIllegal:${sessionId},${dialogId}")
        }
        MainScope().launch() {
            _records.filter { it.dialogId == dialogId }.forEach { _records.remove(it) }
        }
    }

    /**
     * Follows the same merge-or-append rule as recognition. An empty text or dialogId is ignored,
     * and the instruction is appended without a timestamp.
     */
    override fun onResponseBottomExplain(
        sessionId: String?,
        dialogId: String?,
        bottomExplain: String?,
        instructionJson: String?,
    ) {
        if (LOG_DEBUG) {
            mLogHooker?.d("${TAG_PREFIX}BaseHistoryViewModel", "onResponseBottomExplain:${dialogId},${bottomExplain}")
        }
        if (!bottomExplain.isNullOrEmpty() && !dialogId.isNullOrEmpty()) {
            runOnMain {
                if (isSameDialog(dialogId)) {
                    if (LOG_DEBUG) {
                        mLogHooker?.d("${TAG_PREFIX}${javaClass.simpleName}", "onResponseSynthesizer bottomExplain update $bottomExplain")
                    }
                    _records.lastOrNull()?.bottomExplain = bottomExplain
                    instructionJson?.let { json ->
                        _records.lastOrNull()?.let { appendInstruction(it, json) }
                    }
                } else {
                    _records.add(ChatRecord(sessionId = sessionId, dialogId = dialogId.orEmpty(), bottomExplain = bottomExplain).also {
                        instructionJson?.let { json ->
                            appendInstruction(it, json)
                        }
                    })
                }
            }
        }
    }

    /**
     * Empty ids or JSON are ignored. PassbyFrontEndData instructions are rewritten first, and a
     * null rewrite drops the instruction entirely. The timestamp is taken here, before the switch
     * to the main thread.
     */
    override fun onChatHistoryInstruction(
        dialogId: String?,
        sessionId: String?,
        instructionJson: String?,
    ) {
        if (dialogId.isNullOrEmpty()) return
        if (instructionJson.isNullOrEmpty()) return

        // 预处理 instructionJson，处理 PassbyFrontEndData 中的 ImageQAContent
        var processedInstructionJson: String? = instructionJson
        if (instructionJson.contains("Template.PassbyFrontEndData")) {
            processedInstructionJson = processPassbyFrontEndDataInstruction(dialogId, instructionJson)
            if (processedInstructionJson == null) return
        }

        val instructionJsonWithTimestamp = addTimeStampToJsonString(processedInstructionJson)
        runOnMain {
            if (isSameDialog(dialogId)) {
                _records.lastOrNull()?.let { appendInstruction(it, instructionJsonWithTimestamp) }
            } else {
                _records.add(ChatRecord(sessionId = sessionId, dialogId = dialogId).also {
                    appendInstruction(it, instructionJsonWithTimestamp)
                })
            }
        }
    }

    // 处理 AiSpeechInstruction 中的 PassbyFrontEndData
    internal fun processPassbyFrontEndDataInstruction(dialogId: String, instructionJson: String): String? {
        try {
            // 使用 APIUtils 解析 instruction
            val message = APIUtils.readInstruction(instructionJson)
            // A payload of another type makes this cast throw, and the catch below turns that into
            // null.
            val payLoad = (message.payload as Template.PassbyFrontEndData?) ?: return null // 边界：无 payload，返回 null 不缓存
            // 获取并解析 instructions JSON 字符串
            val instructionsJson = payLoad.instructions
            val innerInstructions = APIUtils.readInstructions(instructionsJson)
            
            // 迭代处理所有内部指令，查找 ImageQAContent
            var modified = false
            for (innerMessage in innerInstructions) {
                val fillPlaceHolder = innerMessage?.payload
                // 检查 payload 是否是 FillPlaceHolder
                if (fillPlaceHolder is Template.FillPlaceHolder) {
                    // 获取 FillPlaceHolder 的 instructions 并解析
                    val placeHolderInstructionsJson = fillPlaceHolder.instructions
                    val placeHolderMessages = APIUtils.readInstructions(placeHolderInstructionsJson)
                    
                    // 检查是否包含 ImageQAContent
                    for (placeHolderMessage in placeHolderMessages) {
                        val imageQAContent = placeHolderMessage?.payload
                        // 检查 payload 是否是 ImageQAContent
                        if (imageQAContent is Template.ImageQAContent) {
                            val imageRequestId = AiSpeechEngine.INSTANCE.getImageRequestId(dialogId)
                            if (LOG_DEBUG) {
                                mLogHooker?.d(
                                    "${TAG_PREFIX}BaseHistoryViewModel",
                                    "PassbyFrontEndData3 onImageQAContent: ImgId $imageRequestId"
                                )
                            }

                            if (imageRequestId != null) {
                                imageQAContent.holdImgIds = mutableListOf(imageRequestId)
                            }
                            modified = true
                        }
                    }
                    
                    // 更新 FillPlaceHolder 的 instructions
                    fillPlaceHolder.instructions = APIUtils.writeInstructions(placeHolderMessages)
                }
            }

            if (modified) {
                // 边界：更新 instructions，重构 JSON
                payLoad.instructions = APIUtils.writeInstructions(innerInstructions)
                return message.toString()
            } else {
                // 边界：无 ImageQAContent，返回原 JSON
                return instructionJson
            }
        } catch (e: Exception) {
            // Any parse or cast failure yields null, which makes onChatHistoryInstruction discard
            // the instruction.
            aiLogW("BaseHistoryViewModel", "processPassbyFrontEndDataInstruction parse error: $e")
            return null // 边界：解析异常，返回 null 不缓存
        }
    }

    /**
     * Sets the first ChatHistoryState field to false while keeping the other fields.
     */
    fun hideLoading() {
        if (LOG_DEBUG) {
            mLogHooker?.d("${TAG_PREFIX}BaseHistoryViewModel", "hideLoading")
        }
        setState(
            (mState.value).copy(
                false
            )
        )
    }

    /**
     * Suspends until the IO-context call has run on a fresh JSONObject, then returns that same
     * object.
     */
    suspend fun getLocalUserInfo(): JSONObject {
        val local = JSONObject()
        withContext(Dispatchers.IO) {
            getLocalUserInfo(local)
        }
        return local
    }

    override fun addToChatHistory(
        sessionId: String?,
        dialogId: String,
        content: String,
        type: Int,
        timestamp: Long,
        isAgent: Boolean,
        isAiGenerate: Boolean,
    ) {
        //no-op
    }

    /**
     * On the main thread the block runs synchronously, so the caller sees the change at once. From
     * other threads it is posted with Main.immediate in viewModelScope, so it does not run if that
     * scope has been cancelled. All snapshot-list writes in the callbacks go through here.
     */
    private fun runOnMain(block: () -> Unit) {
        val isMainThread = Looper.myLooper() == Looper.getMainLooper()
        if (isMainThread) {
            block()
        } else {
            viewModelScope.launch(Dispatchers.Main.immediate) {
                block()
            }
        }
    }

    // 追加指令到记录并通知指令列表发生变化
    internal fun appendInstruction(record: ChatRecord, instruction: String) {
        // When instructionList is null the instruction is lost, but the counter still increments.
        record.instructionList?.add(instruction)
        _recordInstructionMutationCount.value += 1
    }

    /**
     * Compares only against the last record. With an empty list and a null dialogId this returns
     * true, because both sides are null. The callers that skip null checks then find no last
     * record and do nothing.
     */
    internal fun isSameDialog(dialogId: String?): Boolean {
        return _records.lastOrNull()?.dialogId == dialogId
    }

    // 按文件名查询相册中是否已存在该图片
    internal fun isInAlbum(file: File): Boolean {
        val contentResolver = LibContextHolder.context.contentResolver
        val projection = arrayOf("_id", "_display_name")
        val selectionArgs = arrayOf(file.name)
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            "_display_name = ?",
            selectionArgs,
            null
        ).use { cursor ->
            if (cursor != null && cursor.count > 0) {
                return true
            }
        }
        return false
    }

    /**
     * PAGE_SIZE caps the history query at 100 rows. oauthAccountRepository is a single instance
     * shared by every view model, built when the companion object is first initialised.
     */
    companion object {
        private const val DELAY_TIME: Long = 260

        private const val PAGE_SIZE: Long = 100

        private const val TIME_OUT: Long = 12000 //12s
        private const val MINIMUM_TIME_OUT: Long = 300000 //5min
        internal val oauthAccountRepository = OauthAccountRepository(
            OauthRetrofitFactory.provideService(OauthApiService::class.java)
        )
    }

    /**
     * Returns true only when header.namespace is "System" and header.name is "Exception". Blank
     * input or the literal string "null" returns false. Parse or type errors are logged and also
     * give false.
     */
    private fun isSysExceptionInstruction(instructionJson: String?): Boolean {
        if (instructionJson.isNullOrBlank() || instructionJson == "null") return false

        try {
            val jsonObject = Gson().fromJson(instructionJson, JsonObject::class.java)
            if (jsonObject.has("header") && jsonObject["header"].isJsonObject) {
                val header = jsonObject.getAsJsonObject("header")
                val namespace = header["namespace"]?.asString
                val name = header["name"]?.asString
                if (namespace == "System" && name == "Exception") return true
            }
        } catch (e: Exception) {
            aiLogE("解析 instructionJson 失败: $instructionJson", e)
        }
        return false
    }

    override fun initUiState(): ChatHistoryState = ChatHistoryState()

    /**
     * Blank input or the literal "null" becomes "{}". Otherwise header.timestamp is added or
     * overwritten with the current epoch milliseconds. For example, {"header":{"name":"X"}}
     * becomes {"header":{"name":"X","timestamp":<now>}}. JSON without a header object is
     * re-serialised with no new field. Malformed JSON is not caught here, so the Gson exception
     * reaches the caller.
     */
    internal fun addTimeStampToJsonString(instructionJson: String?): String {
        if (instructionJson.isNullOrBlank() || instructionJson == "null") {
            aiLogW("Invalid instruction JSON: $instructionJson")
            return "{}"
        }
        val timestamp = System.currentTimeMillis()
        val gson = Gson()
        // 解析JSON字符串
        val jsonObject = gson.fromJson(instructionJson, JsonObject::class.java)
        if (jsonObject.has("header") && jsonObject["header"].isJsonObject) {
            val header = jsonObject.getAsJsonObject("header")
            header.addProperty("timestamp", timestamp)
        }
        // 重新转换为JSON字符串
        return jsonObject.toString()
    }

    /**
     * The callbacks above reach this view model only after it is registered here under the key
     * "ChatHistory". The given lifecycle is handed to the engine together with the listener.
     */
    fun observerAiSpeechChat(lifecycle: Lifecycle) {
        if (LOG_DEBUG) {
            mLogHooker?.d("${TAG_PREFIX}BaseHistoryViewModel", "observerAiSpeechChat")
        }
        AiSpeechEngine.INSTANCE.addChatDataObserver("ChatHistory", lifecycle, this)
    }
}
