/*
 * Null-defaulting helpers, plus conversion of native ValueWrapper lists into JSONObjects keyed by
 * each wrapper's key_name_.
 */
package com.bytedance.jalvivel.internal

import com.bytedance.jalvivel.jni.ValudeWrapperVector
import com.bytedance.jalvivel.jni.ValueType
import com.bytedance.jalvivel.jni.ValueWrapper
import org.json.JSONObject

fun doubleOrZero(d: Double?) = d ?: 0.0

fun floatOrZero(f: Float?) = f ?: 0f

fun intOrZero(integer: Int?) = integer ?: 0

fun longOrZero(l: Long?) = l ?: 0L

fun stringOrEmpty(s: String?) = s ?: ""

fun booleanOrFalse(b: Boolean?) = b ?: false

fun unwrapValue(wrapper: ValueWrapper): Any =
    run {
        // A null type_ throws through !!, and any type other than int, float or string throws as
        // well, so the callers shown here run these conversions inside runCatching.
        when (wrapper.type_!!) {
            ValueType.kValueInt -> wrapper.int_value_
            ValueType.kValueFloat -> wrapper.float_value_
            ValueType.kValueString -> wrapper.str_value_
            else -> throw NoWhenBranchMatchedException()
        }
    }

/**
 * Returns null for a null vector and an empty object for an empty one. A repeated key keeps its
 * last value because put overwrites.
 */
fun ValudeWrapperVector?.vectorToJson(): JSONObject? =
    this?.let { vector ->
        JSONObject().apply {
            vector.forEach {
                put(it.key_name_, unwrapValue(it))
            }
        }
    }

fun Long?.longToDouble() = this?.toDouble() ?: 0.0

fun Double?.doubleToFloat() = this?.toFloat() ?: 0f

/**
 * Truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
 */
fun Double?.doubleToInt() = this?.toInt() ?: 0

fun Long?.longToInt() = this?.toInt() ?: 0
