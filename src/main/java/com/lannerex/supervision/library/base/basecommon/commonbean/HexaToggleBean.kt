/*
 * Holds one setting: key, labels, mutable current value, choices and value type, defaulting to
 * String.
 */
package com.lannerex.supervision.library.base.basecommon.commonbean

import androidx.annotation.Keep
import kotlin.reflect.KClass

@Keep
data class HexaToggleBean constructor(val key: String, val name: String, val desc: String,
                           var value: String,
                           val selectArray: Array<String>,
                           var valueType: KClass<*> = String::class) {

    override fun toString(): String {
        // Arrays print by reference in string templates, so selectArray shows no items here.
        return "HexaToggleBean(key ='$key', name='$name', desc= '$desc', value= '$value', selectArray= '$selectArray', valueType= '$valueType')"
    }
}
