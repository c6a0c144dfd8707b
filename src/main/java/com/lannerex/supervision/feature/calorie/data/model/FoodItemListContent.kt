/*
 * Gson-mapped record holding one top-level FoodDetail, an optional list of second-level FoodDetail
 * entries and an optional id.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FoodItemListContent(
    @SerializedName("mihealth_unique_id") var mihealthUniqueId: String? = null,
    @SerializedName("level1") var level1: FoodDetail,
    @SerializedName("level2") var level2: List<FoodDetail>?
)
