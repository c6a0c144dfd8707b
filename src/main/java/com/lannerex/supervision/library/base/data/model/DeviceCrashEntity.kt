/*
 * Serializable record pairing a crash log with its meta string, so it can be written with Java
 * serialization.
 */
package com.lannerex.supervision.library.base.data.model

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class DeviceCrashEntity(
    val meta : String,
    val log : String
) : Serializable {
    companion object{
        private val serialVersionUID = DeviceCrashEntity::class.java.name.hashCode()
    }

}
