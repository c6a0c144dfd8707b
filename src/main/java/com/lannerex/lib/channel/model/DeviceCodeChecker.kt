package com.lannerex.lib.channel.model

import android.os.Build
import android.text.TextUtils
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import timber.log.Timber

object DeviceCodeChecker {

    const val CODE_4865: String = "4865"

    const val CODE_6148: String = "6148"

    const val CODE_65537: String = "65537"

    const val CODE_65539: String = "65539"

    const val CODE_23324: String = "23324"

    const val CODE_23169: String = "23169"

    const val CODE_23325: String = "23325"

    const val CODE_65540: String = "65540"

    const val CODE_12550: String = "12550"

    const val CODE_15360: String = "15360"

    const val CODE_73334: String = "73334"

    const val SN_63791: String = "63791"

    const val SN_63787: String = "63787"

    const val SN_63786: String = "63786"

    const val SN_63790: String = "63790"

    const val SN_63789: String = "63789"

    const val SN_63788: String = "63788"

    /**
     * Debug 模式是否开启
     * @return true 开启， false 关闭
     */
    fun isDebugModeOpen(): Boolean {
        // Both flags must be true, and each reads as false when absent.
        return MMKVUtils.getBoolean(
            "DevelopModelOpen",
            false
        )
                && MMKVUtils.getBoolean("device_debug_mode_is_open", false)
    }

    /**
     * Dump 是否开启
     * return true 开启
     */
    fun isDumpEnabled(): Boolean {
        val isEnableDump = MMKVUtils.getBoolean("enable_dump")
        Timber.d("isEnableDump:$isEnableDump")
        return isEnableDump
    }

    /**
     * 水印是否开启
     * return true 开启
     */
    fun isWatermarkEnabled(): Boolean {
        return MMKVUtils.getBoolean("enable_watermark")
    }

    /**
     * 数据传输Awb是否开启，默认开启
     * return true 开启
     */
    val isAwbEnabled: Boolean
        get() {
            // Always true; there is no stored flag behind it.
            return true
        }

    /**
     * 是否支持升级 OTA
     * return true 支持升级
     */
    fun isUpgradableCode(code: Int): Boolean {
        return when (code) {
            CODE_23324.toInt(), CODE_23169.toInt(), CODE_23325.toInt() -> true
            else -> false
        }
    }

    /**
     * 是否支持升级 OTA
     * return true 支持升级
     */
    fun isUpgradableCodeText(code: String?): Boolean {
        // isDigitsOnly returns true for an empty string, so the isNotEmpty check is what rejects
        // "". Signs, decimals and exponent forms fail the digit check before toInt is called.
        return if (code != null && code.isNotEmpty()
            && TextUtils.isDigitsOnly(code)
        ) { // 避免出现指数类型的数字
            isUpgradableCode(code.toIntOrNull() ?: return false)
        } else {
            false
        }
    }

    /** Whether the code is the O95 itself (23169, "o95" in the app's model names), not one of its China variants (cns, cnd). */
    fun isO95(code: String?): Boolean = code == CODE_23169

    /**
     * 是否允许升级：code 需支持升级；DeviceInfo2 检查为真时还要求系统版本低于 Android 12
     * return true 允许升级
     */
    /**
     * Whether the device with this code can be released through the companion device manager
     * (API 26 and up); otherwise callers fall back to the nearby binding.
     */
    fun isSdkCompatible(code: String?): Boolean =
        isKnownCodeText(code) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    fun isUpgradeAllowed(code: String?): Boolean {
        if (!isUpgradableCodeText(code)) {
            return false
        }
        val restricted = DeviceInfo2(LibBaseApplication.instance).isRestricted()
        // API 31 is Android 12. A code that passes isUpgradableCodeText is always allowed on an
        // unrestricted device, and on a restricted one only below API 31.
        return !restricted || Build.VERSION.SDK_INT < 31
    }

    /**
     * 是否是特定的code
     * return true 是对应特定的code
     */
    fun isKnownCode(code: Int): Boolean {
        return when (code) {
            // 65537 is absent here although getSupportedCodes lists it.
            CODE_4865.toInt(), CODE_6148.toInt(), CODE_12550.toInt(), CODE_15360.toInt() -> true
            else -> false
        }
    }

    /**
     * 是否是特定的code
     * return true 是对应特定的code
     */
    fun isKnownCodeText(code: String?): Boolean {
        return if (code != null && code.isNotEmpty()
            && TextUtils.isDigitsOnly(code) // 避免出现指数类型的数字
        ) {
            isKnownCode(code.toIntOrNull() ?: return false)
        } else {
            false
        }
    }

    /**
     * 默认是 65537
     * return true 是对应特定的code
     */
    fun isDefaultCode(code: Int): Boolean {
        return when (code) {
            // Both 65537 and 65539 count as default, while getDefaultCode returns only 65537.
            CODE_65537.toInt(), CODE_65539.toInt() -> true
            else -> false
        }
    }

    /**
     * 默认是 65537
     * return true 是对应特定的code
     */
    fun isDefaultCodeText(code: String?): Boolean {
        return if (code != null && code.isNotEmpty()
            && TextUtils.isDigitsOnly(code)  // 避免出现指数类型的数字
        ) {
            isDefaultCode(code.toIntOrNull() ?: return false)
        } else {
            false
        }
    }


    /**
     * 判断是否是特殊的SN
     * return true 是对应特定的code
     */
    fun isSpecialSn(deviceSn: String): Boolean {
        // Blank serials are logged and rejected before the prefix checks.
        if (deviceSn.isBlank()) {
            Timber.tag("DeviceModalManager").d("invalid device sn: $deviceSn")
            return false
        }
        // This is a prefix match, so "63789ABC" qualifies. It also accepts the CODE_73334 prefix,
        // not just SN_ values.
        return (deviceSn.startsWith(SN_63789, ignoreCase = true)
                || deviceSn.startsWith(SN_63788, ignoreCase = true)
                || deviceSn.startsWith(CODE_73334, ignoreCase = true))
    }

    /**
     * 是否是 O97 的 Code
     * @return true 是 O97, false 不是 O97
     */
    fun isO97CodeValue(code: Int): Boolean{
        return when (code) {
            CODE_12550.toInt(), CODE_15360.toInt() -> true
            else -> false
        }
    }

    /**
     * 是否是 O97 的 Code
     * @return true 是 O97, false 不是 O97
     */
    fun isO97Code(code: String?): Boolean {
        // Exact string match: "015360" is false here, although isKnownCodeText("015360") parses it
        // to 15360 and returns true. Null gives false.
        return (code == CODE_12550 || code == CODE_15360)
    }

    /**
     * 始终返回 true
     */
    fun isAlwaysAllowed(): Boolean = true
    
    /**
     * 判断SN是否以特定code开头
     * return true 是对应特定的code
     */
    fun isLegacySn(deviceSn: String): Boolean{
        // No blank check is needed here, since an empty string never starts with a non-empty
        // prefix.
        return (deviceSn.startsWith(SN_63791, ignoreCase = true)
                || deviceSn.startsWith(SN_63787, ignoreCase = true)
                || deviceSn.startsWith(SN_63786, ignoreCase = true))

    }

    fun getSupportedCodes(): String{
       // Yields "4865,6148,12550,65537,15360", comma-separated with no spaces.
       return "$CODE_4865,$CODE_6148,$CODE_12550,$CODE_65537,$CODE_15360"
    }

    fun getDefaultCode(): String{
       return CODE_65537
    }


}
