package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FoodLibDetail(
    val id: Long, // 饮食Id
    val imgUrl: String, // 图片url地址
    val name: String, // 名称
    val healthLight: Int, // 综合评价
    val calory: Double, // 热量
    val defaultQuantity: Int, // 默认质量
    val unit: String, // 质量单位
    val tags: List<String>, // 标签
    @SerializedName("quantifierList") val quantifierList: List<Quantifier>?, // 饮食份量额定值
    val fat: Double, // 脂肪质量
    val fatRatio: Double, // 脂肪供应热量占比
    val protein: Double, // 蛋白质质量
    val proteinRatio: Double, // 蛋白质供应热量占比
    val carbohydrate: Double, // 碳水化合物质量
    val carbohydrateRatio: Double, // 碳水化合物供应热量占比
    val calcium: Double, // 钙质量
    val cholesterol: Double, // 总胆固醇质量
    val alcohol: Double, // 酒精质量
    val fiber: Double, // 食物纤维质量
    val iron: Double, // 铁质量
    val kalium: Double, // 钾质量
    val mufa: Double, // 单不饱和脂质含量
    val natrium: Double, // 钠
    val pufa: Double, // 多不饱和脂质含量
    val satuFatty: Double, // 饱和脂质含量
    val sugar: Double, // 糖质量
    val transFat: Double, // 反式脂肪酸质量
    val vitaminA: Double, // 维生素A质量
    val vitaminB1: Double, // 维生素B1质量
    val vitaminB12: Double, // 维生素B12质量
    val vitaminB2: Double, // 维生素B2质量
    val vitaminB6: Double, // 维生素B6质量
    val vitaminC: Double, // 维生素C质量
    val vitaminD: Double, // 维生素D质量
    val vitaminE: Double // 维生素E质量
)
