/*
 * Holds OSS STS credentials together with the bucket name and endpoint, which are the only
 * required fields.
 */
package com.lannerex.supervision.library.aliyunoss.bean

import androidx.annotation.Keep

@Keep
data class StsTokenResponse(
    var accessKeyId: String? = null,
    var accessKeySecret: String? = null,
    var expiration: String? = null,
    var expireSecond: Int? = null,
    var securityToken: String? = null,
    val bucketName: String,
    val endpoint: String
)
