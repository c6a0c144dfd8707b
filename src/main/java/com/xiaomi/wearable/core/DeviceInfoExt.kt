/*
 * Converts DeviceInfo to and from JSON through one shared Gson instance.
 */
package com.xiaomi.wearable.core

import com.google.gson.Gson

val gson = Gson()

fun String.convertToDevice(): DeviceInfo? {
    return gson.fromJson(this, DeviceInfo::class.java)
}

fun DeviceInfo.convertToJson(): String {
    return gson.toJson(this)
}

/**
 * Valid means a non-empty address.
 */
fun DeviceInfo.isValid(): Boolean {
    return address.length > 0
}
