/*
 * Identifies a device by an id and a key, where either one can be enough to match. Equality is
 * case-insensitive and works in three cases. When both sides have both fields, it matches on id or
 * key. When either id is empty, it matches on key alone. When both ids are present but a key is
 * empty, it matches on id alone. Blank values, and "0" on both sides, never match. hashCode stays
 * per instance, so MultiKeyMap compares keys by scanning with equals.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.map

import androidx.annotation.Keep
import java.util.Locale

/**
 * Fields are var because MultiKeyMap.updateKey rewrites them on keys already in the map.
 */
@Keep
class MulitKey(
    var id: String = "", var key: String = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is MulitKey) {
            if (this.id.isNotEmpty() && other.id.isNotEmpty() && this.key.isNotEmpty() && other.key.isNotEmpty()) {
                //两个都不为空的情况下，id或者key相等就是同一个
                return idIsEquals(other.id) || keyIsEquals(other.key)
            } else if (this.id.isEmpty() || other.id.isEmpty()) {
                //有一个或者两个都为空的情况下，key相等，就是同一个
                return keyIsEquals(other.key)
            } else if (this.key.isEmpty() || other.key.isEmpty()) {
                // Example: ("12", "") equals ("12", "ab") through this branch.
                return idIsEquals(other.id)
            }

        }
        return false
    }

    private fun idIsEquals(idOther: String): Boolean {
        return if (this.id.isBlank() || idOther.isNullOrBlank()) {
            false
        } else if (this.id == "0" && idOther == "0") {
            //两个都为0时不算相等
            false
        } else {
            // Lowercased with the default locale, so "AB12" and "ab12" count as the same id.
            this.id.lowercase(Locale.getDefault()) == idOther.lowercase(Locale.getDefault())
        }
    }

    private fun keyIsEquals(keyOther: String): Boolean {
        return if (this.key.isBlank() || keyOther.isNullOrBlank()) {
            false
        } else if (this.key == "0" && keyOther == "0") {
            //两个都为0时不算相等
            false
        } else {
            this.key.lowercase(Locale.getDefault()) == keyOther.lowercase(Locale.getDefault())
        }
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun toString(): String {
        return "MulitKey(id=$id, key='$key')"
    }
}
