/*
 * Decides whether a calling app may use this service. checkCallPermission compares the calling
 * package name with two fixed names. checkCert matches a package's signing certificate history
 * against per-package digests in whiteListApps. checkPermission asks whether this app itself holds
 * a permission.
 */
package com.xiaomi.wearable.core.server

import android.annotation.TargetApi
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import com.xiaomi.wearable.getCallingPackage
import com.xiaomi.wearable.context
import com.xiaomi.wearable.core.logger
import com.xiaomi.wearable.utils.ByteUtil
import java.security.MessageDigest

object PermissionChecker {
    private const val TAG = "PermissionChecker"

    /**
     * Each package maps to accepted certificates given as MD5, SHA1 and SHA256 fingerprint
     * strings, and checkCert compares only the MD5 field.
     */
    private val whiteListApps = mapOf(
            Pair("com.mi.health", arrayOf(
                    AppCert("8D:DB:34:2F:2D:A5:40:84:02:D7:56:8A:F2:1E:29:F9", "27:19:6E:38:6B:87:5E:76:AD:F7:00:E7:EA:84:E4:C6:EE:E3:3D:FA", "C8:A2:E9:BC:CF:59:7C:2F:B6:DC:66:BE:E2:93:FC:13:F2:FC:47:EC:77:BC:6B:2B:0D:52:C1:1F:51:19:2A:B8"),
                    AppCert("70:14:78:A1:E3:B4:B7:E3:97:8E:A6:94:69:41:0F:13", "7B:6D:C7:07:9C:34:73:9C:E8:11:59:71:9F:B5:EB:61:D2:A0:32:25", "C9:00:9D:01:EB:F9:F5:D0:30:2B:C7:1B:2F:E9:AA:9A:47:A4:32:BB:A1:73:08:A3:11:1B:75:D7:B2:14:90:25"))
            ),
            Pair("com.xiaomi.wearable", arrayOf(
                    AppCert("D5:2E:03:3C:39:B6:F4:7A:02:48:B2:50:5A:2D:6A:91", "1D:A2:0E:2B:DF:A6:78:AE:88:8E:81:E5:CA:0E:C4:74:4E:BB:BB:BD", "C8:A2:E9:BC:CF:59:7C:2F:B6:DC:66:BE:E2:93:FC:13:F2:FC:47:EC:77:BC:6B:2B:0D:52:C1:1F:51:19:2A:B8"))
            )
    )

    @TargetApi(Build.VERSION_CODES.P)
    private fun getSignatureInfo(signature: Signature, key: String): String {
        // Hashes the encoded signature with the named algorithm and joins the bytes with colons,
        // the same form the whitelist strings use. Any failure yields an empty string.
        return try {
            val md = MessageDigest.getInstance(key)
            val byteArray = md.digest(signature.toByteArray())
            ByteUtil.byteToStringSplit(byteArray, ":")
        } catch (e: Exception) {
            ""
        }
    }

    fun checkCallPermission(): Boolean {
        val packageName = getCallingPackage()
        // Compares package names only; no signature is checked here.
        return packageName == "com.mi.health" || packageName == "com.xiaomi.wearable"
    }

    @Suppress("DEPRECATION")
    @TargetApi(Build.VERSION_CODES.P)
    fun checkCert(packageName: String): Boolean {
        logger.i(TAG, "checkCert() called $packageName")
        try {
            //通过包名获取白名单中的证书
            val certs = whiteListApps[packageName] ?: return false

            //通过包管理器获得指定包名包含签名的包信息
            val packageInfo = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            val signingCertificateHistory = packageInfo.signingInfo!!.signingCertificateHistory
            // A package passes if any certificate in its signing history has a listed MD5, not
            // just the current one.
            for (sign in signingCertificateHistory) {
                val signMd5 = getSignatureInfo(sign, "MD5")
                logger.d(TAG, "checkCert() called $signMd5")
                certs.forEach {
                    if (signMd5 == it.MD5) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, including a missing package or null signingInfo, is logged and the
            // check returns false.
            logger.e(TAG, "checkCert: e: ", e)
        }
        return false
    }

    fun checkPermission(permission: String): Boolean {
        // Checks this process's own permission, not the caller's.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    data class AppCert(val MD5: String, val SHA1: String, val SHA256: String)
}
