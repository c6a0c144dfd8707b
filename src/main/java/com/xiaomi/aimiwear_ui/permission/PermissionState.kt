/*
 * Parcelable outcomes of a permission request: all granted, refused (carrying the refused and
 * never-ask-again lists), or never granted (carrying its permissions). Each carries an optional
 * message.
 */
package com.xiaomi.aimiwear_ui.permission

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
sealed class PermissionState: Parcelable {

    @Parcelize
    object AllGrant: PermissionState()

    /**
     * 拒绝状态
     */
    @Parcelize
    data class Refuse(var msg: String = "",
                      var refusedPermissions: List<String>? = null,
                      var neverPermissions: List<String>? = null): PermissionState()

    /**
     * 永不授权状态
     */
    @Parcelize
    data class Never(var msg: String = "", var permissions: List<String>? = null): PermissionState()
}
