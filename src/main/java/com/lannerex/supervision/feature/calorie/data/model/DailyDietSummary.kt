/*
 * Holds one day's diet totals decoded from JSON: total calories, six nutrient amounts, calories
 * for three meals and three snacks, a no-data flag and a time value.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DailyDietSummary(
    /**
     * 总热量
     */
    @SerializedName("total_calorie")
    var totalCalorie: Double?,
    /**
     * 碳水化合物
     */
    @SerializedName("carbohydrate")
    var carbohydrate: Double?,
    /**
     * 维生素
     */
    @SerializedName("vitamins")
    var vitamins: Double?,
    /**
     * 蛋白质
     */
    @SerializedName("protein")
    var protein: Double?,
    /**
     * 矿物质
     */
    @SerializedName("minerals")
    var minerals: Double?,
    /**
     * 脂肪
     */
    @SerializedName("fat")
    var fat: Double?,
    /**
     * 膳食纤维
     */
    @SerializedName("dietary_fiber")
    var dietaryFiber: Double?,
    /**
     * 早餐热量
     */
    @SerializedName("breakfast_calorie")
    var breakfastCalorie: Double?,
    /**
     * 午餐热量
     */
    @SerializedName("lunch_calorie")
    var lunchCalorie: Double?,
    /**
     * 晚餐热量
     */
    @SerializedName("dinner_calorie")
    var dinnerCalorie: Double?,
    /**
     * 早加餐热量
     */
    @SerializedName("breakfast_snack_calorie")
    var breakfastSnackCalorie: Double?,
    /**
     * 中加餐热量
     */
    @SerializedName("lunch_snack_calorie")
    var lunchSnackCalorie: Double?,
    /**
     * 晚加餐热量
     */
    @SerializedName("dinner_snack_calorie")
    var dinnerSnackCalorie: Double?,
    /**
     * 是否无数据
     */
    @SerializedName("is_empty")
    var isEmpty: Boolean,
    /**
     * 时间戳
     */
    @SerializedName("time")
    var timestamp: Long?,
)
