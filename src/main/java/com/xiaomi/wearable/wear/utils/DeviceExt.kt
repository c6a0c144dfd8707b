/*
 * Returns false only for the two listed watch models on a device whose code is hennessy, ignoring
 * case; otherwise it returns true.
 */
package com.xiaomi.wearable.wear.utils

import android.os.Build

// 判断mtu是否需要设置
fun isSupportLargeMtu(model: String?): Boolean {
    if (model == null) {
        return true
    }
    val deviceCode = Build.DEVICE ?: return true
    return !("mijia.watch.band01" == model || "mijia.watch.v1" == model) ||
            "hennessy" != deviceCode.lowercase()
}
