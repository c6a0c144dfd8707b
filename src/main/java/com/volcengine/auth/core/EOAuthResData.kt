/*
 * Pairs an auth error code with a readable result message.
 */
package com.volcengine.auth.core

import com.volcengine.auth.api.EOAuthErrCode

data class EOAuthResData(
    val resCode: EOAuthErrCode,
    val resMsg: String
)
