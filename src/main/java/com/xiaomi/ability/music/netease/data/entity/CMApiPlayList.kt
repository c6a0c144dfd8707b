/*
 * Serializable playlist holder with a name, a count and a list of items, each nullable with an
 * empty or zero default.
 */
package com.xiaomi.ability.music.netease.data.entity

import java.io.Serializable

class CMApiPlayList(var name: String? = "",
                    var num: Int? = 0,
                    var items: List<CMApiPlayListBaseItem>? = ArrayList()) : Serializable {
    companion object {
        private const val serialVersionUID = -7319685L
    }

    override fun toString(): String {
        return "CMApiPlayList(name=$name, num=$num, items=$items)"
    }
}
