/*
 * Asks a content provider to have the device join a Wi-Fi access point, and returns the provider's
 * integer result or -1.
 */
package com.xiaomi.mis.easyconnect.hotspot

import android.content.Context
import android.net.Uri
import com.xiaomi.mis.sdk_common.logger.MisLogger

internal object NetworkUtils {

    /**
     * 手机请求设备连接热点。
     */
    fun callJoinApMethod(context: Context, ssid: String, pwd: String): Int {
        // 通过服务端 Provider 查询连接结果
        val uri = Uri.parse("content://com.xiaomi.mis.callprovider/joinap")
        // The provider receives the caller's package name, the SSID and the password as selection
        // arguments, in that order.
        val paramsList: MutableList<String> = mutableListOf()
        paramsList.add(context.packageName)
        paramsList.add(ssid)
        paramsList.add(pwd)
        // Returns the result column of the first row. `use` closes the cursor on every path, and a
        // missing result column throws.
        context.contentResolver.query(
            uri, null, null,
            paramsList.toTypedArray(), null
        )?.use {
            if (it.moveToFirst()) {
                val resultCode = it.getInt(it.getColumnIndexOrThrow("result"))
                MisLogger.i("NearbyConnect", "callJoinApMethod  resultId: $resultCode")
                return resultCode
            }
        } ?: run {
            MisLogger.i("NearbyConnect", "callJoinApMethod cursor  null")
        }
        // Reached when the cursor is null or has no rows. The run branch logs only for a null
        // cursor, because `use` otherwise yields Unit, which is non-null.
        return -1
    }

}
