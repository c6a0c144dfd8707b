/*
 * Converts a legacy database chat record into the SDK ChatRecord by passing every field by
 * position. The argument order must therefore match the SDK constructor's parameter order exactly.
 */
package com.xiaomi.aivs.data

import com.xiaomi.ai.internal.database.ChatRecord

fun com.lannerex.supervision.library.db.bean.ChatRecord.toSdkChatRecord() =
    ChatRecord(
        objId,
        userId,
        deviceId,
        messageType,
        sessionId,
        dialogId,
        query,
        response,
        timestamp,
        bottomExplain,
        imageId,
        streamId,
        title,
        description,
        iconUrl,
        isSoftDelete,
        deletedAt,
        instructionList
    )
