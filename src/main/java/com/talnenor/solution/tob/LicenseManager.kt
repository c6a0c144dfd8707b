/*
 * Bridges Kotlin to native license routines. initLicense stores the VE target path and runs either
 * the online or the local union-license handler. The info initializer runs only when that status
 * is zero. getInitState asks the native checker about a fixed function name and maps the integer
 * to a State. readLicenseBytes later reads and caches the file at the stored path, so it depends
 * on initLicense having run first.
 */
package com.talnenor.solution.tob

import com.ss.android.ugc.cut_log.LogUtil
import java.io.File
import java.io.FileInputStream

object LicenseManager {
    private const val TAG = "LicenseManager"
    private var licensePath: String? = null
    private var licenseBytes: ByteArray? = null

    fun getInitState(): State {
        val initState = checkLicense("TALNENOR_INIT")
        return State.fromValue(initState)
    }

    fun readLicenseBytes(): ByteArray? {
        // Cached bytes win. Otherwise the file at licensePath is read only if it exists. The apply
        // block stores whatever resulted, so a null result leaves the cache empty and the next
        // call tries the file again.
        return licenseBytes ?: File(licensePath ?: "").takeIf { it.exists() }?.let {
            val stream = FileInputStream(it)
            val bytes = stream.readBytes()
            stream.close()
            bytes
        }.apply {
            licenseBytes = this
        }
    }

    fun initLicense(
        path: String,
        targetPath: String,
        veTargetPath: String,
        appId: String,
        online: Boolean
    ): Int {
        // The path is stored before the native handling runs, so readLicenseBytes targets
        // veTargetPath even when the returned status is non-zero.
        licensePath = veTargetPath
        val handleUnionLicenseState =
            if (online) handleOnlineUnionLicense(path, targetPath, veTargetPath) else handleUnionLicense(path, targetPath, veTargetPath)
        LogUtil.d(TAG, "initLicenseInfo_handleUnionLicense status: $handleUnionLicenseState")
        // Only a zero status goes on to initTalneNorLicenseInfo; the raw status is returned either
        // way.
        if (handleUnionLicenseState == 0) {
            initTalneNorLicenseInfo(targetPath, appId)
        }
        return handleUnionLicenseState
    }

    private external fun checkLicense(funcName: String): Int
    private external fun handleUnionLicense(modelPath: String, resPath: String, targetPath: String): Int
    private external fun handleOnlineUnionLicense(modelPath: String, resPath: String, targetPath: String): Int
    private external fun initTalneNorLicenseInfo(modelDir: String, appid: String)

    private external fun releaseLicense()

    fun release() {
        releaseLicense()
    }

    /**
     * Each constant carries the integer code the native layer returns; value() gives that code
     * back.
     */
    enum class State(private var value: Int) {
        SUCCESS(0),
        INVALID_FUNCNAME(1),
        INVALID_PATH(2),
        INVALID_APPID(3),
        FILE_ERROR(4),
        TYPE_NOT_MATCH(5),
        INVALID_VERSIONS(6),
        INVALID_BLOCK_COUNT(7),
        LICENSE_STATUS_INVALID(8),
        LICENSE_STATUS_EXPIRED(9),
        LICENSE_NO_FUNC(10),
        LICENSE_STATUS_NO_MATCH(11),
        LICENSE_STATUS_ID_NOT_MATCH(12),
        UN_KNOW_ERROR(13),
        INIT_LICENSE_INFO_ERROR(14),
        ;

        fun value(): Int {
            return value
        }

        companion object {
            /**
             * Codes 0 to 14 map one-to-one. Any other value, such as -1 or 20, falls to
             * UN_KNOW_ERROR, the same constant as code 13.
             */
            fun fromValue(value: Int): State {
                return when (value) {
                    0 -> SUCCESS
                    1 -> INVALID_FUNCNAME
                    2 -> INVALID_PATH
                    3 -> INVALID_APPID
                    4 -> FILE_ERROR
                    5 -> TYPE_NOT_MATCH
                    6 -> INVALID_VERSIONS
                    7 -> INVALID_BLOCK_COUNT
                    8 -> LICENSE_STATUS_INVALID
                    9 -> LICENSE_STATUS_EXPIRED
                    10 -> LICENSE_NO_FUNC
                    11 -> LICENSE_STATUS_NO_MATCH
                    12 -> LICENSE_STATUS_ID_NOT_MATCH
                    13 -> UN_KNOW_ERROR
                    14 -> INIT_LICENSE_INFO_ERROR
                    else -> UN_KNOW_ERROR
                }
            }
        }
    }
}
