/*
 * Returns "arm64-v8a" as soon as any ABI the device supports contains "arm64", and otherwise
 * returns "armeabi-v7a".
 */
package com.volcengine.effectone.utils

import android.os.Build

object AbiUtil {
    fun getPreferredAbi(): String {
        for (abi in Build.SUPPORTED_ABIS) {
            if (abi.contains("arm64")) return "arm64-v8a"
        }
        return "armeabi-v7a"
    }
}
