/*
 * Holds temporary storage credentials returned by getMiToken: a key pair, a security token and
 * expiry, plus the required bucket and endpoint.
 */
package com.lannerex.supervision.library.fds.bean

import androidx.annotation.Keep

@Keep
data class MiTokenResponse(
    var accessKeyId: String? = null,
    var accessKeySecret: String? = null,
    var expiration: String? = null,
    var expireSecond: Int? = null,
    var securityToken: String? = null,
    val bucketName: String,
    val endpoint: String,
)
