/*
 * Holds one chat exchange: the query and response, optional image, stream and card text, shortcut
 * instructions and soft-delete flags. The three Compose state holders are built lazily from
 * response, imageId and instructionList on first read. Each one copies its field's value at that
 * moment, so later writes to the plain fields do not reach the UI through them. The @Transient
 * delegates are skipped by serializers that honour that marker.
 */
package com.xiaomi.ai.internal.database

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Domain model for ChatRecord.
 */
data class ChatRecord(
    var objId: Long = 0L,
    var userId: String = "",
    var deviceId: Long = 0L,
    var messageType: Int = 1,
    var sessionId: String? = null,
    var dialogId: String = "",
    var query: String = "",
    var response: String = "",
    val timestamp: Long = System.currentTimeMillis(),
    var bottomExplain: String = "",
    var imageId: String? = null,
    var streamId: String? = null,
    var title: String? = null,
    var description: String? = null,
    var iconUrl: String? = null,
    var isSoftDelete: Boolean = false,
    var deletedAt: Long = 0,
    var instructionList: MutableList<String>? = mutableListOf(), // 快捷指令列表
) {
    // 快捷指令个数（用于UI状态管理）
    @delegate:Transient
    val instructionListResponse: MutableState<Int?> by lazy { mutableStateOf(this.instructionList?.size) }

    // Mutable state holder for streaming text response
    @delegate:Transient
    val responseContent: MutableState<String> by lazy { mutableStateOf(response) }

    // Mutable state holder for image response (Url)
    @delegate:Transient
    val imageResponse: MutableState<String?> by lazy { mutableStateOf(imageId) }

    // Set when the answer came as a toast stream instead of text
    var toast: Boolean = false

    /**
     * Prints the content and identifying fields only, leaving out userId, deviceId, the
     * soft-delete fields, toast and the state holders; toast, declared outside the constructor, is
     * also ignored by equals and copy.
     */
    override fun toString(): String {
        return "ChatRecord(objId=$objId, streamId=$streamId, dialogId='$dialogId', sessionId=$sessionId, " +
            "query='$query', response='$response', messageType=$messageType, timestamp=$timestamp, " +
            "bottomExplain='$bottomExplain', imageId=$imageId, instructionList=$instructionList, " +
            "title=$title, description=$description, iconUrl=$iconUrl)"
    }
}
