/*
 * Stores and pages chat dialog rows through db.dialogRecordQueries, turning DialogRecord rows and
 * their instruction strings into ChatRecord objects. Public methods switch to Dispatchers.IO and
 * call the private query helpers, which do not switch context themselves. Paging first reads rows
 * for the given userId. When the page comes up short and userId is non-empty, it fills the gap
 * from the legacy queries that take no userId, drops rows already present by dialogId and sorts
 * the result by id. Writes look up the dialogId inside a transaction, then either update a few
 * fields of the existing row or insert a full new row, and append instruction strings.
 */
package com.xiaomi.ai.internal.database

import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.tools.SensitiveLogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no state besides db. Every read and write goes through db.dialogRecordQueries, and the
 * check-then-write methods wrap their work in db.transaction.
 */
class ChatRepository(private val db: MiWearDatabase) {

    /**
     * Reverses the rows from the order the query returned them, so ids [9, 8, 7] become [7, 8, 9].
     * toList copies the reversed view into its own list. Runs on the caller's dispatcher, which is
     * IO for every caller here.
     */
    private suspend fun queryFirstPage(userId: String, pageSize: Long): List<DialogRecord> {
        return db.dialogRecordQueries.queryFirstPage(userId, pageSize)
            .executeAsList()
            .asReversed()
            .toList()
    }

    /**
     * Same as queryFirstPage, but the query takes no userId. The public paging methods use it to
     * fill a short page.
     */
    private suspend fun queryFirstPageLegacy(pageSize: Long): List<DialogRecord> {
        return db.dialogRecordQueries.queryFirstPageLegacy(pageSize)
            .executeAsList()
            .asReversed()
            .toList()
    }

    /**
     * lastId is the row id of the cursor record, which the public paging methods resolve from a
     * dialogId.
     */
    private suspend fun queryNextPage(userId: String, lastId: Long, pageSize: Long): List<DialogRecord> {
        return db.dialogRecordQueries.queryNextPage(userId, lastId, pageSize)
            .executeAsList()
            .asReversed()
            .toList()
    }

    private suspend fun queryNextPageLegacy(lastId: Long, pageSize: Long): List<DialogRecord> {
        return db.dialogRecordQueries.queryNextPageLegacy(lastId, pageSize)
            .executeAsList()
            .asReversed()
            .toList()
    }

    /**
     * Passes sessionId before userId, the reverse of this method's parameter order. The streamId
     * filter runs on the rows the query has already returned, so fewer than pageSize records can
     * come back. That short count is what triggers the legacy fill in queryStreamUserRecords.
     */
    private suspend fun queryStreamFirstPage(userId: String, sessionId: String, pageSize: Long): List<DialogRecord> {
        return db.dialogRecordQueries.queryStreamFirstPage(sessionId, userId, pageSize)
            .executeAsList()
            .filter { it.streamId != null }
            .asReversed()
            .toList()
    }

    private suspend fun queryStreamFirstPageLegacy(sessionId: String, pageSize: Long): List<DialogRecord> {
        return db.dialogRecordQueries.queryStreamFirstPageLegacy(sessionId, pageSize)
            .executeAsList()
            .filter { it.streamId != null }
            .asReversed()
            .toList()
    }

    private suspend fun queryStreamNextPage(
        userId: String,
        sessionId: String,
        lastId: Long,
        pageSize: Long
    ): List<DialogRecord> {
        // Same argument order as queryStreamFirstPage: sessionId, userId, lastId, pageSize.
        return db.dialogRecordQueries.queryStreamNextPage(sessionId, userId, lastId, pageSize)
            .executeAsList()
            .filter { it.streamId != null }
            .asReversed()
            .toList()
    }

    private suspend fun queryStreamNextPageLegacy(
        sessionId: String,
        lastId: Long,
        pageSize: Long
    ): List<DialogRecord> {
        return db.dialogRecordQueries.queryStreamNextPageLegacy(sessionId, lastId, pageSize)
            .executeAsList()
            .filter { it.streamId != null }
            .asReversed()
            .toList()
    }

    /**
     * The only private helper that switches to Dispatchers.IO itself. Returns null when no row has
     * this dialogId.
     */
    private suspend fun getRecordByDialogId(dialogId: String): DialogRecord? = withContext(Dispatchers.IO) {
        return@withContext db.dialogRecordQueries.getRecordByDialogId(dialogId)
            .executeAsOneOrNull()
    }

    /**
     * Fetches the instructions for all given dialog ids in one query. Callers group the items by
     * dialog id themselves.
     */
    private suspend fun queryInstructionsByDialogIds(dialogIds: List<String>): List<InstructionItem> {
        return db.dialogRecordQueries.queryInstructionsByDialogIds(dialogIds)
            .executeAsList()
    }

    /**
     * Picks one of four queries. A null cursor means the first page, a cursor means the page after
     * it, and legacyFallback selects the query without a userId. For example, cursorObjId 42 with
     * legacyFallback false runs queryNextPage(userId, 42, pageSize). The legacy branches ignore
     * userId.
     */
    private suspend fun fetchMainRecords(
        cursorObjId: Long?,
        pageSize: Long,
        userId: String,
        legacyFallback: Boolean
    ): List<DialogRecord> {
        return if (cursorObjId == null && legacyFallback) {
            queryFirstPageLegacy(pageSize)
        } else if (cursorObjId == null) {
            queryFirstPage(userId, pageSize)
        } else if (legacyFallback) {
            queryNextPageLegacy(cursorObjId, pageSize)
        } else {
            queryNextPage(userId, cursorObjId, pageSize)
        }
    }

    /**
     * Makes the same four-way choice as fetchMainRecords, limited to one sessionId and to rows
     * whose streamId is non-null.
     */
    private suspend fun fetchStreamRecords(
        sessionId: String,
        cursorObjId: Long?,
        pageSize: Long,
        userId: String,
        legacyFallback: Boolean
    ): List<DialogRecord> {
        return if (cursorObjId == null && legacyFallback) {
            queryStreamFirstPageLegacy(sessionId, pageSize)
        } else if (cursorObjId == null) {
            queryStreamFirstPage(userId, sessionId, pageSize)
        } else if (legacyFallback) {
            queryStreamNextPageLegacy(sessionId, cursorObjId, pageSize)
        } else {
            queryStreamNextPage(userId, sessionId, cursorObjId, pageSize)
        }
    }

    /**
     * Nullable userId, query, response and bottomExplain become empty strings, the Long
     * messageType is narrowed to Int, and any non-zero isSoftDelete becomes true. A null
     * instructionList stays null; otherwise it is copied into a new mutable list.
     */
    private fun toChatRecord(
        dialogRecord: DialogRecord,
        instructionList: List<String>? = null // 默认设为 null，或者传入空列表
    ): ChatRecord {
        // Logs at error level after passing the list through SensitiveLogUtils.encrypt. A null
        // list is logged as the string "null".
        aiLogE("toChatRecord ${SensitiveLogUtils.encrypt(instructionList.toString())}")
        return ChatRecord(
            objId = dialogRecord.objId,
            userId = dialogRecord.userId ?: "",
            deviceId = dialogRecord.deviceId,
            messageType = dialogRecord.messageType.toInt(),
            sessionId = dialogRecord.sessionId,
            dialogId = dialogRecord.dialogId,
            query = dialogRecord.query ?: "",
            response = dialogRecord.response ?: "",
            timestamp = dialogRecord.timestamp,
            bottomExplain = dialogRecord.bottomExplain ?: "",
            imageId = dialogRecord.imageId,
            streamId = dialogRecord.streamId,
            title = dialogRecord.title,
            description = dialogRecord.description,
            iconUrl = dialogRecord.iconUrl,
            isSoftDelete = dialogRecord.isSoftDelete != 0L,
            deletedAt = dialogRecord.deletedAt,
            instructionList = instructionList?.toMutableList(),
        )
    }

    /**
     * Issues a delete only for dialog rows. No instruction rows are deleted by this call.
     */
    suspend fun deleteByDialogId(dialogId: String) {
        withContext(Dispatchers.IO) {
            db.dialogRecordQueries.deleteByDialogId(dialogId = dialogId)
        }
    }

    /**
     * Deletes only those rows of the session that belong to userId.
     */
    suspend fun deleteBySessionId(userId: String, sessionId: String) {
        withContext(Dispatchers.IO) {
            db.dialogRecordQueries.deleteBySessionId(sessionId = sessionId, userId = userId)
        }
    }

    /**
     * Returns null when the dialogId is unknown. Unlike the paged queries, a record with no
     * instructions gets an empty list here rather than null.
     */
    suspend fun getChatRecord(dialogId: String): ChatRecord? = withContext(Dispatchers.IO) {
        val record = getRecordByDialogId(dialogId) ?: return@withContext null

        val instructions = queryInstructionsByDialogIds(listOf(dialogId))
            .map { it.instructionStr }
        return@withContext toChatRecord(record, instructions)
    }

    suspend fun processLegacyChatRecord(
        chatRecord: ChatRecord,
        instructionJsonList: List<String>?
    ) = withContext(Dispatchers.IO) {
        // The lookup and all writes run in one transaction, so they commit together or roll back
        // together if a query throws.
        db.transaction {
            val existingRecord = db.dialogRecordQueries
                .getRecordByDialogId(chatRecord.dialogId)
                .executeAsOneOrNull()

            // An existing row keeps its messageType, and keeps its streamId unless that is null,
            // in which case the incoming streamId fills it. Only query and response are
            // overwritten; timestamp, title, isSoftDelete and the other fields stay as stored.
            if (existingRecord != null) {
                db.dialogRecordQueries.updateDialogRecord(
                    streamId = existingRecord.streamId ?: chatRecord.streamId,
                    messageType = existingRecord.messageType,
                    query = chatRecord.query,
                    response = chatRecord.response,
                    dialogId = chatRecord.dialogId
                )
                // Inserts the instruction strings next to any already stored for this dialog.
                // Nothing here removes or checks earlier ones.
                instructionJsonList?.forEach { json ->
                    db.dialogRecordQueries.insertInstructionItem(
                        dialogId = chatRecord.dialogId,
                        instructionStr = json
                    )
                }
            } else {
                // A new row stores every field of chatRecord, with isSoftDelete written as 1 or 0.
                db.dialogRecordQueries.insertDialogRecord(
                    objId = chatRecord.objId,
                    userId = chatRecord.userId,
                    deviceId = chatRecord.deviceId,
                    messageType = chatRecord.messageType.toLong(),
                    sessionId = chatRecord.sessionId,
                    dialogId = chatRecord.dialogId,
                    query = chatRecord.query,
                    response = chatRecord.response,
                    timestamp = chatRecord.timestamp,
                    bottomExplain = chatRecord.bottomExplain,
                    imageId = chatRecord.imageId,
                    streamId = chatRecord.streamId,
                    title = chatRecord.title,
                    description = chatRecord.description,
                    iconUrl = chatRecord.iconUrl,
                    isSoftDelete = if (chatRecord.isSoftDelete) 1L else 0L,
                    deletedAt = chatRecord.deletedAt,
                )
                // A null or empty instructionJsonList inserts no instructions.
                instructionJsonList?.forEach { json ->
                    db.dialogRecordQueries.insertInstructionItem(
                        dialogId = chatRecord.dialogId,
                        instructionStr = json
                    )
                }
            }
        }
    }

    /**
     * Performs the same upsert as processLegacyChatRecord, but with at most one instruction
     * string, which is skipped when null.
     */
    suspend fun putChatRecord(chatRecord: ChatRecord, instructionJson: String?) =
        withContext(Dispatchers.IO) {
            db.transaction {
                val existingRecord = db.dialogRecordQueries
                    .getRecordByDialogId(chatRecord.dialogId)
                    .executeAsOneOrNull()

                if (existingRecord != null) {
                    // Keeps the stored messageType, and the stored streamId when it is non-null.
                    // Only query and response are overwritten.
                    db.dialogRecordQueries.updateDialogRecord(
                        streamId = existingRecord.streamId ?: chatRecord.streamId,
                        messageType = existingRecord.messageType,
                        query = chatRecord.query,
                        response = chatRecord.response,
                        dialogId = chatRecord.dialogId
                    )
                    instructionJson?.let { json ->
                        db.dialogRecordQueries.insertInstructionItem(
                            dialogId = chatRecord.dialogId,
                            instructionStr = json
                        )
                    }
                } else {
                    db.dialogRecordQueries.insertDialogRecord(
                        objId = chatRecord.objId,
                        userId = chatRecord.userId,
                        deviceId = chatRecord.deviceId,
                        messageType = chatRecord.messageType.toLong(),
                        sessionId = chatRecord.sessionId,
                        dialogId = chatRecord.dialogId,
                        query = chatRecord.query,
                        response = chatRecord.response,
                        timestamp = chatRecord.timestamp,
                        bottomExplain = chatRecord.bottomExplain,
                        imageId = chatRecord.imageId,
                        streamId = chatRecord.streamId,
                        title = chatRecord.title,
                        description = chatRecord.description,
                        iconUrl = chatRecord.iconUrl,
                        isSoftDelete = if (chatRecord.isSoftDelete) 1L else 0L,
                        deletedAt = chatRecord.deletedAt,
                    )
                    instructionJson?.let { json ->
                        db.dialogRecordQueries.insertInstructionItem(
                            dialogId = chatRecord.dialogId,
                            instructionStr = json
                        )
                    }
                }
            }
        }

    /**
     * Pages the stream records of one session for userId. A short page is filled with legacy rows
     * that have no userId, and each record gets its instruction strings attached.
     */
    suspend fun queryStreamUserRecords(
        userId: String,
        sessionId: String,
        lastDialogId: String?,
        pageSize: Long
    ): List<ChatRecord> = withContext(Dispatchers.IO) {
        // The cursor is the row id of the last dialog shown. A null lastDialogId means the first
        // page. A lastDialogId with no stored record returns an empty list rather than restarting
        // from the first page.
        val cursorTimestamp: Long? = lastDialogId?.let { getRecordByDialogId(it)?.id }
            ?: if (lastDialogId == null) null else return@withContext emptyList()

        // This first query never takes the legacy path, even when userId is empty.
        val firstPageRecords = fetchStreamRecords(sessionId, cursorTimestamp, pageSize, userId, legacyFallback = false)
        // The fill runs only when the page is short and userId is non-empty. With an empty userId,
        // a short page is returned as it is.
        val result = if (firstPageRecords.size < pageSize && userId.isNotEmpty()) {
            val needCount = pageSize - firstPageRecords.size
            // Reads a full pageSize of legacy rows from the same cursor rather than needCount,
            // which leaves spares for rows the dialogId filter drops. Example: pageSize 20 and 15
            // user rows give needCount 5. Up to 20 legacy rows are read and reversed back to query
            // order, rows whose dialogId is already present are skipped, the first 5 left are
            // kept, and all 20 are then sorted by id.
            val legacyPageRecords = fetchStreamRecords(sessionId, cursorTimestamp, pageSize, "", legacyFallback = true)
            val firstPageIds = firstPageRecords.map { it.dialogId }.toHashSet()
            (firstPageRecords + legacyPageRecords.asReversed().asSequence()
                .filter { it.dialogId !in firstPageIds }
                .take(needCount.toInt())
                .toList())
                .sortedBy { it.id }
        } else {
            firstPageRecords
        }

        // Returning early skips the instruction query when there are no dialog ids to look up.
        if (result.isEmpty()) return@withContext emptyList()

        // A record with no instructions gets null from this map, not an empty list.
        val instructionMap = queryInstructionsByDialogIds(result.map { it.dialogId })
            .groupBy({ it.dialog_id }, { it.instructionStr })

        return@withContext result.map { entity ->
            toChatRecord(entity, instructionMap[entity.dialogId])
        }
    }

    /**
     * build first page when [lastDialogId] is null
     * @param[lastDialogId] last dialog id
     * @param[pageSize] page size
     * @return [List<ChatRecord>]
     */
    suspend fun queryUserRecords(
        userId: String,
        lastDialogId: String?,
        pageSize: Long
    ): List<ChatRecord> = withContext(Dispatchers.IO) {
        // Follows the same cursor rule as queryStreamUserRecords: the stored row's id is used, and
        // an unknown lastDialogId ends paging with an empty list.
        val cursorTimestamp: Long? = lastDialogId?.let { getRecordByDialogId(it)?.id }
            ?: if (lastDialogId == null) null else return@withContext emptyList()

        // The positional false is legacyFallback, so this reads the rows filtered by userId.
        val firstPageRecords = fetchMainRecords(cursorTimestamp, pageSize, userId, false)

        val result = if (firstPageRecords.size < pageSize && userId.isNotEmpty()) {
            // 当前用户数据不足，查询 userId 为空的旧数据补齐
            val needCount = pageSize - firstPageRecords.size
            // Reads a full legacy page so that up to needCount rows survive the dialogId filter.
            // The legacy branches of fetchMainRecords ignore the empty userId passed here.
            val legacyPageRecords = fetchMainRecords(cursorTimestamp, pageSize, "", true)
            // Duplicates are detected by dialogId only, so a legacy row that shares a dialogId
            // with a user row is dropped.
            val firstPageIds = firstPageRecords.map { it.dialogId }.toHashSet()
            (firstPageRecords + legacyPageRecords.asReversed().asSequence()
                .filter { it.dialogId !in firstPageIds }
                .take(needCount.toInt())
                .toList())
                .sortedBy { it.id }
        } else {
            // A full page, or any page for an empty userId, keeps the reversed order that
            // fetchMainRecords produced, with no sort by id.
            firstPageRecords
        }

        if (result.isEmpty()) return@withContext emptyList()

        // Fetches the instructions for the whole page in one query and groups the strings by
        // dialog_id.
        val instructionMap = queryInstructionsByDialogIds(result.map { it.dialogId })
            .groupBy({ it.dialog_id }, { it.instructionStr })

        // Each record's instruction list comes from the map, so records without instructions get
        // null.
        return@withContext result.map { entity ->
            toChatRecord(entity, instructionMap[entity.dialogId])
        }
    }
}
