/*
 * Holds one stored dialog row: a user's query and the response, with session, device and display
 * fields. It also keeps a soft-delete flag and a deletion time, both as Long values.
 */
package com.xiaomi.ai.internal.database

data class DialogRecord(
    val id: Long,
    val objId: Long,
    val userId: String,
    val deviceId: Long,
    val messageType: Long,
    val sessionId: String?,
    val dialogId: String,
    val query: String,
    val response: String,
    val timestamp: Long,
    val bottomExplain: String,
    val imageId: String?,
    val streamId: String?,
    val title: String?,
    val description: String?,
    val iconUrl: String?,
    val isSoftDelete: Long,
    val deletedAt: Long,
    val createdAt: String
)
