/*
 * Serializable base entry for a playlist track whose equals and hashCode cover the same six
 * fields, so equal entries always hash alike.
 */
package com.xiaomi.ability.music.netease.data.entity

import java.io.Serializable

open class CMApiPlayListBaseItem(
    open var type: Int = 0,
    var id: Long = 0,
    var name: String? = "",
    var singerName: String? = "",
    var vip: Boolean = false,
    var playing: Boolean = false,
    var coverUrl: String? = ""
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -119L
    }

    // coverUrl is intentionally not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An is-check rather than an exact class check, so a subclass instance can equal a base
        // instance with the same fields.
        if (other !is CMApiPlayListBaseItem) return false

        if (type != other.type) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (singerName != other.singerName) return false
        if (vip != other.vip) return false
        // The playing flag is part of equality, so the same track stops matching itself once that
        // flag flips.
        if (playing != other.playing) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + id.hashCode()
        // A null name hashes to 0, which keeps hashing consistent with equals, where two nulls
        // compare equal.
        result = 31 * result + name.hashCode()
        result = 31 * result + singerName.hashCode()
        result = 31 * result + vip.hashCode()
        result = 31 * result + playing.hashCode()
        return result
    }

    override fun toString(): String {
        return "CMApiPlayListBaseItem(type=$type, id=$id, name=$name, singerName=$singerName, vip=$vip, playing=$playing, coverUrl=$coverUrl)"
    }
}
