/*
 * String helpers for digit conversion, format checks, version comparison and Android permission
 * queries; each is a standalone extension or function sharing only the digit map and regex
 * constants.
 */
package com.lannerex.supervision.library.base.basecommon.extension

import android.content.Context
import android.content.pm.PackageManager
import android.text.Html
import android.text.Spanned
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.util.Locale

const val NUMERIC_REGEX = "^[+]?[0-9]*$"

const val HAN_SCRIPT_REGEX = "\\p{Script=Han}"

private val CHINESE_DIGITS = mapOf(
    '0' to '零', '1' to '一', '2' to '二', '3' to '三', '4' to '四',
    '5' to '五', '6' to '六', '7' to '七', '8' to '八', '9' to '九'
)

/**
 * 将字符串中的阿拉伯数字替换为中文数字，保留非数字字符。
 * @return 转换后的字符串
 */
fun String.toChineseDigits(): String {
    return buildString {
        for (char in this@toChineseDigits) {
            // Chars missing from the map pass through unchanged, e.g. "v2a" becomes "v二a".
            append(CHINESE_DIGITS[char] ?: char)
        }
    }
}

/**
 * 将 MAC 地址格式化为标准的大写带冒号格式 (XX:XX:XX:XX:XX:XX)。
 * @return 格式化后的 MAC 地址字符串
 */
fun String.formatMacAddress(): String {
    // Input not already colon-separated is split every two chars, e.g. "a1b2c3d4e5f6" becomes
    // "A1:B2:C3:D4:E5:F6"; an already valid lowercase address is returned as is, without
    // uppercasing.
    return if (this.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}".toRegex())) {
        this // 已经符合标准格式，直接返回
    } else {
        // 按照每两个字符分割，再用冒号连接
        this.chunked(2).joinToString(":").uppercase(Locale.ROOT)
    }
}

/**
 * 将 HTML 格式的字符串转换为 [Spanned] 对象，以便在 TextView 中显示带样式的文本。
 * @return 转换后的 [Spanned] 对象
 */
fun String.toSpanned(): Spanned {
    return Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
}



// 阿拉伯数字到中文数字的映射
val chineseDigits get() = CHINESE_DIGITS

// 以 "." 分段，段数不少于 3 时只保留最后两段
fun String.lastTwoSegments(): String {
    val parts = this.split(".")
    // "a.b.c" gives "b.c", while "a.b" is returned whole.
    return if (parts.size >= 3) parts.takeLast(2).joinToString(".") else this
}

//检查一个字符串是否是一个有效的邮箱格式
fun String.isValidEmail(): Boolean =
    matches(Regex("[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z0-9]+"))

fun String.hasPermission(context: Context): Boolean {
    return ContextCompat.checkSelfPermission(
        context,
        this
    ) == PackageManager.PERMISSION_GRANTED
}

fun String.matchesRegex(regex: String): Boolean {
    return this.matches(regex.toRegex())
}

inline fun String?.ifNotEmpty(block: (String) -> Unit) {
    if (!this.isNullOrEmpty()) {
        block(this)
    }
}

fun String?.isNotNullOrEmpty(): Boolean {
    return !this.isNullOrEmpty()
}

/**
 * JvmName keeps this top-level function apart from the extension above, which compiles to the same
 * static method signature taking a String.
 */
@JvmName("isNotNullOrEmptyText")
fun isNotNullOrEmpty(text: String?): Boolean = !text.isNullOrEmpty()

/**
 * Runs action for both null and empty, passing the receiver so callers can tell the two apart.
 */
inline fun String?.ifEmpty(crossinline action: (String?) -> Unit) {
    if (this.isNullOrEmpty()) {
        action(this)
    }
}

/** 检查字符串是否为有效的 RTMP URL（支持 rtmp:// 和 rtmps://）。 */
fun String.isRtmpUrl(): Boolean {
    return this.matches(Regex("rtmp(s)?://[A-Za-z0-9:/?=+&._-]*"))
}

/** 检查版本号是否大于等于目标版本（默认 "1.1.21.0"）。 */
fun String?.isVersionAtLeast(target: String = "1.1.21.0"): Boolean {
    if (this.isNullOrEmpty() || target.isBlank()) return false
    val currentParts = this.split(".")
    val targetParts = target.split(".")
    val length = maxOf(currentParts.size, targetParts.size)
    for (i in 0 until length) {
        val currentNum = currentParts.getOrNull(i)?.toIntOrNull() ?: 0
        val targetNum = targetParts.getOrNull(i)?.toIntOrNull() ?: 0
        if (currentNum > targetNum) return true
        if (currentNum < targetNum) return false
    }
    return true
}

/** 移除字符串中的 icon 字段。 */
fun String.removeIconField(): String {
    return this.replace("\"icon\":\"[^\"]*\"".toRegex(), "")
}

fun String.shouldShowPermissionRationale(activity: FragmentActivity): Boolean {
    return ActivityCompat.shouldShowRequestPermissionRationale(activity, this)
}

fun String.spaceAfterNumbersExceptLast(): String {
    // Each digit run is split into single digits, joined and wrapped by "、", e.g. "a12" becomes
    // "a、1、2、".
    return this.replace(Regex("(\\d+)")) { it.value.chunked(1).joinToString("、", "、", "、") }
}

/**
 * 将 String 加上 https 协议头。
 * @receiver 原始域名，如 "www.baidu.com"
 */
fun String.toHttpsUrl(): String = "https://$this"

/**
 * 解析长整型字符串
 */
fun String.parseLongOr(defaultValue: Long = -1): Long {
    // Returns defaultValue for any text toLong rejects, including blank or out-of-range input,
    // after printing the stack trace.
    return try {
        toLong()
    } catch (e: NumberFormatException) {
        e.printStackTrace()
        defaultValue
    }
}
