/*
 * Mutable holder for a third-party login outcome; only userId and gender default to 0, and every
 * other field must be passed.
 */
package com.lannerex.supervision.feature.login.domain.model

import androidx.annotation.Keep

@Keep
data class OtherWayLoginResult(
    var userId: Long? = 0, var userName: String?,
    var passToken: String?,
    var phone: String?,
    var email: String?,
    var gender: Int? = 0,
    var identityType: String?,
    var identifier: String?
)
