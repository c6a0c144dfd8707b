/*
 * Results of a runtime permission request, parcelled so they can travel in a Bundle and be matched
 * by subtype.
 */
package com.lannerex.supervision.library.base.basecommon.permission

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
sealed class PermissionState : Parcelable {
    object AllGrant : PermissionState()//权限全部通过

    /**
     * Both permission lists may be null, and msg defaults to empty.
     */
    data class Refuse(
        var msg: String = "",
        var refusedPermissions: List<String>? = null,
        var neverPermissions: List<String>? = null
    ) : PermissionState()//拒绝权限

    data class Never(
        var msg: String = "",
        var permissions: List<String>? = null
    ) : PermissionState()//如果拒绝，并且不再提醒
}
