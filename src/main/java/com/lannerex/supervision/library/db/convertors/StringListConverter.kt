/*
 * Converts a nullable string list to and from one JSON array with Gson; null passes through both
 * ways.
 */
package com.lannerex.supervision.library.db.convertors

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.objectbox.converter.PropertyConverter

/** Stores a list of strings as one JSON array. */
class StringListConverter : PropertyConverter<List<String>?, String?> {
    override fun convertToEntityProperty(databaseValue: String?): List<String>? =
        databaseValue?.let { Gson().fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type) }

    override fun convertToDatabaseValue(entityProperty: List<String>?): String? =
        entityProperty?.let { Gson().toJson(it) }
}
