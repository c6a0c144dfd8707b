/*
 * Standalone string helpers: null and empty checks with callbacks, dotted version comparison,
 * regex format checks, MAC and URL reshaping, permission lookup, HTML parsing and digit rewriting.
 * The only shared state is the read-only digit map.
 */
package com.xiaomi.aimiwear.sdk.base.extension

import android.content.Context
import android.content.pm.PackageManager
import android.text.Html
import android.text.Spanned
import androidx.core.content.ContextCompat

const val REGEX_MOBILE = "^[+]?[0-9]*$"

const val REGEX_CHINESE = "\\p{Script=Han}"

fun String?.isNullOrEmpty(action: (String?) -> Unit) {
    if (isNullOrEmpty()) action(this)
}

fun String?.isNotNullOrEmpty(): Boolean {
    return !isNullOrEmpty()
}

fun String?.isNotNullOrEmpty(block: (String) -> Unit) {
    if (isNotNullOrEmpty()) {
        block(this!!)
    }
}

// target 默认为"1.1.21.0"
fun String?.isVersionGreaterOrEqual(target: String = "1.1.21.0"): Boolean {
    if (isNullOrEmpty() || target.isBlank()) return false
    val currentVersion = this?.split(".")
    val targetVersion = target.split(".")
    val maxLength = maxOf(currentVersion.orEmpty().size, targetVersion.orEmpty().size)
    for (i in 0 until maxLength) {
        val currentPart = currentVersion.orEmpty().getOrNull(i)?.toIntOrNull() ?: 0
        val targetPart = targetVersion.orEmpty().getOrNull(i)?.toIntOrNull() ?: 0
        if (currentPart > targetPart) {
            return true
        } else if (currentPart < targetPart) {
            return false
        }
    }
    return true
}

/**
 * Returns defValue (-1 by default) for any text that Long parsing rejects, such as overflow or
 * surrounding spaces.
 */
fun String.toLongWithCatch(defValue: Long = -1): Long {
    return try {
        this.toLong()
    } catch (e: NumberFormatException) {
        e.printStackTrace()
        defValue
    }
}

fun String.isMatchesRegex(regex: String): Boolean {
    return this.matches(Regex(regex))
}

fun String.isRTMP(): Boolean {
    return this.matches(Regex("rtmp(s)?://[A-Za-z0-9:/?=+&._-]*"))
}

fun String.formatMacAddress(): String {
    val macRegex = "([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}".toRegex()
    return if (!this.matches(macRegex)) {
        // Input without colons is split into two-character groups without any validation, so
        // "a1b2c3d4e5f6" becomes "A1:B2:C3:D4:E5:F6". A string that already matches keeps its
        // original case.
        val mac = this.chunked(2).joinToString(":").uppercase()
        mac
    } else {
        this
    }
}

fun String.removeIconString(): String {
    val metaString = "\"icon\":\"[^\"]*\"".toRegex()
    return metaString.replace(this, "")
}

fun String.isEmail(): Boolean {
    val emailRegex = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z0-9]+".toRegex()
    return this.matches(emailRegex)
}

fun String.toHttpsUrl(): String {
    return "https://$this"
}

fun String.getRootDomain(): String {
    val parts = this.split(".")
    // Only three or more labels are trimmed, so "a.b.example.com" becomes "example.com".
    return if (parts.size >= 3) {
        parts.takeLast(2).joinToString(".")
    } else {
        this
    }
}

fun String.isGranted(context: Context): Boolean {
    return ContextCompat.checkSelfPermission(
        context,
        this
    ) == PackageManager.PERMISSION_GRANTED
}

fun String.spaceAfterNumbersExceptLast(): String {
    return this.replace(Regex("(\\d+)")) {
        val number = it.value // 匹配到的数字
        // Each digit run becomes separated and wrapped by 、, so "ab12" becomes "ab、1、2、".
        number.chunked(1).joinToString("、", prefix = "、", postfix = "、")
    }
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

fun String.convertNumbersToChinese(): String {
    val stringBuilder = StringBuilder()
    for (char in this) {
        // Only ASCII 0–9 are mapped, so "A10" becomes "A一零".
        val newChar = numberMap[char] ?: char
        stringBuilder.append(newChar)
    }
    return stringBuilder.toString()
}
