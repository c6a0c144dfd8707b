/*
 * Holds one toggleable setting: its key, name, description, current value, the allowed choices and
 * the type of that value. Only value and valueType can change after construction. equals and
 * hashCode are written out so that the choices array is compared by its contents.
 */
package com.xiaomi.aimiwear.sdk.base.commonbean

import androidx.annotation.Keep
import kotlin.reflect.KClass

@Keep
data class HexaToggleBean(
    val key: String,
    val name: String,
    val desc: String,
    var value: String,
    val selectArray: Array<String>,
    var valueType: KClass<*> = String::class,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as HexaToggleBean
        if (key != other.key) return false
        if (name != other.name) return false
        if (desc != other.desc) return false
        if (value != other.value) return false
        // Arrays compare by reference under !=, so without contentEquals two beans with equal
        // choices in separate arrays would not be equal.
        if (!selectArray.contentEquals(other.selectArray)) return false
        if (valueType != other.valueType) return false
        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + desc.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + selectArray.contentHashCode()
        result = 31 * result + valueType.hashCode()
        return result
    }

    override fun toString(): String {
        return "HexaToggleBean(key ='$key', name='$name', desc= '$desc', value= '$value', selectArray= '$selectArray', valueType= '$valueType')"
    }
}
