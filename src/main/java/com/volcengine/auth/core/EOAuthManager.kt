/*
 * Authorizes SDK features by loading a combined license bundle and splitting it into typed
 * records. The bundle is either downloaded from a server in online mode or read from a given
 * offline path. makeAuthWithConfig is the entry point: it picks the mode and clears
 * licenseBuffers, then gets bytes through loadOnlineLicense and requestCombineLicenseFile, or from
 * the offline file. parseCombineLicenseFile then checks each record with the native license
 * wrapper, writes the VE, TALNENOR and SAMI records to fixed files, and stores an expiry
 * timestamp. checkFunctionAuthorized, getLicensePath and getLicenseBuffer only read what that
 * parse left behind, so they reflect the most recent makeAuthWithConfig call.
 */
package com.volcengine.auth.core

import android.util.Log
import app.appholder.ApplicationHolder
import com.dorratro.labcv.licenselibrary.EffectsSDKLicenseWrapper
import com.google.gson.Gson
import com.ss.android.dalrivio.runtime.VESafelyLibsLoader
import com.volcengine.auth.api.EOAuthErrCode
import com.volcengine.auth.api.EOAuthorizationInternal
import com.volcengine.ck.logkit.LogDispatcher
import com.volcengine.effectone.network.RequestInfo
import com.volcengine.effectone.network.RequestType
import com.volcengine.effectone.utils.EOUtils
import com.volcengine.effectone.utils.FileUtil
import network.HttpClient2
import java.io.File
import java.io.FileInputStream
import java.math.BigInteger
import java.nio.ByteBuffer
import java.security.MessageDigest

object EOAuthManager {
    private const val TAG = "eo_auth"

    private const val ONLINE_LICENSE_FILE_NAME = "online_combine_license.licbag"

    /**
     * The parser writes the VE record to this file. checkLicenseFunction and getLicensePath read
     * it back, and the path is built once from the root directory.
     */
    private var veLicensePath: String = "${getLicenseDir()}/ve_license.licbag"

    private var talnenorLicensePath: String = "${getLicenseDir()}/talnenor_license.licbag"

    /**
     * The parser writes the SAMI record here. checkLicenseFunction falls back to this file when
     * the VE file lacks a function.
     */
    private val saveSamiLicenseFilePath : String by lazy {
        "${getLicenseDir()}/eo_sami.licbag"
    }

    private var netWorker: HttpClient2? = null

    /**
     * Set by loadOnlineLicense, then reused by loadUnionLicense to request the bundle again with
     * an md5 header.
     */
    private var currentAuthConfig: EOAuthConfig? = null

    /**
     * True when the config has no offline path. The flag is passed to every native check and is
     * also reported by isOnlineMode.
     */
    private var onlineMode = false

    private var cachedLicenseBytes: ByteArray? = null

    /**
     * Expiry time in seconds, read from an EO_UPDATE_TIMESTAMP record. It stays 0 until such a
     * record is parsed, and 0 turns off the refresh in updateUnionLicense. makeAuthWithConfig does
     * not reset it.
     */
    private var expireTimestamp = 0L

    /**
     * value is the record type byte used in the bundle. A byte with no matching entry, such as 5,
     * makes findLicenseType return null, so the parser's else branch only logs it.
     */
    enum class LicenseType(val value: Int) {
        EO_CV(1),
        EO_AR(2),
        EO_VE(3),
        EO_TALNENOR(4),
        EO_SAMI(7),
        EO_UPDATE_TIMESTAMP(100)
    }

    /**
     * Loads the native library when the object is first used. runCatching swallows any load
     * failure, so construction still succeeds.
     */
    init {
        kotlin.runCatching {
            VESafelyLibsLoader.loadLibrary("effect", ApplicationHolder.instance)
        }
    }

    data class ErrCodeConvert(val errCode: EOAuthErrCode, val msg: String)

    private const val ERR_SUBFILE_INVALID = -116
    private const val ERR_EXPIRED = -117
    private const val ERR_NO_FUNC = -118
    private const val ERR_ID_MISMATCH = -119
    private const val ERR_NO_DEVICE_ID = -130
    private const val ERR_NOT_OFFLINE = -131
    private const val CODE_OK = 0
    private const val CODE_OK_ALT = 1
    /**
     * Converts a native check result into an error code and message. Both 0 and 1 count as
     * success. An unlisted code such as -120 becomes EO_AUTH_UNKNOWN, with the raw number kept in
     * the message.
     */
    private fun mapErrorCode(code: Int): ErrCodeConvert {
        return when (code) {
            ERR_NOT_OFFLINE -> ErrCodeConvert(EOAuthErrCode.EO_AUTH_BAD_OFFLINE_LICBAG, "cv auth file not offline")
            ERR_NO_DEVICE_ID -> ErrCodeConvert(EOAuthErrCode.EO_AUTH_NOT_GET_DEVICE_ID, "cv auth get device id failed")
            ERR_ID_MISMATCH -> ErrCodeConvert(EOAuthErrCode.EO_AUTH_ID_NOT_MATCH, "EO_AUTH_SUBFILE_INVALID, cv auth file Application/Bundle ID mismatch")
            ERR_NO_FUNC -> ErrCodeConvert(EOAuthErrCode.EO_AUTH_NO_FUNC, "cv auth license can not find funcId")
            ERR_EXPIRED -> ErrCodeConvert(EOAuthErrCode.EO_AUTH_EXPIRED, "cv auth file expired")
            0, 1 -> ErrCodeConvert(EOAuthErrCode.EO_AUTH_SUCCESS, "cv auth success")
            ERR_SUBFILE_INVALID -> ErrCodeConvert(EOAuthErrCode.EO_AUTH_SUBFILE_INVALID, "cv auth file invalid")
            else -> ErrCodeConvert(EOAuthErrCode.EO_AUTH_UNKNOWN, "cv auth file err$code unknown")
        }
    }

    /**
     * Keyed by the record's signed type byte as an Int, so byte 0x81 is stored under -127. It
     * holds every record, including unknown types, and a later record of the same type replaces an
     * earlier one.
     */
    private val licenseBuffers = mutableMapOf<Int, ByteArray?>()

    /**
     * The bundle's third byte must equal this value, or parsing stops with
     * FILE_VERSION_NOT_SUPPORT.
     */
    private var unionFileVersion = 1

    /**
     * A function counts as authorized if either the VE license file or the SAMI license file
     * reports it, with 0 meaning found. The VE file is tried first.
     */
    private fun checkLicenseFunction(functionId: Long, online: Boolean): Boolean {
        val veCheckRes = EffectsSDKLicenseWrapper.checkLicenseNomap(veLicensePath, functionId.toInt(), online)
        if (veCheckRes == 0) {
            return true
        }
        val samiCheckRes = EffectsSDKLicenseWrapper.checkLicenseNomap(saveSamiLicenseFilePath, functionId.toInt(), online)
        if(samiCheckRes == 0) {
            return true
        }
        return false
    }

    private fun getLicenseDir(): File {
        return EOUtils.pathUtil.getRootDir()
    }

    private fun isFileNonEmpty(path: String): Boolean {
        val file = File(path)
        return file.exists() && file.length() > 0
    }

    private fun findLicenseType(type: Int): LicenseType? {
        return LicenseType.values().find { it.value == type }
    }

    /**
     * Reuses a non-empty bundle already on disk unless forceUpdate is set. In that case it reports
     * success without checking the bytes. Otherwise it downloads the bundle first.
     */
    private fun loadOnlineLicense(config: EOAuthConfig, forceUpdate: Boolean): LoadLicenseResponse {
        val onlineLicensePath = "${getLicenseDir()}/$ONLINE_LICENSE_FILE_NAME"

        currentAuthConfig = config

        var license: ByteArray? = null
        val authRes: EOAuthResData

        if (!isFileMissingOrEmpty(onlineLicensePath) && !forceUpdate) {
            authRes = EOAuthResData(EOAuthErrCode.EO_AUTH_SUCCESS, "")
            LogDispatcher.d(TAG, "online auth file exist, path:$onlineLicensePath")
        } else {
            LogDispatcher.d(TAG, "start to load online auth file")
            authRes = requestCombineLicenseFile(config)
            if (authRes.resCode == EOAuthErrCode.EO_AUTH_SUCCESS) {
                LogDispatcher.d(TAG, "loadOnlineLicenseBuffer: load online auth file success, path:$onlineLicensePath")
            } else {
                LogDispatcher.e(TAG, "loadUnionLicenseFile: load online auth file fail: ${authRes.resMsg}", null)
            }
        }

        // The file is read whatever the download returned, so a failed request can still come back
        // with older bytes. makeAuthWithConfig uses those bytes only when resData is success.
        if (File(onlineLicensePath).exists() && File(onlineLicensePath).length() != 0L) {
            license = File(onlineLicensePath).readBytes()
        }
        return LoadLicenseResponse(
            resData = authRes,
            licenseBuf = license
        )
    }

    private fun isFileMissingOrEmpty(onlineLicensePath: String): Boolean {
        val onlineLicenseFile = File(onlineLicensePath)
        return !onlineLicenseFile.exists() || onlineLicenseFile.length() == 0L
    }

    /**
     * Uses the mode chosen by the last makeAuthWithConfig call, which starts as offline.
     */
    fun checkFunctionAuthorized(functionId: EOAuthorizationInternal.EOFunctionId): Boolean {
        return checkLicenseFunction(functionId.id, onlineMode)
    }

    /**
     * Returns null when the file is missing or empty, and always for types other than VE and
     * TALNENOR.
     */
    fun getLicensePath(type: LicenseType): String? {
        return when (type) {
            LicenseType.EO_VE -> {
                if (isFileNonEmpty(veLicensePath)) veLicensePath else null
            }
            LicenseType.EO_TALNENOR -> {
                if (isFileNonEmpty(talnenorLicensePath)) talnenorLicensePath else null
            }
            else -> null
        }
    }

    /**
     * Returns the raw record bytes for the type. The result is null before any parse, or when the
     * bundle had no record of that type.
     */
    fun getLicenseBuffer(type: LicenseType): ByteArray? {
        return licenseBuffers[type.value]
    }

    /**
     * Adds the MD5 of the current bundle to the request headers, then forces a fresh download. The
     * hashing opens the bundle file, so this relies on the file being present.
     */
    private fun loadUnionLicense() {
        val filePath = "${getLicenseDir()}/$ONLINE_LICENSE_FILE_NAME"

        val md5 = computeFileMd5(filePath)
        val config = currentAuthConfig
        if (config != null) {
            // plus builds a new map, which is written back into the config. When the config has no
            // header map, header is null and the headers stay unchanged.
            val header = config.serverConfig?.onlineAuthHeader?.plus("md5" to md5)
            if (header != null) {
                config.serverConfig?.onlineAuthHeader = header
            }
            loadOnlineLicense(config, true)
                ?: LogDispatcher.e(TAG, "loadUnionLicense: load union license err", null)
        } else {
            LogDispatcher.e(TAG, "loadUnionLicense: domainConfig err", null)
        }
    }

    private fun updateUnionLicense() {
        val nowTimestamp = System.currentTimeMillis() / 1000
        // Both values are in seconds. With expireTimestamp 1000, a refresh runs once now reaches
        // 1000. An expiry of 0 never triggers one.
        val shouldUpdate = nowTimestamp >= expireTimestamp && expireTimestamp != 0L
        if (shouldUpdate) {
            LogDispatcher.d(TAG, "updateUnionLicense: start to preload union license, timestamp is $expireTimestamp")
            loadUnionLicense()
        } else {
            LogDispatcher.d(TAG, "updateUnionLicense: no need to update union license, timestamp is $expireTimestamp")
        }
    }

    /**
     * Reads the file in 1024-byte chunks into the digest. FileInputStream throws if the file
     * cannot be opened.
     */
    private fun computeFileMd5(filePath: String): String {
        val buffer = ByteArray(1024)
        val digest = MessageDigest.getInstance("MD5")
        var len: Int
        val file = File(filePath)

        FileInputStream(file).use { fis ->
            while (fis.read(buffer).also { len = it } != -1) {
                digest.update(buffer, 0, len)
            }
        }

        val bytes = digest.digest()
        val bigInt = BigInteger(1, bytes)

        // BigInteger drops leading zero digits, so padding restores the full 32 hex characters.
        // For example, a digest starting with byte 0x0A would otherwise print as 31 characters.
        return bigInt.toString(16).padStart(32, '0').uppercase()
    }

    // Layout: 'E', 'O', version byte, then records of type (1 byte) + big-endian length (4 bytes) + data
    private fun parseCombineLicenseFile(buffer: ByteArray, config: EOAuthConfig): EOAuthResData {
        // A bundle needs at least the two marker bytes and the version byte.
        if (buffer.size < 3 || buffer[0] != 0x45.toByte() || buffer[1] != 0x4F.toByte()) {
            return EOAuthResData(EOAuthErrCode.EO_AUTH_FILE_TYPE_INCORRECT, "auth file type error")
        }

        if (buffer[2].toInt() != unionFileVersion) {
            return EOAuthResData(EOAuthErrCode.EO_AUTH_FILE_VERSION_NOT_SUPPORT, "union auth file version not support")
        }

        // Records start right after the 3-byte header.
        var bufferOffset = 3
        while (bufferOffset < buffer.size) {
            // Each record needs its 1-byte type and 4-byte length before any data.
            if (buffer.size - bufferOffset < 5) {
                return EOAuthResData(EOAuthErrCode.EO_AUTH_FILE_CONTENT_INCOMPLETE, "union auth file incomplete")
            }
            val licenseType = buffer[bufferOffset]
            // Builds the length big-endian from four unsigned bytes. For example, 00 00 01 02
            // gives 258.
            val licenseDataLen = ((buffer[bufferOffset + 1].toInt() and 0xFF) shl 24) or
                    ((buffer[bufferOffset + 2].toInt() and 0xFF) shl 16) or
                    ((buffer[bufferOffset + 3].toInt() and 0xFF) shl 8) or
                    (buffer[bufferOffset + 4].toInt() and 0xFF)
            bufferOffset += 5

            LogDispatcher.d(TAG, "parseCombineLicenseFile: type:$licenseType len:$licenseDataLen")
            // Lengths with the top bit set come out negative. Together with the upper bound, this
            // keeps copyOfRange inside the buffer.
            if (licenseDataLen < 0 || licenseDataLen > buffer.size - bufferOffset) {
                return EOAuthResData(EOAuthErrCode.EO_AUTH_FILE_CONTENT_INCOMPLETE, "union auth file incomplete")
            }

            licenseBuffers[licenseType.toInt()] =
                buffer.copyOfRange(bufferOffset, bufferOffset + licenseDataLen)
            // Records are written to disk before the native check below, so a record that fails
            // the check has still been saved.
            if (licenseType == LicenseType.EO_VE.value.toByte()) {
                licenseBuffers[licenseType.toInt()]?.let { FileUtil.writeBytes(it, veLicensePath) }
            }

            if (licenseType == LicenseType.EO_TALNENOR.value.toByte()) {
                licenseBuffers[licenseType.toInt()]?.let { FileUtil.writeBytes(it, talnenorLicensePath) }
            }

            if (licenseType == LicenseType.EO_SAMI.value.toByte()) {
                licenseBuffers[licenseType.toInt()]?.let { FileUtil.writeBytes(it, saveSamiLicenseFilePath) }
            }
            when (findLicenseType(licenseType.toInt())) {
                LicenseType.EO_CV, LicenseType.EO_AR, LicenseType.EO_VE, LicenseType.EO_SAMI -> {
                    // Copies the record into a direct buffer. flip resets the position to 0, so
                    // the native check reads it from the start.
                    val buf: ByteBuffer? = licenseBuffers[licenseType.toInt()]?.let {
                        ByteBuffer.allocateDirect(it.size)
                    }
                    licenseBuffers[licenseType.toInt()]?.let { buf?.put(it) }
                    buf?.flip()

                    if (buf == null) {
                        return EOAuthResData(EOAuthErrCode.EO_AUTH_FILE_CONTENT_INCOMPLETE, "licenseType:$licenseType buffer is null")
                    }

                    // The first record that fails makes parsing return at once, and later records
                    // are neither stored nor written.
                    val checkRes = EffectsSDKLicenseWrapper.checkLicenseBase(buf, onlineMode)
                    val errRes = mapErrorCode(checkRes)

                    if (errRes.errCode != EOAuthErrCode.EO_AUTH_SUCCESS) {
                        return EOAuthResData(errRes.errCode, errRes.msg)
                    }
                }
                LicenseType.EO_UPDATE_TIMESTAMP -> {
                    // The record is read as an 8-byte big-endian long. Any other length is only
                    // logged, and the previous expireTimestamp is kept.
                    if (licenseDataLen != 8) {
                        Log.e(TAG, "getUnionLicenseTime: licenseType:$licenseType buf err, len:$licenseDataLen")
                    } else {
                        expireTimestamp = licenseBuffers[licenseType.toInt()]?.let { buffer ->
                            ByteBuffer.wrap(buffer).long
                        } ?: 0L
                    }
                }
                // TALNENOR records are only saved to their file, with no native check.
                LicenseType.EO_TALNENOR -> {}
                else -> {
                    LogDispatcher.e(TAG, "parseCombineLicenseFile: can not parse ${findLicenseType(licenseType.toInt())}", null)
                }
            }
            // Skips past this record's data to the next record's type byte.
            bufferOffset += licenseDataLen
        }
        // Once all records pass, each requested function ID must appear in the VE or SAMI file.
        // The first missing one returns EO_AUTH_NO_FUNC, and a null list skips this step.
        config.functionIds?.forEach {
            if (!checkLicenseFunction(functionId = it.toLong(), online = onlineMode)) {
                Log.e(
                    TAG,
                    "parseCombineLicenseFile: functionId:$it can not find in license file"
                )
                return EOAuthResData(
                    EOAuthErrCode.EO_AUTH_NO_FUNC,
                    "functionId:$it can not find"
                )
            }
        }
        return EOAuthResData(EOAuthErrCode.EO_AUTH_SUCCESS, "eo_auth success")
    }

    fun makeAuthWithConfig(authConfig: EOAuthConfig): EOAuthResData {
        var authRes = EOAuthResData(EOAuthErrCode.EO_AUTH_UNKNOWN, "")

        onlineMode = authConfig.offlineLicensePath == null

        // Clearing prevents buffers from an earlier authorization surviving into this one.
        licenseBuffers.clear()

        if (onlineMode) {
            // Without setNetWorker, online authorization returns EO_AUTH_UNKNOWN at once.
            if (netWorker == null) {
                return authRes
            }

            // init online mode
            var needRetry = true
            var retryTimes = 0

            // Makes at most 3 attempts. needRetry stays true after a failed download, so every
            // failure path uses up an attempt.
            while (needRetry && retryTimes < 3) {
                if (retryTimes != 0) {
                    // Deleting the bundle before the second and third attempts makes
                    // loadOnlineLicense download it again instead of reusing the cached file.
                    FileUtil.deleteFile("${getLicenseDir()}/$ONLINE_LICENSE_FILE_NAME")
                    LogDispatcher.e(TAG, "makeAuthWithConfig: load online license err:${authRes.resMsg} retry:$retryTimes", null)
                }

                val loadLicenseResp = loadOnlineLicense(authConfig, false)

                if (loadLicenseResp.resData.resCode == EOAuthErrCode.EO_AUTH_SUCCESS && loadLicenseResp.licenseBuf != null) {
                    val buffer = loadLicenseResp.licenseBuf

                    authRes = parseCombineLicenseFile(buffer, authConfig)

                    if (authRes.resCode == EOAuthErrCode.EO_AUTH_SUCCESS
                        || authRes.resCode == EOAuthErrCode.EO_AUTH_NOT_RENEWAL
                        || authRes.resCode == EOAuthErrCode.EO_AUTH_EXCEED_DEVICE_LIMIT
                    ) {
                        needRetry = false
                    }
                } else {
                    authRes = loadLicenseResp.resData
                }
                retryTimes += 1
            }
            // Runs after the loop, so an expiry read during this parse can already trigger a
            // forced re-download.
            updateUnionLicense()
        } else {
            LogDispatcher.d(TAG, "use offline union license file")
            // offlineLicensePath is non-null in this branch, because it decided the mode.
            authConfig.offlineLicensePath?.let { licensePath ->
                val file = File(licensePath)
                if (file.exists() && file.length() != 0L) {
                    authRes = parseCombineLicenseFile(file.readBytes(), authConfig)
                } else {
                    authRes = EOAuthResData(EOAuthErrCode.EO_AUTH_FILE_NOT_FOUND, "can not find offline auth file: ${authConfig.offlineLicensePath}")
                }
            }
        }
        val code = authRes.resCode
        val errMsg = authRes.resMsg
        LogDispatcher.e(TAG, "makeAuthRes: $code, errMsg: $errMsg", null)
        return authRes
    }

    private fun requestCombineLicenseFile(config: EOAuthConfig): EOAuthResData {
        var authErr: EOAuthResData = EOAuthResData(EOAuthErrCode.EO_AUTH_UNKNOWN, "")

        val request = RequestInfo(
            host = config.serverConfig?.onlineAuthUrl ?: "",
            path = config.serverConfig?.onlineAuthPath ?: "",
            requestType = RequestType.FILE,
            headers = config.serverConfig?.onlineAuthHeader
        )

        // Only an empty authMsg is rejected. A missing header yields null and goes on to the token
        // check, and the token check treats null the same way.
        val authMsg = config.serverConfig?.onlineAuthHeader?.get("x-para-authMsg")
        if (authMsg == "") {
            authErr = EOAuthResData(EOAuthErrCode.EO_AUTH_GET_AUTHMSG_ERROR, "get authMsg error")
        } else {
            val token = config.serverConfig?.onlineAuthHeader?.get("x-para-auth-token")
            if (token == "") {
                authErr = EOAuthResData(
                    EOAuthErrCode.EO_AUTH_CONFIG_INCORRECT,
                    "get token err, need call setToken api"
                )
            } else if (netWorker != null) {
                val response = netWorker?.execute(request)
                if (response == null || !response.isSuccess) {
                    val errBodyStr = response?.body?.readString()
                    LogDispatcher.e(
                        TAG,
                        "requestCombineLicenseFile: request auth fail: errMsg:${response?.errorMessage} body:${errBodyStr}", null)
                    // When errBodyStr is null, Gson returns null, so errCode falls back to -1 and
                    // maps to EO_AUTH_NETWORK_ERROR.
                    val errRes = Gson().fromJson(errBodyStr, ServerResponse::class.java)
                    val errCode = errRes?.errorCode ?: -1
                    // Server codes 1104 and 1105 map to the not-renewed and device-limit results.
                    // All other codes are reported as a network error.
                    authErr = when (errCode) {
                        1104 -> EOAuthResData(EOAuthErrCode.EO_AUTH_NOT_RENEWAL, "license not renewed")
                        1105 -> EOAuthResData(EOAuthErrCode.EO_AUTH_EXCEED_DEVICE_LIMIT, "license num exceed device limit")
                        else -> EOAuthResData(EOAuthErrCode.EO_AUTH_NETWORK_ERROR, "network error")
                    }
                } else {
                    // The bundle is stored first, then checked against X-Para-License-Md5 without
                    // regard to case. A missing or empty header skips the check. With no body,
                    // authErr stays EO_AUTH_UNKNOWN.
                    response.body?.let { responseBody ->
                        responseBody.byteStream()?.use {
                            FileUtil.writeStreamToFile(it, File(getLicenseDir(), ONLINE_LICENSE_FILE_NAME))
                            authErr = EOAuthResData(EOAuthErrCode.EO_AUTH_SUCCESS, "download union license success")
                            val md5 = response.headerMap?.get("X-Para-License-Md5") ?: ""
                            if (md5 != "") {
                                val filePath = getLicenseDir().toString() + "/$ONLINE_LICENSE_FILE_NAME"
                                val downloadFileMd5 = computeFileMd5(filePath)
                                if (downloadFileMd5.uppercase() != md5.uppercase()) {
                                    authErr = EOAuthResData(
                                        EOAuthErrCode.EO_AUTH_MD5_CHECK_FAILED,
                                        "union license file md5 mismatch"
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        return authErr
    }

    /**
     * Must be called before an online makeAuthWithConfig, which otherwise returns at once.
     */
    fun setNetWorker(netWorker: HttpClient2) {
        this.netWorker = netWorker
    }

    fun clearCache() {
        cachedLicenseBytes = null
    }

    fun isOnlineMode(): Boolean {
        return onlineMode
    }
}
