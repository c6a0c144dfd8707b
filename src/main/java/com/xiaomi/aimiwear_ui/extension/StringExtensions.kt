/*
 * String extensions for null and empty checks, regex validation, numeric version comparison, digit
 * rewriting, MAC and domain formatting, Long parsing with a fallback, and permission queries. Each
 * works only on its receiver and arguments, except the last two, which ask the platform about a
 * permission.
 */
package com.xiaomi.aimiwear_ui.extension

import android.content.Context
import android.content.pm.PackageManager
import android.text.Html
import android.text.Spanned
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

fun String?.isNullOrEmpty(action: (String?) -> Unit) {
    if (this == null || this.isEmpty()) {
        action(this)
    }
}

/**
 * Matches an optional leading plus followed only by digits; the empty string also matches because
 * the digits are zero-or-more.
 */
const val REGEX_MOBILE = "^[+]?[0-9]*\$"
const val REGEX_CHINESE = "\\p{Script=Han}"


fun String.isEmail(): Boolean {
    val emailRegex = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z0-9]+"
    return this.matches(emailRegex.toRegex())
}

fun String?.isNotNullOrEmpty(block: (String) -> Unit) {
    if (this.isNotNullOrEmpty()) {
        block(this!!)
    }
}

fun String?.isNotNullOrEmpty(): Boolean {
    return (this != null && this.isNotEmpty())
}

fun String.isMatchesRegex(regex: String): Boolean {
    return this.matches(regex.toRegex())
}

fun String.removeIconString(): String {
    return this.replace("\"icon\":\"[^\"]*\"".toRegex(), "")

}

/**
 * Every run of digits becomes its digits joined and also wrapped by the enumeration comma, e.g.
 * "a12b" gives "a、1、2、b".
 */
fun String.spaceAfterNumbersExceptLast(): String {
    return this.replace("(\\d+)".toRegex()) { matchResult ->
        val number = matchResult.value
        number.chunked(1).joinToString(separator = "、", prefix = "、", postfix = "、")
    }
}

fun String?.isVersionGreaterOrEqual(target: String = "1.1.21.0"): Boolean {
    if (this.isNullOrEmpty() || target.isBlank()) {
        return false
    }
    val v1Components = this.split(".")
    val v2Components = target.split(".")
    val maxLength = maxOf(v1Components.size, v2Components.size)
    for (i in 0 until maxLength) {
        val v1 = v1Components.getOrNull(i)?.toIntOrNull() ?: 0
        val v2 = v2Components.getOrNull(i)?.toIntOrNull() ?: 0
        if (v1 > v2) {
            return true
        } else if (v1 < v2) {
            return false
        }
    }
    return true
}

fun String.isRTMP():Boolean{
    val rtmpPattern = "rtmp(s)?://[A-Za-z0-9:/?=+&._-]*"
    return this.matches(rtmpPattern.toRegex())
}


fun String.fromHtml(): Spanned {
    return Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
}

val numberMap = mapOf(
    '0' to '零',
    '1' to '一',
    '2' to '二',
    '3' to '三',
    '4' to '四',
    '5' to '五',
    '6' to '六',
    '7' to '七',
    '8' to '八',
    '9' to '九'
)

/**
 * Maps each digit on its own with no place values, so "105" becomes three characters; any other
 * character passes through unchanged.
 */
fun String.convertNumbersToChinese(): String {
    val result = StringBuilder()
    for (char in this) {
        val chineseChar = numberMap[char] ?: char
        result.append(chineseChar)
    }
    return result.toString()
}

/**
 * Input already in colon form is returned unchanged, keeping its case; otherwise "aabbccddeeff"
 * becomes "AA:BB:CC:DD:EE:FF".
 */
fun String.formatMacAddress(): String {
    var rs = this
    val pattern = "([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}"
    if (!rs.matches(pattern.toRegex())) {
            rs = rs.chunked(2).joinToString(":").uppercase()
    }
    return rs
}

/**
 * With three or more labels, "a.b.example.com" gives "example.com".
 */
fun String.getRootDomain(): String {
    val segments = this.split(".")
    return if (segments.size >= 3) {
        segments.takeLast(2).joinToString(".") // 取最后两级，忽略掉前缀
    } else {
        this // 直接返回原始输入，如果它不足以包含子域名
    }
}

/**
 * Returns defaultValue, -1 unless given, when the text is not a valid Long.
 */
fun String.toLongWithCatch(defaultValue: Long = -1): Long {
    var rs = defaultValue
    try {
        rs = this.toLong()
    } catch (e: NumberFormatException) {
        e.printStackTrace()
    }
    return rs
}

fun String.isGranted(context: Context): Boolean {
    return (ContextCompat.checkSelfPermission(
        context, this
    ) == PackageManager.PERMISSION_GRANTED)
}

fun String.showPermReason(activity: FragmentActivity): Boolean {
    return ActivityCompat.shouldShowRequestPermissionRationale(activity, this)
}

fun String.toHttpsUrl(): String {
    return "https://${this}"
}
