/*
 * Parcelable template text entry; @Parcelize generates its parcel code from the constructor
 * properties, and only text can be reassigned.
 */
package com.ss.android.ugc.cut_ui

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TextItem(
        val duration: Long = 0L,
        val mutable: Boolean = false,
        val materialId: String = "",
        val rotation: Double = 0.0,
        val targetStartTime: Long = 0L,
        var text: String = ""
) : Parcelable {

    // JSON-like form; rotation is left out
    override fun toString(): String {
        // Numbers and booleans are quoted too, so duration 500 becomes "duration":"500".
        return "{\"materialId\":\"" + materialId + "\",\"duration\":\"" + duration + "\",\"mutable\":\"" + mutable +
                "\",\"targetStartTime\":\"" + targetStartTime + "\",\"text\":\"" + text + "\"}"
    }
}
