/*
 * Encodes which media kinds may be multi-selected as bit masks, with ALL being the union of the
 * VIDEO and IMAGE bits, and supports containment checks and finding the difference between two
 * modes.
 */
package com.bytedance.creativex.teltador.view.internal

enum class MultiSelectStrategy(private val value: Int) {
    ALL(0b10001),
    VIDEO(0b10000),
    IMAGE(0b00001),
    NON(0);


    operator fun contains(target: MultiSelectStrategy): Boolean {
        return when {
            // NON contains nothing and is contained in nothing, not even itself.
            target == NON || this == NON -> false
            this == target -> true
            this == ALL && (target == VIDEO || target == IMAGE) -> true
            else -> false
        }
    }

    /**
     * 找出当前与 [other] 之间不同的内容
     */
    fun findChange(other: MultiSelectStrategy): MultiSelectStrategy {
        if (this == other) {
            return NON
        }
        // Example: ALL xor VIDEO is 0b00001, which gives IMAGE.
        val xor = value xor other.value
        return values().first { it.value == xor }
    }
}
