/*
 * Builds a name-to-class mapping whose register accepts a class only when some listed type is
 * assignable from it.
 */
@file:JvmName("DefaultModelExtraMappingKt")

package com.bytedance.creativex.model.mapping

import android.os.Parcelable
import java.io.Serializable

private val supportedTypes: Array<out Class<*>> = arrayOf(
    Parcelable::class.java,
    Serializable::class.java,
    java.lang.Byte.TYPE,
    java.lang.Character.TYPE,
    java.lang.Boolean.TYPE,
    java.lang.Integer.TYPE,
    java.lang.Short.TYPE,
    java.lang.Long.TYPE,
    java.lang.Float.TYPE,
    java.lang.Double.TYPE,
    String::class.java
)

fun getSupportedTypes() : Array<out Class<*>> = supportedTypes

fun createSimpleBundleMapping(): InitialModelExtraMapping {
    return InitialModelExtraMapping { clazz ->
        getSupportedTypes().any() { it.isAssignableFrom(clazz) }
    }
}
