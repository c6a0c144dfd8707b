/*
 * Reads and writes chat records through a ChatRepository, filling in the current user's ID before
 * storing. Queries switch to the IO dispatcher and take no lock. Every write takes dbWriteMutex
 * and then calls a private *Locked helper that assumes the lock is already held. Most updates
 * follow one path: load the record by dialogId, or build a new one when none exists; change it;
 * then hand it, with an optional instruction JSON, to putChatRecordLocked, which appends that JSON
 * to the record's instruction list and stores it. Because Mutex is not reentrant, a locking method
 * called from inside another one's lock suspends forever.
 */
package com.xiaomi.aimiwear_ui.chat

import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.ability.common.MiAccountManager
import com.xiaomi.ai.api.Template
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.internal.database.ChatRecord
import com.xiaomi.ai.internal.database.ChatRepository
import com.xiaomi.ai.internal.database.DbHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ImageFileHandler
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.tools.SensitiveLogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Every read and write here goes through chatRepo, which defaults to the shared DbHelper.chatRepo.
 */
class ChatHistoryDbHelper(
    private val chatRepo: ChatRepository = DbHelper.chatRepo
) {

    companion object {
    }

    /**
     * limitedParallelism(1) lets this scope run at most one coroutine at a time. SupervisorJob
     * keeps one failed child from cancelling its siblings.
     */
    val serialScope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

    // 串行化所有数据库写操作
    private val dbWriteMutex = Mutex()

    /**
     * Looks up the record by dialogId alone, without the user ID. Because it takes no lock, it can
     * read a record while a write to it is still in progress.
     */
    suspend fun queryUserRecord(dialogId: String): ChatRecord? {
        return withContext(Dispatchers.IO) {
            chatRepo.getChatRecord(dialogId)
        }
    }

    /**
     *   分页查询当前用户的聊天记录
     */
    suspend fun queryUserRecord(dialogId: String?, pageSize: Long): List<ChatRecord>? {
        // The user ID is read on every call, so after an account switch the next page comes from
        // the new user. The result may be null.
        return withContext(Dispatchers.IO) {
            chatRepo.queryUserRecords(MiAccountManager.getUserID(), dialogId, pageSize)
        }
    }

    // The newest pageSize records of the current user
    suspend fun queryRecords(pageSize: Long): List<ChatRecord> = queryUserRecord(null, pageSize).orEmpty()

    /**
     * A null result from the repository becomes an empty list.
     */
    suspend fun queryStreamRecords(sessionId: String): List<ChatRecord> = queryAllStreamRecord(sessionId).orEmpty()

    /**
     * A null dialogId returns null without touching the database.
     */
    suspend fun queryRecord(dialogId: String?): ChatRecord? = dialogId?.let { queryUserRecord(it) }

    /**
     * Loads or creates the record, lets block change it, then stores it with instructionJson
     * appended. Block runs while dbWriteMutex is held, so it must not call another locking method
     * of this class.
     */
    suspend fun putChatRecordWithLock(
        dialogId: String,
        sessionId: String?,
        instructionJson: String?,
        block: suspend (ChatRecord) -> Unit
    ) {
        // Reading inside the lock keeps the read, the block's changes and the write from
        // interleaving with other writes made through this helper.
        dbWriteMutex.withLock {
            val existingRecord = chatRepo.getChatRecord(dialogId)
            this.aiLogi("putChatRecordWithLock dialogId=$dialogId")
            // A new record carries only dialogId and sessionId. When a stored record exists, the
            // sessionId argument is ignored.
            val record = existingRecord ?: ChatRecord(
                dialogId = dialogId,
                sessionId = sessionId,
            )
            // In immersive standby, the current streamId overwrites whatever streamId the record
            // had.
            if (EngineStateMachine.isStandByImmersive()) {
                record.streamId = EngineStateMachine.streamId()
            }
            block(record)
            putChatRecordLocked(record, instructionJson)
        }
    }

    // 以 block 新加到记录首位的指令作为写入的指令
    suspend fun putChatRecordWithLock(
        dialogId: String,
        sessionId: String?,
        block: suspend (ChatRecord) -> Unit
    ) {
        dbWriteMutex.withLock {
            val existingRecord = chatRepo.getChatRecord(dialogId)
            this.aiLogi("putChatRecordWithLock dialogId=$dialogId")
            val record = existingRecord ?: ChatRecord(
                dialogId = dialogId,
                sessionId = sessionId,
            )
            if (EngineStateMachine.isStandByImmersive()) {
                record.streamId = EngineStateMachine.streamId()
            }
            // The size is taken before block runs so that a change can be detected. Example: a
            // list of 2 that block grows to 3 gives 3 != 2, so element 0 becomes the instruction.
            // A list still of 2 gives null. A list that was null before and that block creates
            // always counts as changed.
            val instructionCount = record.instructionList?.size
            block(record)

            // Null when the block added no instruction or instructionList is null; then nothing is
            // appended and the repository gets a null instruction, so a stored one is not repeated.
            val cleanInstructionJson = record.instructionList?.takeIf { it.size != instructionCount }?.getOrNull(0)
            putChatRecordLocked(record, cleanInstructionJson)
        }
    }

    /**
     * A record that has a streamId is removed as passed in. Otherwise the stored copy is reloaded
     * and removed according to its own messageType. When nothing is stored under that dialogId,
     * nothing happens.
     */
    suspend fun removeRecord(record: ChatRecord) {
        dbWriteMutex.withLock {
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ChatHistory", "removeRecord:dialogId=${record.dialogId}")
            if (!record.streamId.isNullOrEmpty()) {
                removeRecordImplLocked(record)
            } else {
                val streamRecord = chatRepo.getChatRecord(record.dialogId)
                if (streamRecord == null) return@withLock
                // Type 3 (shown as an agent record in Utils) deletes every row of its session, not
                // just this dialog.
                if (streamRecord.messageType == 3) {
                    removeStreamRecordLocked(streamRecord)
                } else {
                    removeRecordImplLocked(streamRecord)
                }
            }
        }
    }

    /**
     * Deletes only the row; any image file of the record is left on disk.
     */
    suspend fun removeRecord(dialogId: String) {
        dbWriteMutex.withLock {
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ChatHistory", "removeRecord:$dialogId")
            chatRepo.deleteByDialogId(dialogId)
        }
    }

    /**
     * Caller must hold dbWriteMutex. The image file is deleted even when objId is negative and no
     * row was deleted.
     */
    private suspend fun removeRecordImplLocked(chatRecord: ChatRecord) {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ChatHistory", "removeRecordImpl:dialogId=${chatRecord.dialogId}")
        if (chatRecord.objId >= 0) {  //若有autoId，才做数据库删除
            chatRepo.deleteByDialogId(chatRecord.dialogId)
        }
        val imageFileID = chatRecord.imageId
        if (!imageFileID.isNullOrEmpty()) {
            ImageFileHandler.deleteImage(LibContextHolder.context, imageFileID)
        }
    }

    /**
     * Deletes every row of the session for the current user only.
     */
    suspend fun removeStreamRecord(sessionId: String) {
        dbWriteMutex.withLock {
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ChatHistory", "removeStreamRecord:$sessionId")
            val userId = MiAccountManager.getUserID()
            chatRepo.deleteBySessionId(userId, sessionId)
        }
    }

    /**
     * Caller must hold dbWriteMutex. Uses the record's own user ID and falls back to the current
     * user only when it is empty. A null sessionId deletes nothing, and image files are not
     * touched.
     */
    private suspend fun removeStreamRecordLocked(chatRecord: ChatRecord) {
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ChatHistory", "removeStreamRecord:dialogId=${chatRecord.dialogId}")
        val sessionId = chatRecord.sessionId
        if (sessionId != null) {
            chatRepo.deleteBySessionId(if (chatRecord.userId.isNotEmpty()) chatRecord.userId
                else MiAccountManager.getUserID(), sessionId)
        }
    }

    /**
     * An item already flagged isSoftDelete goes back through softDelete, which stamps a fresh
     * deletedAt. Any other item is removed for good. The lock is taken by the called method, not
     * here.
     */
    suspend fun deleteItem(item: ChatRecord) {
        if (item.isSoftDelete) softDelete(item)
        else removeRecord(item)
    }

    /**
     * Fills in a missing user ID, then passes the record and its own instruction list to the
     * repository. Exceptions are logged and swallowed, so callers cannot see a failure.
     */
    suspend fun processLegacyChatRecord(record: ChatRecord) {
        dbWriteMutex.withLock {
            try {
                if (record.userId.isEmpty()) {
                    record.userId = MiAccountManager.getUserID()
                }
                chatRepo.processLegacyChatRecord(record, record.instructionList)
                if (LOG_DEBUG) mLogHooker?.d(
                    TAG_PREFIX + "ChatHistory",
                    "putChatRecord:" + record + "," + Unit
                )
            } catch (e: Exception) {
                this.aiLogE("ChatHistory", "Exception e -> ${e.message}")
            }
        }
    }

    suspend fun putChatRecord(record: ChatRecord, instructionJson: String?) {
        dbWriteMutex.withLock {
            putChatRecordLocked(record, instructionJson)
        }
    }

    /**
     * Caller must hold dbWriteMutex. Exceptions are logged and swallowed; putChatRecordResult is
     * the variant that reports them.
     */
    private suspend fun putChatRecordLocked(record: ChatRecord, cleanInstructionJson: String?) {
        if (LOG_DEBUG) mLogHooker?.d(
            TAG_PREFIX + "ChatHistoryDbHelper",
            "putChatRecord() called dialogId:${record.dialogId}"
        )
        try {
            if (record.userId.isEmpty()) {
                record.userId = MiAccountManager.getUserID()
            }
            // The JSON is added to the in-memory list before storing, so it stays there even if
            // the store throws. When instructionList is null, the JSON is still passed to the
            // repository.
            cleanInstructionJson?.let { record.instructionList?.add(it) }
            chatRepo.putChatRecord(record, cleanInstructionJson)
        } catch (e: Exception) {
            this.aiLogE("ChatHistory", "Exception e -> ${e.message}")
        }
    }

    suspend fun putChatRecordResult(record: ChatRecord, instructionJson: String?): Result<Unit> {
        return dbWriteMutex.withLock {
            putChatRecordResultLocked(record, instructionJson)
        }
    }

    private suspend fun putChatRecordResultLocked(record: ChatRecord, cleanInstructionJson: String?): Result<Unit> {
        if (LOG_DEBUG) mLogHooker?.d(
            TAG_PREFIX + "ChatHistoryDbHelper",
            "putChatRecordResult() called dialogId:${record.dialogId}"
        )
        // runCatching catches every Throwable, cancellation included, and returns it as a failure
        // instead of rethrowing it.
        val result = runCatching {
            if (record.userId.isEmpty()) {
                record.userId = MiAccountManager.getUserID()
            }
            cleanInstructionJson?.let { record.instructionList?.add(it) }
            chatRepo.putChatRecord(record, cleanInstructionJson)
        }
        result.exceptionOrNull()?.let {
            this.aiLogE("ChatHistory", "putChatRecordResult failed: ${it.message}")
        }
        return result
    }

    /**
     * Only the store step goes into the Result. Exceptions from getChatRecord or from block
     * propagate to the caller, and withLock still releases the mutex.
     */
    suspend fun putChatRecordWithLockResult(
        dialogId: String,
        sessionId: String?,
        instructionJson: String?,
        block: suspend (ChatRecord) -> Unit
    ): Result<Unit> {
        return dbWriteMutex.withLock {
            val existingRecord = chatRepo.getChatRecord(dialogId)
            this.aiLogi("putChatRecordWithLockResult dialogId=$dialogId")
            val record = existingRecord ?: ChatRecord(
                dialogId = dialogId,
                sessionId = sessionId,
            )
            if (EngineStateMachine.isStandByImmersive()) {
                record.streamId = EngineStateMachine.streamId()
            }
            block(record)
            putChatRecordResultLocked(record, instructionJson)
        }
    }

    suspend fun queryAllStreamRecord(sessionId: String): List<ChatRecord>? {
        return withContext(Dispatchers.IO){
            val userId = MiAccountManager.getUserID()
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ChatHistory", "queryAllStreamRecord:$sessionId")
            // Unlike the paged query, it always passes null and 100 as the last two arguments.
            chatRepo.queryStreamUserRecords(userId, sessionId, null, 100)
        }
    }

    /**
     * An existing record keeps its sessionId, and only bottomExplain changes. Unlike
     * putChatRecordWithLock, no streamId is stamped.
     */
    suspend fun updateBottomExplain(
        sessionId: String?,
        dialogId: String,
        bottomExplain: String,
        instructionJson: String?
    ) {
        dbWriteMutex.withLock {
            val record = chatRepo.getChatRecord(dialogId)?.apply {
                this.bottomExplain = bottomExplain
            } ?: ChatRecord(
                dialogId = dialogId,
                sessionId = sessionId,
                bottomExplain = bottomExplain
            )

            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ChatHistory", "updateBottomExplain:$sessionId,$dialogId,$bottomExplain")
            putChatRecordLocked(record, instructionJson)
        }
    }

    /**
     * Sets the record's imageId as the only held image ID in the instruction's payload, then
     * stores instruction.toString() as the instruction JSON. The caller's instruction object is
     * changed in place. Nothing is written when no record exists.
     */
    suspend fun updateImageIDToInstruction(dialogId: String, instruction: Instruction<*>?) {
        dbWriteMutex.withLock {
            val record = chatRepo.getChatRecord(dialogId)
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ChatHistory", "updateImageIDToInstruction:$dialogId")
            if (record == null) return@withLock
            val imageQAContent = instruction?.payload as Template.ImageQAContent
            imageQAContent.holdImgIds = mutableListOf(record.imageId)
            putChatRecordLocked(record, instruction.toString())
        }
    }

    /**
     * requestId is stored as the imageId. A missing record is not created, unlike in
     * updateTextResponse.
     */
    suspend fun updateImageResponse(dialogId: String, requestId: String?, instructionJson: String?) {
        dbWriteMutex.withLock {
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ChatHistory", "updateImageResponse:$dialogId,$requestId")
            val record = chatRepo.getChatRecord(dialogId) ?: return@withLock
            record.imageId = requestId
            putChatRecordLocked(record, instructionJson)
        }
    }

    suspend fun updateTextResponse(sessionId: String?, dialogId: String, requestId: String, instructionJson: String?, streamId: String?) {
        dbWriteMutex.withLock {
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ChatHistory", "updateTextResponse:$sessionId,$dialogId,$streamId")
            // The stored record is reused when its streamId is non-empty or equals the given one.
            // Examples: stored "s1" with argument "s2" reuses it, and null with null reuses it.
            // Stored null with "s2", or "" with null, builds a fresh record that carries only
            // these arguments.
            val record = chatRepo.getChatRecord(dialogId)?.takeIf { it.streamId?.isEmpty() == false || it.streamId == streamId }?.apply {
                response = requestId
            } ?: ChatRecord(
                dialogId = dialogId,
                sessionId = sessionId,
                response = requestId,
                streamId = streamId
            )
            putChatRecordLocked(record, instructionJson)
        }
    }

    /**
     * The row is kept and only flagged. The null instruction means nothing is appended to its
     * list.
     */
    suspend fun softDelete(item: ChatRecord) {
        dbWriteMutex.withLock {
            item.deletedAt = System.currentTimeMillis()
            item.isSoftDelete = true
            chatRepo.putChatRecord(item, null)
        }
    }

    /**
     * Logging helpers that do not depend on any helper instance.
     */
    object Utils {

        @JvmStatic
        fun getMessageTypeString(messageType: Int): String {
            return when (messageType) {
                1 -> "文本"
                2 -> "图片理解"
                3 -> "智能体"
                else -> "未知类型($messageType)"
            }
        }

        /**
         * Output appears only when LOG_DEBUG is set and mLogHooker is non-null. Errors are logged
         * under the given tag instead of being thrown.
         */
        fun printChatRecordsSimple(records: List<ChatRecord>, tag: String) {
            try {
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + tag, "=== 聊天记录概览，共 ${records.size} 条 ===")

                if (records.isEmpty()) {
                    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + tag, "没有找到聊天记录")
                    return
                }

                // Records are numbered from 1 in the log. Each instruction is passed through
                // SensitiveLogUtils.encrypt before it is printed.
                records.forEachIndexed { index, record ->
                    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + tag, """
                        |记录 ${index + 1}:
                        |  对话ID: ${record.dialogId}
                        |  类型: ${getMessageTypeString(record.messageType)}
                        |  时间: ${record.timestamp}
                        |  指令数: ${record.instructionList?.size ?: 0}
                    """.trimMargin())
                    record.instructionList?.forEachIndexed { i, instr ->
                        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + tag, "instruction index $i  ${SensitiveLogUtils.encrypt(instr)}")
                    }
                }

                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + tag, "=== 概览完成 ===")

            } catch (e: Exception) {
                this.aiLogE(tag, "简洁打印聊天记录时发生错误", e)
            }
        }
    }
}
