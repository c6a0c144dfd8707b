/*
 * Serializable result listing crash entries along with an optional zip path and an optional
 * aliyunFilePath.
 */
package com.lannerex.supervision.library.base.data.model

import androidx.annotation.Keep

import java.io.Serializable

/**
 * files and zipPath have no defaults and must be passed explicitly, even as null; only
 * aliyunFilePath defaults to null.
 */
@Keep
data class DeviceCrashResponse(
    val files : List<DeviceCrashEntity> ?,
    val zipPath : String ?,
    val aliyunFilePath : String? = null
) : Serializable{
    companion object{
        private val serialVersionUID = DeviceCrashResponse::class.java.name.hashCode()
    }
}
