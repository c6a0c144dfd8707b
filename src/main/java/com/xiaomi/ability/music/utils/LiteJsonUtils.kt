/*
 * Wraps Gson so that reading a single top-level field, a whole object or a list returns a default,
 * null or empty list on a syntax error instead of throwing. A lazily created Gson handles parsing
 * and toJson, while gsonWithoutEscaping writes characters such as < > = & without HTML escaping.
 */
package com.xiaomi.ability.music.utils

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import java.lang.reflect.Type

private val gson by lazy { Gson() }
val gsonWithoutEscaping: Gson = GsonBuilder().disableHtmlEscaping().create()

object LiteJsonUtils {

    fun cleanJsonString(input: String?): String {
        if (input.isNullOrEmpty()) return ""
        // 删除所有反斜杠字符
        val cleanedJson = input.replace("\\", "")
        // 找到第一个 { 的位置，确保从第一个左花括号开始截取
        val startIndex = cleanedJson.indexOf('{')
        // Trailing text after the last brace is kept, and input with no '{' comes back with only
        // its backslashes removed.
        return if (startIndex >= 0) cleanedJson.substring(startIndex) else cleanedJson
    }

    // Only JsonSyntaxException is caught, and a field that deserializes to null also falls back to
    // defaultValue.
    private fun getValueByType(json: String?, key: String, defaultValue: Any, clazz: Class<*>?): Any {
        if (json.isNullOrEmpty() || key.isEmpty()) {
            return defaultValue
        }
        return try {
            val jsonObject = gson.fromJson(json, JsonObject::class.java)
            if (jsonObject.has(key)) {
                // A value that can't convert to clazz, such as "abc" read as int, throws
                // JsonSyntaxException and so yields defaultValue.
                gson.fromJson(jsonObject.get(key), clazz) ?: defaultValue
            } else {
                defaultValue
            }
        } catch (e: JsonSyntaxException) {
            aiLogE("Error parsing JSON", e)
            defaultValue
        }
    }

    fun getString(jsonStr: String?, key: String, defaultValue: String = ""): String {
        return getValueByType(jsonStr, key, defaultValue, String::class.java) as String
    }

    fun getInt(jsonStr: String?, key: String, defaultValue: Int = -1): Int {
        // Gson returns a boxed Integer for the primitive class, and the cast unboxes it.
        return getValueByType(jsonStr, key, defaultValue, Int::class.javaPrimitiveType) as Int
    }

    fun <T> T.toJson(): String {
        // Uses the HTML-escaping Gson, unlike strToJson and mapToJson.
        return gson.toJson(this)
    }

    // Only syntax errors are turned into null here.
    fun <T> parseObject(json: String?, type: Type): T? {
        return try {
            gson.fromJson(json, type)
        } catch (e: JsonSyntaxException) {
            aiLogE("Error parsing JSON to object", e)
            null
        }
    }

    // type must describe a list, for example a TypeToken of List<T>. A syntax error gives an empty
    // list.
    fun <T> parseArray(json: String?, type: Type): List<T> {
        return try {
            gson.fromJson(json, type)
        } catch (e: JsonSyntaxException) {
            aiLogE("Error parsing JSON to array", e)
            emptyList()
        }
    }

    fun Bundle.logStr(): String {
        val sb = StringBuilder()
        // Each pair is written as "key=value " with a trailing space, in keySet order, for example
        // "a=1 b=x ".
        this.keySet()?.forEach { key ->
            sb.append("$key=${this.get(key)} ")
        }
        return sb.toString()
    }

    fun strToJson(input: String):String{
        // For the text {"a":1}, toJson gives "{\"a\":1}" with its quotes. Cleaning removes the
        // backslashes and the leading quote, which leaves {"a":1}" with the closing quote still
        // attached.
        return cleanJsonString(gsonWithoutEscaping.toJson(input))
    }

    fun mapToJson(map: Map<*, *>): String {
        return gsonWithoutEscaping.toJson(map)// 重要，不转义
    }

}
