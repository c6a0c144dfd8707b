/*
 * Stores a recorded translation with its file name and duration as an ObjectBox entity that can
 * also be passed through a Parcel.
 */
package com.lannerex.supervision.library.db.bean

import android.os.Parcelable
import androidx.annotation.Keep
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity
@Keep
data class RecordTranslateBean(
    @Id
    var objId: Long = 0,
    val timestamp: Long,  // content的时间戳
    var nickName: String = "",
    var userId: String = "",
    var deviceId: Long = 0L,
    var srcStr: String,
    var destStr: String,
    var duration: Long = 0L,
    var fileName: String
) : Parcelable {

    /**
     * Beans match on timestamp and nickName only. Since equal beans share a timestamp, hashing on
     * the timestamp alone stays consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        if (other is RecordTranslateBean) {
            return other.timestamp == this.timestamp
                    && (other as? RecordTranslateBean)?.nickName == this.nickName
        }
        return false
    }

    override fun hashCode(): Int {
        return this.timestamp.hashCode()
    }
}
