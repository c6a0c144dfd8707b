/*
 * Holds the tab list that Gson reads from the JSON field "tabs".
 */
package com.volcengine.effectone.resource.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Data(
    @SerializedName("tabs")
    val tabs: List<ResResourceItem>,
)
