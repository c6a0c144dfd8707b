/*
 * Forwards calls to a native library and reads this app's first signing signature through the
 * Application that the native side returns; the library loads once, when the object is first used,
 * before any external method runs.
 */
package com.lannerex.supervision.library.consts.jniinterface

import android.annotation.SuppressLint
import android.app.Application
import android.content.pm.PackageManager

object JniBridge {
    init {
        System.loadLibrary("superhexas")
    }

    external fun checkApp(): Boolean

    external fun provideValueByKey(key: String): String

    external fun getAppContext(): Application

    fun getValue(key: String): String {
        return provideValueByKey(key)
    }

    // 获取应用签名，失败时返回空字符串
    @SuppressLint("PackageManagerGetSignatures")
    fun getSignature(): String {
        return try {
            val packageInfo = getAppContext().packageManager.getPackageInfo(
                getAppContext().packageName, PackageManager.GET_SIGNATURES
            )
            // Only the first signature is used, turned into a hex string by toCharsString.
            packageInfo.signatures!![0].toCharsString()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            ""
        }
    }
}
