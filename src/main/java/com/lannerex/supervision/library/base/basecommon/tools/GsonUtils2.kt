/*
 * Wraps Gson to parse, serialize, deep-copy and pretty-print JSON. fromJson and fromJsonType use
 * the private gson instance. fromJsonGeneric instead reads the shared, settable customGson, which
 * starts as defaultGson. fromJsonWithMapAdapter swaps customGson once for a Gson that carries
 * JsonObjectTypeAdapter, so calling it changes how fromJsonGeneric parses from then on.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object GsonUtils2 {
    private val gson: Gson = Gson()
    private val defaultGson: Gson = Gson()
    fun getGson(): Gson {
        return gson
    }

    /**
     * fromJsonWithMapAdapter builds its own Gson only while this still refers to defaultGson, so a
     * Gson assigned here by a caller is kept.
     */
    var customGson: Gson = defaultGson

    inline fun <reified T> fromJsonGeneric(json: String): T? {
        return customGson?.fromJson(json, object : TypeToken<T>() {}.type)
    }

    fun <T> fromJsonWithMapAdapter(json: String): T? {
        // This is an identity check, so the adapter Gson is built on the first call only and every
        // later call reuses it.
        if (customGson === defaultGson) {
            // 注册自定义的 TypeAdapter
            val gs = GsonBuilder().registerTypeAdapter(
                object : TypeToken<MutableList<Any?>?>() {}.type,
                JsonObjectTypeAdapter()
            )
                .create()
            customGson = gs
        }
        return customGson.fromJson(json, object : TypeToken<Any?>() {}.type)
    }

    /**
     * Round-trips through a fresh Gson into the reified T, so the copy shares no object references
     * with original and ignores customGson.
     */
    inline fun <reified T> deepCopy(original: T): T {
        // 使用 Gson 进行深拷贝
        return Gson().fromJson(Gson().toJson(original), object : TypeToken<T>() {}.type)
    }

    /**
     * Reindents in one character scan. An unquoted { or [ is followed by a line break and one more
     * tab, an unquoted } or ] is preceded by a break and one less tab, and an unquoted comma
     * breaks at the same depth. Other characters pass through unchanged, so {"a":[1,2]} becomes
     * six lines: {, tab "a":[, two tabs 1, then two tabs 2, tab ], }. Null input gives an empty
     * string.
     */
    fun formatJson(json: String?): String {
        val formatted = StringBuilder()
        var indentLevel = 0
        var inQuotes = false
        var escaped = false

        for (char in json.orEmpty()) {
            when (char) {
                '"' -> {
                    // An escaped quote does not end a string, so braces and commas inside string
                    // values are not reindented.
                    if (!escaped) inQuotes = !inQuotes
                    formatted.append(char)
                }

                '{', '[' -> {
                    formatted.append(char)
                    if (!inQuotes) {
                        formatted.append('\n')
                        indentLevel++
                        appendIndent(formatted, indentLevel)
                    }
                }

                '}', ']' -> {
                    if (!inQuotes) {
                        formatted.append('\n')
                        indentLevel--
                        appendIndent(formatted, indentLevel)
                    }
                    formatted.append(char)
                }

                ',' -> {
                    formatted.append(char)
                    if (!escaped && !inQuotes) {
                        formatted.append('\n')
                        appendIndent(formatted, indentLevel)
                    }
                }

                else -> {
                    formatted.append(char)
                }
            }
            // A backslash escapes the next character unless it is itself escaped.
            escaped = char == '\\' && !escaped
        }
        return formatted.toString()
    }

    private fun appendIndent(builder: StringBuilder, level: Int) {
        repeat(level) {
            builder.append('\t')
        }
    }

    /**
     * Empty text returns null without calling Gson, and a JsonSyntaxException also gives null;
     * other exceptions still propagate.
     */
    fun <T> fromJsonType(json: String, typeOfT: Type): T? {
        var fromJson: T? = null
        try {
            if (!TextUtils.isEmpty(json)) {
                fromJson = getGson().fromJson<T>(json, typeOfT)
            }
        } catch (exception: JsonSyntaxException) {
        }
        return fromJson
    }

    /**
     * 判断字符串是否是json格式
     *
     * @param str 待检测的字符串
     * @return 是否是json格式
     */
    fun isJsonLike(str: String): Boolean {
        // Only the first and last characters are checked, so "{x}" passes while " {}" with a
        // leading space fails; the content is never parsed.
        return !TextUtils.isEmpty(str) && ((str.startsWith("{") && str.endsWith("}")) || (str.startsWith(
            "["
        ) && str.endsWith("]")))
    }

    fun <T> fromJson(json: String, cls: Class<T>): T? {
        var fromJson: T? = null
        try {
            if (!TextUtils.isEmpty(json)) {
                fromJson = getGson().fromJson(json, cls)
            }
        } catch (exception: JsonSyntaxException) {
            exception.stackTrace
        }
        return fromJson
    }


    fun toJson3(`object`: Any?): String {
        return if (`object` == null) "" else getGson().toJson(`object`)
    }

    /**
     * Throws if the text is malformed or its top-level value is not a JSON object.
     */
    fun parseJsonObject(str: String): JsonObject {
        val parser = JsonParser()
        return parser.parse(str).asJsonObject
    }
}
