/*
 * Holds a user account's ids, tokens and profile details as a Parcelable data class, so it can be
 * passed between Android components.
 */
package com.lannerex.supervision.library.base.basecommon.commonbean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Only userId, gender, security and timeDiff have defaults, so every other field must be passed,
 * even if null.
 */
@Keep
@Parcelize
data class AccountInfo(
    var userId: Long? = 0,        // 用户 id
    var cUserId: String?,    // cuser 密文 userId
    var serviceToken: String?,
    var userName: String?,    // 昵称
    var passToken: String?,
    var phone: String?,
    var email: String?,
    var gender: Int? = 0,           // 性别
    var avatarAddress: String?,
    var miWearServiceToken: String?, // 穿戴设备用 servicetoken
    var oauthToken: String?,
    var security: String? = null,
    var timeDiff: Long = 0L // 服务器时间与本地时间差
) : Parcelable
