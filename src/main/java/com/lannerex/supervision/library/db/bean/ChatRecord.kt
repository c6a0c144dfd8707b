/*
 * Stores one chat exchange as an ObjectBox entity: the query and response, ids tying it to a user,
 * device, session and dialog, flags for glasses pull and cloud upload, and a soft-delete marker
 * with its time. Three Compose states, kept out of storage by @Transient on their delegates, are
 * each seeded from a stored field on first read.
 */
package com.lannerex.supervision.library.db.bean

import android.annotation.SuppressLint
import androidx.annotation.Keep
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@SuppressLint("MutableCollectionMutableState")
@Keep
@Entity
data class ChatRecord(
    @Id
    var objId:            Long = 0,
    var userId:           String = "",
    var deviceId:         Long = 0,
    var messageType:      Int = 1,
    var sessionId:        String? = null,
    var dialogId:         String = "",
    var query:            String = "",
    var response:         String = "",
    var timestamp:        Long = System.currentTimeMillis(),
    var bottomExplain:    String = "",
    var imageId:          String? = null,
    val fileId:           String? = null,
    val imageName:        String? = null,
    var isPulledFromGlasses: Boolean = false,
    var isUploadedToCloud: Boolean = false,
    var streamId:         String? = null,
    var title: String? = null,
    var description: String? = null,
    var iconUrl: String? = null,
    var isSoftDelete:     Boolean = false,
    var deletedAt:        Long = 0, // 0表示未删除
    var instructionList: MutableList<String>? = mutableListOf(),
    var chatType: String = "",
){
    /**
     * Holds the instruction list's size, or null when the list is null, as it was at first access.
     */
    @delegate:Transient
    val instructionListResponse: MutableState<Int?> by lazy { mutableStateOf(instructionList?.size) }

    /**
     * The lazy copy is taken from response on first read, so later assignments to response do not
     * reach this state, nor the reverse.
     */
    @delegate:Transient
    val responseContent: MutableState<String> by lazy { mutableStateOf(response) }

    /**
     * Seeded the same way from imageId.
     */
    @delegate:Transient
    val imageResponse: MutableState<String?> by lazy { mutableStateOf(imageId) }
}
