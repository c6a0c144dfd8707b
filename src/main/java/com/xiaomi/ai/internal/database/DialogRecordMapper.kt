package com.xiaomi.ai.internal.database

import function.RecordMapper

/**
 * Passes every column to DialogRecord by position, so this argument order must match its
 * constructor.
 */
internal object DialogRecordMapper : RecordMapper {
    /**
     * Only sessionId, intent, slots, skill, source and reason are nullable; all other parameters
     * are required.
     */
    override fun invoke(
        id: Long,
        sortId: Long,
        userId: String,
        sequence: Long,
        timestamp: Long,
        sessionId: String?,
        dialogId_: String,
        query: String,
        response: String,
        priority: Long,
        bottomExplain: String,
        intent: String?,
        slots: String?,
        skill: String?,
        source: String?,
        reason: String?,
        index: Long,
        modifiedTime: Long,
        createdAt: String,
    ): DialogRecord = DialogRecord(
        id,
        sortId,
        userId,
        sequence,
        timestamp,
        sessionId,
        dialogId_,
        query,
        response,
        priority,
        bottomExplain,
        intent,
        slots,
        skill,
        source,
        reason,
        index,
        modifiedTime,
        createdAt,
    )
}
