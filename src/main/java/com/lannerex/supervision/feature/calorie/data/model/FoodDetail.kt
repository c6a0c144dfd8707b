/*
 * Holds one food item's name, image, weight and nutrient values, with Gson binding each property
 * to its snake_case JSON key through SerializedName.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class. Only imageUrl, defaultQuantity
 * and defaultQuantityCalorie accept null. timestamp is the one property with no explicit JSON key,
 * and it starts at 0 when built in Kotlin.
 */
@Keep
data class FoodDetail(
    @SerializedName("name")
    var name: String,

    @SerializedName("image_url")
    var imageUrl: String?,

    @SerializedName("calorie")
    var calorie: Double,

    @SerializedName("weight")
    var weight: Double,

    @SerializedName("weight_unit")
    var weightUnit: String,

    @SerializedName("carbohydrate")
    var carbohydrate: Double,

    @SerializedName("vitamins")
    var vitamins: Double,

    @SerializedName("protein")
    var protein: Double,

    @SerializedName("minerals")
    var minerals: Double,

    @SerializedName("fat")
    var fat: Double,

    @SerializedName("dietary_fiber")
    var dietaryFiber: Double,

    @SerializedName("source")
    var source: Int,

    @SerializedName("food_id")
    var foodId: Int,

    @SerializedName("health_light")
    var healthLight: Int,

    @SerializedName("default_quantity")
    var defaultQuantity: Int?,

    @SerializedName("default_quantity_calorie")
    var defaultQuantityCalorie: Int?,

    @SerializedName("is_collected")
    var isCollected: Boolean,

    var timestamp: Long = 0
)
