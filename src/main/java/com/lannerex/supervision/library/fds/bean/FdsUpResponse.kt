/*
 * Carries upload response fields; only signature is required, and @Keep stops code shrinking from
 * removing the class.
 */
package com.lannerex.supervision.library.fds.bean

import androidx.annotation.Keep

@Keep
data class FdsUpResponse(
    var type: String? = null,
    var accessKeyId: String? = null,
    var bucketName: String? = null,
    var expires: Int? = null,
    var objectName: String? = null,
    val signature: String,
)
