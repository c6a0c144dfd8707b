/*
 * Decodes the contact upload reply, mapping the JSON fields data, msg and status to a response
 * whose success check depends on the data flag alone.
 */
package com.xiaomi.ai.wear.spec.contacts

import com.xiaomi.ai.wear.spec.network.NetworkResponse

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @description 通讯录上传响应
 */
@OptIn(InternalSerializationApi::class)
@Serializable
data class ContactUploadResponse(
    @SerialName("data") val success: Boolean,
    @SerialName("msg") val message: String,
    @SerialName("status") val code: Int
) : NetworkResponse() {

    /**
     * The result comes only from the decoded data boolean; code and message are kept but not read
     * here.
     */
    override fun isSuccess(): Boolean {
        return success
    }
}
