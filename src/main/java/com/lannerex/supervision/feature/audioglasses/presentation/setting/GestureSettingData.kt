/*
 * Holds one gesture setting row (type, description resource, chosen flag) and passes all three to
 * GestureVisibility. Equality, hashing and the text form are written out by hand over those three
 * values.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

/**
 * 手势设置数据类，包含设置项目的类型、描述和选择状态。
 *
 * @param gestureType 手势类型。
 * @param description 该设置项目的描述。
 * @param chosen 指示此项目是否被选中。
 */
data class GestureSettingData(
    var gestureType: Byte,
    val description: Int,
    var chosen: Boolean = false
) : GestureVisibility(
    gestureType,
    description,
    chosen

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GestureSettingData) return false

        if (gestureType != other.gestureType) return false
        if (description != other.description) return false
        if (chosen != other.chosen) return false

        return true
    }

    /**
     * Combines the three fields with multiplier 31, matching equals. For example, type 1,
     * description 2 and chosen true give 31*(31*1+2)+1 = 1024. Changing a var field therefore
     * changes the hash.
     */
    override fun hashCode(): Int {
        var result = gestureType.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (if (chosen) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "GestureSettingSata(type2=$gestureType, desc2=$description, selected2=$chosen)"
    }

}
