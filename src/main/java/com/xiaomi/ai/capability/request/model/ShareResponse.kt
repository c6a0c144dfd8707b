/*
 * Holds a request id, a code, and a nullable message and result.
 */
package com.xiaomi.ai.capability.request.model

data class ShareResponse(
    val requestId : String,
    val code : Int,
    val message : String?,
    val result : String?
)
