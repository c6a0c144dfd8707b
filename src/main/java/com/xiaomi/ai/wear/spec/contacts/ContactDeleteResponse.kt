/*
 * Reads a delete reply, mapping the JSON keys data, msg and status onto success, message and code.
 */
package com.xiaomi.ai.wear.spec.contacts

import com.xiaomi.ai.wear.spec.network.NetworkResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 删除联系人响应
@Serializable
data class ContactDeleteResponse(
    @SerialName("data") val success: Boolean,
    @SerialName("msg") val message: String,
    @SerialName("status") val code: Int
) : NetworkResponse() {
    /**
     * Only the data flag decides success; status and msg are not checked.
     */
    override fun isSuccess() = success
}
