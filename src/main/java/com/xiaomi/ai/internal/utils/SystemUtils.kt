package com.xiaomi.ai.internal.utils

/**
 * Reports whether a vendor UI version system property, read through reflection on
 * android.os.SystemProperties, holds a non-empty value.
 */
object SystemUtils {
    fun isMIUI(): Boolean {
        return try {
            val systemProperties = Class.forName("android.os.SystemProperties")
            val getMethod = systemProperties.getDeclaredMethod("get", String::class.java)
            getMethod.invoke(systemProperties, "ro.miui.ui.version.name") as String
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }.isNullOrEmpty().not()
    }
}
