/*
 * Pairs each business variant with an integer code, also exposed as a one-byte array through
 * codeBytes.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types

enum class SSCommandBusiness(
    val code: Int
) {
    Lannerex(0xc4),
    Fqc(0xc1),
    ;

    val codeBytes: ByteArray
        get() = byteArrayOf(code.toByte())
}
