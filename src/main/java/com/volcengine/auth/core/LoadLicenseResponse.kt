/*
 * Carries the license load result and license bytes, which may be null.
 */
package com.volcengine.auth.core

data class LoadLicenseResponse(
    val resData: EOAuthResData,
    val licenseBuf: ByteArray?
)
