package com.selteto.sbc_decoder

/**
 * Stand-in for the closed native SBC audio decoder (the glasses' voice stream codec). No codec
 * exists on this host, so nothing is decoded: the decoded length is always 0.
 */
class SBCDecoder {
    @Suppress("UNUSED_PARAMETER")
    fun decode(input: ByteArray, size: Int, output: ByteArray): Int = 0
}
