/*
 * Gson fills this from the server's JSON reply, mapping its snake_case keys onto these fields.
 */
package com.volcengine.auth.core

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys absent from the JSON keep -1 or null.
 */
internal data class ServerResponse(
    @SerializedName("status_code")
    val statusCode: Int = -1,
    @SerializedName("error_code")
    val errorCode: Int = -1,
    @SerializedName("data")
    val data: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("log_id")
    val logId: String? = null
)
