/*
 * Describes a language as a code and a description, and can be passed between Android components
 * as a Parcelable.
 */
package com.lannerex.supervision.feature.miwear.speechhub.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class LanguageItem(
    var code: String,
    var desc: String
) : Parcelable {
    /**
     * Equality depends on code alone, so two items with the same code but different desc are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is LanguageItem) {
            return code == other.code
        }
        return false
    }

    /**
     * The hash uses code only, which matches equals, so sets and maps keep one entry per code.
     */
    override fun hashCode(): Int {
        return code.hashCode()
    }

    override fun toString(): String {
        return "TranslateLanguage(code='$code', desc='$desc')"
    }
}
