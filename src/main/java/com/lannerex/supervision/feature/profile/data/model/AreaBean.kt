/*
 * Holds one region with its code, nation and letter, and orders regions by comparing that letter.
 */
package com.lannerex.supervision.feature.profile.data.model

import androidx.annotation.Keep

@Keep
data class AreaBean(var regionName: String, var regionCode: String, var letter: String, var nation: String) :Comparable<AreaBean>{
    override fun compareTo(other: AreaBean): Int {
        return letter.compareTo(other.letter)
    }

    /**
     * Throws when letter is empty.
     */
    fun firstChar(): Char {
        return letter[0]
    }
}
