/*
 * Names a task by its id, together with the request origin.
 */
package com.xiaomi.ai.capability.request.model

data class TransResParams(
    val taskId: String,
    val requestOrigin: String
)
