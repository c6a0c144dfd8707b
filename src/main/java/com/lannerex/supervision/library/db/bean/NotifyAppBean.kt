/*
 * Stores per-app notification settings as an ObjectBox entity, keyed by objectId. The deviceId
 * field is marked transient, so it is not persisted.
 */
package com.lannerex.supervision.library.db.bean

import androidx.annotation.Keep
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Transient

@Keep
@Entity
data class NotifyAppBean(
    @Id
    var objectId: Long = 0,
    var useId: String = "",
    @Transient
    var deviceId: Long = 0,
    var model: String? = "",
    var appName: String = "",
    var packageName: String = "",
    var notifyType: Int = -1
){
    /**
     * All seven fields are compared, including objectId. A bean that has not been put yet
     * (objectId 0) never equals its stored copy once ObjectBox assigns an id. The unstored
     * deviceId also takes part in the comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotifyAppBean) return false

        if (objectId != other.objectId) return false
        if (useId != other.useId) return false
        if (deviceId != other.deviceId) return false
        if (model != other.model) return false
        if (appName != other.appName) return false
        if (packageName != other.packageName) return false
        if (notifyType != other.notifyType) return false

        return true
    }

    /**
     * Combines the same fields that equals checks, using a multiplier of 31, with a null model
     * adding 0, so beans that are equal always hash alike.
     */
    override fun hashCode(): Int {
        var result = objectId.hashCode()
        result = 31 * result + useId.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + appName.hashCode()
        result = 31 * result + packageName.hashCode()
        result = 31 * result + notifyType.hashCode()
        return result
    }

    override fun toString(): String {
        return "NotifyAppBean(objectId=$objectId, useId=$useId, deviceId=$deviceId, model=$model, appName=$appName, packageName=$packageName, notifyType=$notifyType)"
    }


}
