/*
 * Listens to the speech engine's chat callbacks, keeps only the final, non-empty results, and
 * queues each one for storage through the chat-history helper's serialScope, or runs it on the
 * main dispatcher. At the same time it builds one ChatImageCache out of a dialog's recognised
 * query, its image request id and its text response. Once all three are set, checkAllValid sends
 * event 7 to the app. init has to run first, because it registers the listener and creates the
 * lateinit helper that most callbacks use. addToChatHistory turns plain text into a generated
 * instruction and feeds it back through the same callbacks, so added entries are stored the same
 * way as engine entries.
 */
package com.xiaomi.aimiwear_ui.service

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.engine.listener.ISpeechChatListener
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrack
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackEvent
import com.xiaomi.aimiwear.sdk.aivs.track.EventTrackKv
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear_ui.chat.ChatHistoryDbHelper
import java.util.UUID
import kotlin.Triple
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object MiLiteComponent {

    /**
     * Assigned only in init; any callback or caller that reads it before then gets Kotlin's
     * UninitializedPropertyAccessException.
     */
    lateinit var chatHistoryDbHelper: ChatHistoryDbHelper

    /**
     * Collects state across several callbacks for the dialog of the latest final query; only
     * clearChatCache empties it.
     */
    private val chatImageCache = ChatImageCache()
    /**
     * Nothing in this object assigns it; clearAgentCache and agentImageInfo both handle null.
     */
    internal var agentImageCache: AgentImageCache? = null

    private val chatObserver = object : ISpeechChatListener {
        override fun onDialogIllegal(sessionId: String?, dialogId: String?) {
            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}MiLiteComponent", "onDialogIllegal")
            // MainScope runs handleDialogIllegal on the main dispatcher, not on the helper's
            // serialScope.
            MainScope().launch {
                handleDialogIllegal(dialogId)
            }
        }

        override fun onQueryRecognize(
            sessionId: String?,
            dialogId: String?,
            query: String?,
            isFinal: Boolean,
            isFromPostImageForLinkImgId: Boolean?,
            instructionJson: String?,
            streamId: String?
        ) {
            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}MiLiteComponent", "onQueryRecognize:$sessionId,$dialogId,$query,$isFinal,$streamId")
            // Partial recognitions are ignored; a final result is also dropped when its dialogId
            // is null or its query is null or empty.
            if (isFinal) {
                if (dialogId == null) return
                query?.takeIf { it.isNotEmpty() } ?: return

                chatHistoryDbHelper.serialScope.launch {
                    onQueryRecognize(
                        dialogId,
                        sessionId,
                        isFromPostImageForLinkImgId,
                        query,
                        streamId,
                        instructionJson
                    )
                }

                // Set right away, outside the coroutine, so a text response or image query
                // arriving next for this dialog already matches, even if the stored record has not
                // been written yet.
                chatImageCache.queryDialogId = dialogId
                chatImageCache.query = query
            }
        }

        override fun onAlipayTextResponseSynthesizer(
            sessionId: String?,
            dialogId: String?,
            result: String?,
            isFinal: Boolean,
            instructionJson: String?,
            streamId: String?
        ) {
            if (LOG_DEBUG) mLogHooker?.d("$TAG_PREFIX", "onAlipayTextResponseSynthesizer:$dialogId,$isFinal,$streamId")
            // Unlike onTextResponseSynthesizer, the instruction JSON is stored without a timestamp
            // and the image cache is not touched.
            if (!isFinal) return
            if (dialogId == null) return
            result ?: return

            chatHistoryDbHelper.serialScope.launch {
                saveAlipayTextResponse(
                    dialogId,
                    sessionId,
                    result,
                    streamId,
                    instructionJson
                )
            }
        }

        override fun onTextResponseSynthesizer(
            sessionId: String?,
            dialogId: String?,
            result: String?,
            isFinal: Boolean,
            instructionJson: String?,
            streamId: String?
        ) {
            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}MiLiteComponent", "onTextResponseSynthesizer:dialogId=$dialogId,isFinal=$isFinal,$streamId")
            if (!isFinal) return
            if (dialogId == null) return
            result ?: return

            // Toast-stream responses arrive in pieces, so below they are appended to the cached
            // response instead of replacing it.
            val isToast =
                instructionJson?.contains("""Template.ToastStream""") ?: false

            // Adds the current time to the instruction's header before storing it; a malformed
            // JSON string makes Gson throw right here in the callback.
            val jstring: String? = instructionJson?.let { addTimeStampToJsonString(it) }
            chatHistoryDbHelper.serialScope.launch {
                // The launching coroutine scope is passed as the first argument.
                onTextResponseSynthesizer(this, dialogId, sessionId, jstring, isToast, result)
            }

            val imageInfoDialogId = chatImageCache.queryDialogId
            this.aiLogi("MiLiteComponent", "onTextResponseSynthesizer, chatImageCache dialogId = $imageInfoDialogId")
            // Updates the cache only for a non-empty dialogId, and only if no query dialog is
            // recorded yet or it is the same dialog. Example: cache holds "d1", a response for
            // "d2" is ignored.
            if ((dialogId.isNotEmpty() && imageInfoDialogId.isNullOrEmpty()) ||
                (dialogId.isNotEmpty() && imageInfoDialogId == dialogId)) {
                // Example: toast finals "Hel" then "lo" leave "Hello"; a non-toast final replaces
                // whatever was there.
                chatImageCache.responseContent = if (isToast) {
                    chatImageCache.responseContent.orEmpty() + result
                } else {
                    result
                }
                checkAllValid(dialogId)
            }
        }

        override fun onImageQAContent(
            dialogId: String?,
            sessionId: String?,
            imgInstruction: Instruction<*>?
        ) {
            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}MiLiteComponent", "onImageQAContent:$sessionId,$dialogId,$sessionId,$imgInstruction")
            // The dialogId is passed twice, in the second and fourth positions.
            if (dialogId == null) return

            chatHistoryDbHelper.serialScope.launch {
                onImageQAContent(
                    dialogId,
                    sessionId,
                    imgInstruction,
                    dialogId
                )
            }
        }

        override fun onImageQuery(dialogId: String?, requestId: String, instructionJson: String?) {
            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}MiLiteComponent", "onImageQuery:$dialogId,$requestId")

            MainScope().launch {
                // The split-out store step (OnImageQuery.kt); unqualified, the call would be this override again.
                com.xiaomi.aimiwear_ui.service.onImageQuery(dialogId, requestId, instructionJson)
            }

            val imageInfoDialogId = chatImageCache.queryDialogId
            this.aiLogi("MiLiteComponent", "onImageQuery, chatImageCache dialogId = $imageInfoDialogId")
            // Uses the same dialog-matching rule as onTextResponseSynthesizer, written here for a
            // nullable dialogId.
            if ((dialogId.isNullOrEmpty().not() && imageInfoDialogId.isNullOrEmpty()) ||
                (dialogId.isNullOrEmpty().not() && imageInfoDialogId == dialogId)) {
                // The request id itself is what counts as the image part of the triple that
                // isAllValid checks.
                chatImageCache.imageResponse = requestId
                checkAllValid(dialogId)
            }
        }

        override fun onStreamDialogEnter(
            sessionId: String?,
            dialogId: String?,
            streamType: String,
            streamId: String,
            cardConfig: Triple<String, String, String>?,
            pageConfig: Triple<String, String, String>?,
            instructionJson: String?
        ) {
            // No logging or null filtering here; the nullable ids and both card and page triples
            // go through unchanged.
            MainScope().launch {
                onStreamDialogEnter(cardConfig, pageConfig, sessionId, streamId, dialogId, streamType, instructionJson)
            }
        }

        // Only defers to the interface's default behaviour, as do the three utterance overrides
        // below.
        override fun onLocalMemory(sessionId: String?, localMemoryText: String?) {
            super.onLocalMemory(sessionId, localMemoryText)
        }

        override fun onChatHistoryInstruction(
            dialogId: String?,
            sessionId: String?,
            instructionJson: String?
        ) {
            if (LOG_DEBUG) mLogHooker?.d("$TAG_PREFIX", "onChatHistoryInstruction：$dialogId, $sessionId,$instructionJson")

            // A null dialogId drops the record; a null sessionId or instructionJson is passed on
            // as is.
            dialogId ?: return
            chatHistoryDbHelper.serialScope.launch {
                saveInstructionRecord(
                    dialogId,
                    sessionId,
                    instructionJson
                )
            }
        }

        override fun onUtteranceStart(sessionId: String?, isFinal: Boolean, isAgent: Boolean) {
            super.onUtteranceStart(sessionId, isFinal, isAgent)
        }

        override fun onUtteranceStop(sessionId: String?, isFinal: Boolean) {
            super.onUtteranceStop(sessionId, isFinal)
        }

        override fun onUtteranceDone(sessionId: String?, isFinal: Boolean, isAgent: Boolean) {
            super.onUtteranceDone(sessionId, isFinal, isAgent)
        }

        override fun onResponseBottomExplain(
            sessionId: String?,
            dialogId: String?,
            bottomExplain: String?,
            instructionJson: String?
        ) {
            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}MiLiteComponent", "onResponseBottomExplain:$dialogId,$bottomExplain")
            if (dialogId == null) return
            // An empty or missing explanation is not stored.
            bottomExplain?.takeIf { it.isNotEmpty() } ?: return

            val jstring: String? = instructionJson?.let { addTimeStampToJsonString(it) }
            chatHistoryDbHelper.serialScope.launch {
                onResponseBottomExplain(
                    dialogId,
                    sessionId,
                    jstring,
                    bottomExplain
                )
            }
        }

        override fun addToChatHistory(
            sessionId: String?,
            dialogId: String,
            content: String,
            type: Int,
            timestamp: Long,
            isAgent: Boolean,
            isAiGenerate: Boolean
        ) {
            if (LOG_DEBUG) mLogHooker?.d("$TAG_PREFIX", "addToChatHistory:$sessionId,$dialogId,$type, isAiGenerate=$isAiGenerate")
            // A fresh random id for each added entry, used as the request id of the generated
            // instruction.
            val requestId = UUID.randomUUID().toString()
            // Type 0 is stored as an assistant response built from a toast-stream instruction;
            // every other type is stored as a user query.
            if (type == 0) {
                val generateInstruction = AiSpeechEngine.INSTANCE.generateToastStreamInstruction(
                    content,
                    requestId,
                    dialogId
                )
                // Ties the generated instruction to the session through its transaction id; with
                // no session the header keeps whatever the engine generated.
                if (sessionId != null) {
                    (generateInstruction.header as InstructionHeader).setTransactionId(sessionId)
                }
                if (LOG_DEBUG) mLogHooker?.d("$TAG_PREFIX", "addToChatHistory:$sessionId,$dialogId,$type")
                if (isAgent) {
                    // Called with isFinal true, so it always passes the finality filter; agent
                    // entries carry the literal stream id "streamId".
                    onAlipayTextResponseSynthesizer(
                        sessionId, dialogId,
                        content, true,
                        generateInstruction.toString(),
                        "streamId"
                    )
                    // 是否需要传递生成按钮的显示数据
                    if (isAiGenerate) {
                        // Stores a second response for the same dialog and content, whose
                        // instruction comes from generateAIGenerateInstruction under its own
                        // random id.
                        val generateAIGenerateId = UUID.randomUUID().toString()
                        val generateAIGenerateInstruction =
                            AiSpeechEngine.INSTANCE.generateAIGenerateInstruction(
                                generateAIGenerateId,
                                dialogId
                            )
                        if (sessionId != null) {
                            (generateAIGenerateInstruction.header as InstructionHeader).setTransactionId(sessionId)
                        }
                        onAlipayTextResponseSynthesizer(
                            sessionId, dialogId,
                            content, true,
                            generateAIGenerateInstruction.toString(),
                            "streamId"
                        )
                    }
                } else {
                    // Non-agent responses leave streamId to the interface's default value.
                    onAlipayTextResponseSynthesizer(
                        sessionId, dialogId, content, true,
                        generateInstruction.toString()
                    )
                }
            } else {
                val queryInstruction = AiSpeechEngine.INSTANCE.generateQueryInstruction(
                    content,
                    requestId,
                    dialogId
                )
                if (sessionId != null) {
                    (queryInstruction.header as InstructionHeader).setTransactionId(sessionId)
                }
                if (isAgent) {
                    // Going through onQueryRecognize also updates chatImageCache's query and
                    // dialog id, just as a recognised voice query would.
                    onQueryRecognize(
                        sessionId, dialogId, content, true,
                        instructionJson = queryInstruction.toString(),
                        streamId = "streamId"
                    )
                } else {
                    onQueryRecognize(
                        sessionId, dialogId, content, true,
                        instructionJson = queryInstruction.toString()
                    )
                }
            }
        }

        override fun onParkingCard(
            dialogId: String?,
            sessionId: String?,
            title: String,
            subTitle: String,
            url: String,
            instructionJson: String?
        ) {
            if (LOG_DEBUG) mLogHooker?.d("$TAG_PREFIX", "onParkingCard：$dialogId, $sessionId")
            if (dialogId == null) return

            chatHistoryDbHelper.serialScope.launch {
                // Only the instruction JSON is stored; title, subTitle and url are not forwarded.
                onParkingCard(
                    dialogId,
                    sessionId,
                    instructionJson
                )
            }
        }
    }

    fun init(context: Context, lifecycleOwner: LifecycleOwner?) {
        if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}MiLiteComponent", "init")
        // The application context is stored rather than the context passed in.
        AiSpeechEngine.INSTANCE.appContext = context.applicationContext
        // Registers under the key "MiLite"; a null lifecycleOwner passes a null lifecycle to the
        // engine.
        AiSpeechEngine.INSTANCE.addChatDataObserver(
            "MiLite",
            lifecycleOwner?.lifecycle,
            chatObserver
        )
        // Created after registration; callbacks launched from now on use this helper.
        chatHistoryDbHelper = ChatHistoryDbHelper()
    }

    fun addMainActivityLifecycleObserver(
        lifecycleOwner: LifecycleOwner,
        isPageLoad: LiveData<Boolean>
    ) {
        // Adds a lifecycle observer for the page and collects isPageLoad in lifecycleScope, which
        // Android cancels when the owner is destroyed.
        lifecycleOwner.lifecycle.addObserver(
            MainActivityLifecycleObserver(
                isPageLoad,
                lifecycleOwner
            )
        )
        lifecycleOwner.lifecycleScope.launch {
            observePageLoad(isPageLoad, lifecycleOwner)
        }
    }

    /**
     * Sends the event again on each call while the cache is valid, so a later toast chunk for the
     * same dialog triggers it once more. The dialogId fills both id arguments.
     */
    fun checkAllValid(dialogId: String?) {
        this.aiLogi("MiLiteComponent", "checkAllValid, query = ${chatImageCache.query}, " + "imageResponse = ${chatImageCache.imageResponse}, " + "responseContent = ${chatImageCache.responseContent}")
        if (chatImageCache.isAllValid()) {
            this.aiLogi("MiLiteComponent", "checkAllValid, chatImageCache is all valid")
            AiSpeechEngine.INSTANCE.sendEventToApp(dialogId, dialogId, 7)
        }
    }

    fun clearChatCache() {
        chatImageCache.clear()
    }

    private var ttsFirstChunkDialogId: String? = null

    /**
     * Once the glasses sync as online, reports the time the current dialog's first TTS packet
     * arrived, once per dialog and only if the engine recorded it.
     */
    fun uploadTtsFirstChunkData() {
        // The second element of getCurrentId is the dialog id; without a current dialog nothing is
        // reported.
        val dialogId = AiSpeechEngine.INSTANCE.getCurrentId().second ?: return
        // Remembers the last reported dialog so repeated calls for the same dialog upload only
        // once.
        if (dialogId == ttsFirstChunkDialogId) return
        // Reports nothing until the engine has tracked a first-packet time for this dialog; the id
        // is marked as reported only after that.
        val firstChunkTime = EventTrack.currentParams(dialogId)[EventTrackKv.TTS_FIRST_PACK_RECEIVED.point()] ?: return
        ttsFirstChunkDialogId = dialogId
        AiSpeechEngine.INSTANCE.onSpeechEventTrack(
            EventTrackEvent.EXECUTE.point(),
            mapOf(EventTrackKv.STATE_REQUEST_ID.point() to dialogId, EventTrackKv.TTS_FIRST_PACK_RECEIVED.point() to firstChunkTime)
        )
    }

    fun clearAgentCache() {
        agentImageCache?.clear()
    }

    val agentImageInfo: AgentImageCache?
        get() = agentImageCache

    /**
     * Returns a copy only once query, image id and response are all non-empty, so callers cannot
     * change the live cache through it; otherwise null.
     */
    val chatImageInfo: ChatImageCache?
        get() = if (chatImageCache.isAllValid()) chatImageCache.copy() else null

    internal fun addTimeStampToJsonString(jsonString: String?): String {
        // Null, blank or the literal text "null" all become "{}" without being parsed.
        if (jsonString.isNullOrBlank() || jsonString == "null") {
            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}MiLiteComponent", "Invalid instruction JSON: $jsonString")
            return "{}"
        }

        val timestamp = System.currentTimeMillis()
        val jsonObject: JsonObject = Gson().fromJson(jsonString, JsonObject::class.java)

        // Adds the timestamp only when "header" is a JSON object. Example: {"header":{"id":"a"}}
        // becomes {"header":{"id":"a","timestamp":T}}; without a header the JSON is just
        // serialised again.
        if (jsonObject.has("header") && jsonObject.get("header").isJsonObject) {
            val headerObj = jsonObject.getAsJsonObject("header")
            headerObj.addProperty("timestamp", timestamp)
        }

        return jsonObject.toString()
    }

    /**
     * Holds one dialog's query, image request id and response text, plus the dialog id used to
     * match later callbacks.
     */
    data class ChatImageCache(
        var queryDialogId: String? = null,
        var query: String? = null,
        var imageResponse: String? = null,
        var responseContent: String? = null
    ) {
        fun clear() {
            queryDialogId = null
            query = null
            imageResponse = null
            responseContent = null
        }

        /**
         * queryDialogId is not checked. Example: query "hi", imageResponse "r1" and
         * responseContent "" give false until some text arrives.
         */
        fun isAllValid(): Boolean {
            return !query.isNullOrEmpty() && !imageResponse.isNullOrEmpty() && !responseContent.isNullOrEmpty()
        }
    }

    /**
     * Plain mutable holder that clearAgentCache resets field by field.
     */
    data class AgentImageCache(
        var pageTitle: String? = null,
        var desc: String? = null,
        var avatar: String? = null,
        var sessionId: String? = null
    ) {
        fun clear() {
            pageTitle = null
            desc = null
            avatar = null
            sessionId = null
        }
    }
}
