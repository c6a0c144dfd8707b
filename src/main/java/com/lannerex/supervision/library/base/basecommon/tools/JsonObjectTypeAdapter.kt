/*
 * Reads any JSON value recursively into plain values: arrays become ArrayLists, objects become
 * LinkedTreeMaps that keep key order, and strings, booleans and nulls map directly. Writing does
 * nothing.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import com.google.gson.TypeAdapter
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class JsonObjectTypeAdapter : TypeAdapter<Any>() {
    // 只用于读取，不做序列化
    override fun write(out: JsonWriter, value: Any) {

    }

    @Throws(IOException::class)
    override fun read(jsonReader: JsonReader): Any? {
        // Peeks without consuming the token, then each branch consumes exactly one complete value,
        // recursing for nested ones.
        val token = jsonReader.peek()
        when (token) {
            JsonToken.BEGIN_ARRAY -> {
                val list: MutableList<Any?> = java.util.ArrayList()
                jsonReader.beginArray()
                while (jsonReader.hasNext()) {
                    // A null array element is stored as an empty string, whereas a null object
                    // value in the next branch stays null.
                    list.add(read(jsonReader) ?: "")
                }
                jsonReader.endArray()
                return list
            }

            JsonToken.BEGIN_OBJECT -> {
                val map: MutableMap<Any?, Any?> = LinkedTreeMap()
                jsonReader.beginObject()
                while (jsonReader.hasNext()) {
                    map.put(jsonReader.nextName(), read(jsonReader))
                }
                jsonReader.endObject()
                return map
            }

            JsonToken.STRING -> return jsonReader.nextString()
            JsonToken.NUMBER -> {
                // Every number is read as a double. Values above Long.MAX_VALUE come back as
                // Double, and all others go through toInt(), so 3.7 is returned as 3.
                val dbNum = jsonReader.nextDouble()

                // 数字超过long的最大值，返回浮点类型
                if (dbNum > Long.MAX_VALUE) {
                    return dbNum
                }

                return dbNum.toInt()
            }

            JsonToken.BOOLEAN -> {
                return jsonReader.nextBoolean()
            }

            JsonToken.NULL -> {
                jsonReader.nextNull()
                return null
            }

            else -> throw IllegalStateException()
        }
    }
}
