/*
 * Parcelable moment pairing an id and title with its config; cover alone is mutable.
 */
package com.volcengine.ck.moment.base

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep

@Parcelize
data class CKMoment(
    val id: String,
    val title: String,
    val config: CKMomentConfig,
    val isPOI: Boolean = false,
    var cover: String = ""
) : Parcelable
