/*
 * Parcelable moment configuration holding requirements and templates; extra is optional and
 * defaults to null.
 */
package com.volcengine.ck.moment.base

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CKMomentConfig(
    val id: String,
    val requirement: CKMomentRequirements,
    val momentTemplates: List<EOMomentTemplate>,
    val extra: String? = null,
) : Parcelable
