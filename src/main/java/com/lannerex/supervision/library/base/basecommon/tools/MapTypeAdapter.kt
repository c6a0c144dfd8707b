/*
 * Gson TypeAdapter that reads arbitrary JSON into plain Kotlin values, recursing on the next
 * token. Arrays become mutable lists, objects become LinkedTreeMap instances keyed by member name,
 * and strings, booleans and null map directly. Numbers are first read as doubles and then
 * converted.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import com.google.gson.TypeAdapter
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class MapTypeAdapter : TypeAdapter<Any>() {
    override fun write(out: JsonWriter, value: Any) {
    }

    @Throws(IOException::class)
    override fun read(jsonReader: JsonReader): Any? {
        // peek does not consume the token; each branch consumes exactly one value so the reader
        // stays aligned for the caller.
        val token = jsonReader.peek()
        return when (token) {
            JsonToken.BEGIN_ARRAY -> {
                val list: MutableList<Any?> = ArrayList()
                jsonReader.beginArray()
                while (jsonReader.hasNext()) {
                    // Null array elements are stored as "", unlike null object members, which stay
                    // null; for example, [1,null] becomes [1, ""].
                    list.add(read(jsonReader) ?: "")
                }
                jsonReader.endArray()
                list
            }

            JsonToken.BEGIN_OBJECT -> {
                val map: MutableMap<String, Any?> = LinkedTreeMap()
                jsonReader.beginObject()
                while (jsonReader.hasNext()) {
                    // nextName must be read before the value, so the recursive call starts on the
                    // member's value token.
                    map[jsonReader.nextName()] = read(jsonReader)
                }
                jsonReader.endObject()
                map
            }

            JsonToken.STRING -> jsonReader.nextString()
            JsonToken.NUMBER -> {
                // Every number is parsed as a double first, so integers beyond 2^53 lose precision
                // before any conversion.
                val dbNum = jsonReader.nextDouble()
                // 数字超过long的最大值，返回浮点类型
                if (dbNum > MAX_LONG) {
                    return dbNum
                }
                // toInt truncates toward zero: 2.9 becomes 2 and -2.9 becomes -2.
                dbNum.toInt()
            }

            JsonToken.BOOLEAN -> jsonReader.nextBoolean()
            JsonToken.NULL -> {
                jsonReader.nextNull()
                null
            }

            else -> throw IllegalStateException()
        }
    }

    companion object {
        /**
         * Long.MAX_VALUE converted to a double, which rounds up to 2^63.
         */
        private const val MAX_LONG = 0x7fffffffffffffffL.toDouble()
    }
}
