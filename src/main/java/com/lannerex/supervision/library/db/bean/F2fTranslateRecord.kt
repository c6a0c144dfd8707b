/*
 * Stores one source/target translation pair as an ObjectBox entity, where equality depends only on
 * the string id, and keeps lazily built Compose state copies of both texts for display.
 */
package com.lannerex.supervision.library.db.bean

import androidx.annotation.Keep
import androidx.compose.runtime.mutableStateOf
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
@Keep
data class F2fTranslateRecord(
    @Id
    var objId: Long = 0,
    val id: String,
    var userId: String = "",
    var deviceId: Long = 0L,
    val srcLang: String,
    var srcStr: String,
    val destLang: String,
    var destStr: String,
    val timestamp: Long,  // 时间戳
    // 是否是眼镜端的角色， true
    var isGlassRole: Boolean = true,
    var groupId: Long = 0L,
) {
    /**
     * The state is seeded from srcStr only on first access, so later assignments to srcStr do not
     * reach it; the transient delegate keeps it out of storage.
     */
    @delegate:Transient
    val srtContent by lazy {
        mutableStateOf(srcStr)
    }

    @delegate:Transient
    val destContent by lazy {
        mutableStateOf(destStr)
    }

    /**
     * Records with equal id match even when objId or text differ, and hashCode uses the same id.
     */
    override fun equals(other: Any?): Boolean {
        if (other is F2fTranslateRecord) {
            return id == other.id
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "F2fTranslateRecord(objId=$objId, id=$id, userId=$userId, deviceId=$deviceId, srcLang=$srcLang, srcStr=$srcStr, destLang=$destLang, destStr=$destStr, timestamp=$timestamp, isGlassRole=$isGlassRole, groupId=$groupId)"
    }


}
