// Stand-in for the effect SDK's native licence checker (closed native library). No licence can be
// verified here: every check answers with the native library's "licence file invalid" code.
package com.dorratro.labcv.licenselibrary

import java.io.File
import java.nio.ByteBuffer

object EffectsSDKLicenseWrapper {
    private const val ERR_SUBFILE_INVALID = -116
    private const val ERR_FILE_NOT_FOUND = -1

    fun checkLicenseBase(license: ByteBuffer, online: Boolean): Int = ERR_SUBFILE_INVALID

    fun checkLicenseNomap(licensePath: String, functionId: Int, online: Boolean): Int =
        if (File(licensePath).isFile) ERR_SUBFILE_INVALID else ERR_FILE_NOT_FOUND
}
