/*
 * Wraps PackageManager and activity launching for other packages. It can fingerprint an app's
 * signing certificates as colon-separated hex digests, check whether a package is installed, and
 * open a package's store page with a fallback. getSignatures and openAppInMarket catch every
 * exception, returning an empty map or showing a toast. isAppInstalled turns only
 * NameNotFoundException into false.
 */
package com.xiaomi.aivs.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.Toast
import timber.log.Timber
import java.security.MessageDigest

object PackageHelper {

    /**
     * 生成签名哈希值
     */
    private fun hash(byteArray: ByteArray, algorithm: String): String {
        //用md等算法生成byte数组
        val digestedByteArray = MessageDigest.getInstance(algorithm).digest(byteArray)
        //把byte数组转换为16进制，并以：间隔
        return digestedByteArray.joinToString(":") { "%02X".format(it) }
    }

    // 获取apk签名的md5、sha1、sha256值
    fun getSignatures(context: Context, pkg: String): Map<String, String> {
        val result = mutableMapOf<String, String>()
        try {
            val packageInfo = context.packageManager.getPackageInfo(pkg, PackageManager.GET_SIGNING_CERTIFICATES)
            // With several signers, each pass overwrites the same three keys, so the last signer
            // wins. A missing signingInfo leaves the map empty.
            packageInfo.signingInfo?.apkContentsSigners?.forEach {
                //返回字节数组
                result.put("MD5", hash(it.toByteArray(), "MD5"))
                // MD5 gives 16 bytes, so its entry is 16 uppercase hex pairs joined by colons (47
                // characters). SHA1 gives 20 pairs and SHA-256 gives 32.
                result.put("SHA1", hash(it.toByteArray(), "SHA1"))
                result.put("SHA-256", hash(it.toByteArray(), "SHA-256"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 判断应用是否安装
     */
    fun isAppInstalled(packageName: String, context: Context): Boolean {
        return try {
            // Only whether the lookup throws matters; the returned info is discarded.
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * 打开应用市场
     */
    fun openAppInMarket(context: Context, packageName: String) {
        try {
            val brand = Build.MANUFACTURER
            val b = brand.lowercase()
            val uri = if (b.contains("xiaomi")) {
                Uri.parse("http://app.mi.com/details?id=$packageName")
            } else {
                Uri.parse("market://details?id=$packageName")
            }
            Timber.d("openAppInMarket----brand=$b")
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                val uri1 = Uri.parse("market://details?id=$packageName")
                val intent1 = Intent(Intent.ACTION_VIEW, uri1).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent1)
            }
        } catch (e: Exception) {
            // Reached when the retry also fails or anything earlier throws.
            Toast.makeText(context, "未检测到应用市场", Toast.LENGTH_SHORT).show()
        }
    }
}
