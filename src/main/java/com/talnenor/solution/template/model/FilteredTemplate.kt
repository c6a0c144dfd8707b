/*
 * Pairs a template id with its filter code from JSON; being internal, it is visible only inside
 * this module.
 */
package com.talnenor.solution.template.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class FilteredTemplate(
    @SerializedName("id") val id: Long = 0L,
    @SerializedName("filter_code") val filterCode: Int = 0
): Parcelable
