/*
 * Parcelable holder of an account's identifiers, tokens and profile fields. @Keep preserves it
 * under shrinking. Only userId, gender, security and timeDiff have default values.
 */
package com.xiaomi.aimiwear.sdk.base.commonbean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AccountInfo(
    var userId: Long? = 0,
    var cUserId: String?,
    var serviceToken: String?,
    var userName: String?,
    var passToken: String?,
    var phone: String?,
    var email: String?,
    var gender: Int? = 0,
    var avatarAddress: String?,
    var miWearServiceToken: String?,
    var oauthToken: String?,
    var security: String? = null,
    var timeDiff: Long = 0
) : Parcelable
