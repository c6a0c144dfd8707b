/*
 * Formats bytes as lowercase two-digit hex, so bytes 0x0A and 0xFF give "0aff".
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.file

@OptIn(ExperimentalStdlibApi::class)
fun ByteArray.toHexString(): String {
    return this.joinToString(separator = "") { eachByte -> "%02x".format(eachByte) }
}
