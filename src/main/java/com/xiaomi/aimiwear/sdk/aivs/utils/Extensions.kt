/*
 * Renders bytes as lowercase hex, two digits each, e.g. {10, -1} → "0aff".
 */
package com.xiaomi.aimiwear.sdk.aivs.utils

internal fun ByteArray.toHex() = joinToString(separator = "") { eachByte -> "%02x".format(eachByte) }
