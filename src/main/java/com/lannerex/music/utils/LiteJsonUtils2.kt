/*
 * Reads single fields, lists and objects from JSON text through the shared Gson from getGson. It
 * falls back to a default, an empty list or null when the input is blank, a field is missing or
 * null, or the text fails with a syntax error. getInt and getString both go through parseField,
 * which parses the whole string to a JsonObject before picking one member. It also renders a
 * Bundle as a flat key=value string.
 */
package com.lannerex.music.utils

import android.os.Bundle
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import timber.log.Timber
import java.lang.reflect.Type

object LiteJsonUtils2 {
    /**
     * Example: for {"a":5}, field "a" gives 5, while field "b", or "a" holding JSON null, gives
     * -1.
     */
    fun getInt(jsonString: String?, fieldName: String, defaultValue: Int = -1): Int {
        return parseField(jsonString, fieldName, defaultValue, Int::class.java).toInt()
    }

    fun getString(
        jsonString: String?, fieldName: String, defaultValue: String = ""
    ): String {
        return parseField(jsonString, fieldName, defaultValue, String::class.java)
    }

    /**
     * Blank input or an empty field name returns the default without touching Gson; otherwise the
     * whole text is parsed on each call, so reading several fields parses it again every time.
     */
    private fun <T : Any> parseField(jsonString: String?, fieldName: String, defaultValue: T, clazz: Class<T>): T {
        return if (jsonString.isNullOrEmpty() || fieldName.isEmpty()) {
            defaultValue
        } else {
            try {
                val jsonObject = getGson().fromJson(jsonString, JsonObject::class.java)
                // Both checks are needed, because has is true for an explicit null member, which
                // would otherwise be converted instead of falling back.
                if (jsonObject.has(fieldName) && !jsonObject.get(fieldName).isJsonNull) {
                    // If there is a corresponding field, try to get its value
                    val fieldValue = jsonObject.get(fieldName)
                    return getGson().fromJson(fieldValue, clazz)
                }
                defaultValue
            } catch (e: JsonSyntaxException) {
                Timber.e("Error parsing JSON", e.message)
                defaultValue
            }
        }
    }

    /**
     * Produces entries like "a=1 b=x " with a trailing space, in the Bundle's keySet order.
     */
    fun Bundle.bundleToString(): String {
        val stringBuilder = StringBuilder()
        val keys = keySet()
        keys?.forEach {
            stringBuilder.append("$it=${get(it)} ")
        }
        return stringBuilder.toString()
    }

    /**
     * type must describe the full list, such as a TypeToken for a List of the element class,
     * because T alone is erased at runtime.
     */
    fun <T> parseList(jsonString: String?, type: Type): List<T> {
        return try {
            // Gson returns null for null or empty input, which becomes an empty list here.
            getGson().fromJson<List<T>>(jsonString, type) ?: emptyList()
        } catch (e: JsonSyntaxException) {
            Timber.e("Error parsing JSON to array", e.message)
            emptyList()
        }
    }

    fun <T : Any> parseObject(jsonString: String?, type: Type): T? {
        return try {
            getGson().fromJson(jsonString, type)
        } catch (e: JsonSyntaxException) {
            Timber.e("Error parsing JSON to object", e.message)
            null
        }
    }

    fun <T> toJson(src: T?): String {
        return getGson().toJson(src)
    }
}
