/*
 * Holds the fixed per-nutrient tables and the calculations the calorie screens draw on, all keyed
 * by the same integer nutrient type 1 to 6. The type selects a reference range, a name string
 * resource and a color resource. getNutrientRatios turns a DailyDietSummary into each nutrient's
 * share of the combined amount. buildNutritionCards builds on it, turning those shares into
 * display percentages. compareToRange and getReferenceRangeText read only the range table, so
 * adding a nutrient means extending every map and both summary-reading methods together.
 */
package com.lannerex.supervision.feature.calorie.presentation.util

import android.annotation.SuppressLint
import androidx.annotation.ColorRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.lannerex.supervision.feature.calorie.data.model.DailyDietSummary
import com.lannerex.supervision.feature.calorie.presentation.home.component.NutritionCardData
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import resources.R2

/**
 * # 营养成分工具类
 *
 * 提供营养成分比例计算、参考范围比较等功能的工具类。
 *
 * ## 主要功能
 * - 营养成分比例计算
 * - 参考范围比较
 * - UI 数据构建
 * - 颜色和名称映射
 *
 * ## 营养成分类型
 * - 1: 碳水化合物
 * - 2: 维生素
 * - 3: 蛋白质
 * - 4: 矿物质
 * - 5: 脂肪
 * - 6: 膳食纤维
 */
@Suppress("NonAsciiCharacters")
object NutritionUtil {

    /**
     * # 范围比较结果枚举
     *
     * 定义营养成分相对于参考范围的比较结果。
     */
    @Keep
    enum class RangeComparison {
        /** 低于最小值 */
        BELOW_MIN,
        /** 在范围内 */
        WITHIN_RANGE,
        /** 高于最大值 */
        ABOVE_MAX,
        /** 范围不存在 */
        RANGE_NOT_EXIST
    }

    // ==================== 1. 参考值数据 ====================

    /**
     * ## 参考范围映射表
     *
     * 将营养成分类型映射到对应的参考范围。
     */
    private val referenceRanges = mapOf(
        1 to 250.0..325.0,      // 碳水化合物参考范围
        2 to 0.8..1.2,          // 维生素参考范围
        3 to 48.0..72.0,        // 蛋白质参考范围
        4 to 4.6..6.9,          // 矿物质参考范围
        5 to 45.0..78.0,        // 脂肪参考范围
        6 to 20.0..30.0,        // 膳食纤维参考范围
    )

    // ==================== 3. 营养成分名称映射 ====================

    /**
     * ## 营养成分名称资源ID映射
     *
     * 将营养成分类型映射到对应的多语言字符串资源ID。
     */
    private val nutrientNameResIds = mapOf(
        1 to R2.string.nutrition_carbohydrate,   // 碳水化合物
        2 to R2.string.nutrition_vitamins,       // 维生素
        3 to R2.string.nutrition_protein,        // 蛋白质
        4 to R2.string.nutrition_minerals,       // 矿物质
        5 to R2.string.nutrition_fat,            // 脂肪
        6 to R2.string.nutrition_dietary_fiber,  // 膳食纤维
    )

    /**
     * 获取营养成分名称资源ID
     */
    @StringRes
    fun getNutrientNameRes(type: Int): Int {
        // Any type outside the map yields 0 rather than a real string resource, so callers must
        // not pass the result straight to a resource lookup without checking it.
        return nutrientNameResIds[type] ?: 0
    }

    // ==================== 4. 营养成分颜色映射 ====================

    /**
     * ## 营养成分颜色资源ID映射
     *
     * 将营养成分类型映射到对应的颜色资源ID。
     */
    private val nutrientColorResIds = mapOf(
        1 to R2.color.nutrition_carbohydrate,   // 碳水化合物颜色
        2 to R2.color.nutrition_vitamins,       // 维生素颜色
        3 to R2.color.nutrition_protein,        // 蛋白质颜色
        4 to R2.color.nutrition_minerals,       // 矿物质颜色
        5 to R2.color.nutrition_fat,            // 脂肪颜色
        6 to R2.color.nutrition_dietary_fiber,  // 膳食纤维颜色
    )

    /**
     * 获取营养成分颜色资源ID
     */
    @ColorRes
    fun getNutrientColorRes(type: Int): Int {
        // Unlike the name lookup, an unknown type falls back to a shared default color, so this
        // always returns a usable color resource.
        return nutrientColorResIds[type] ?: R2.color.nutrition_default_color
    }

    // ==================== 2. 数据转换工具 ====================

    /**
     * 根据 DailyDietSummary 计算各营养物质占比
     * @param dailyDietSummary 每日饮食摘要
     * @return 营养物质占比映射表 (0.0 - 1.0)
     */
    fun getNutrientRatios(dailyDietSummary: DailyDietSummary): Map<Int, Double> {
        // 计算总营养值
        val total =
            (dailyDietSummary.carbohydrate ?: 0.0) +
                    (dailyDietSummary.vitamins ?: 0.0) +
                    (dailyDietSummary.protein ?: 0.0) +
                    (dailyDietSummary.minerals ?: 0.0) +
                    (dailyDietSummary.fat ?: 0.0) +
                    (dailyDietSummary.dietaryFiber ?: 0.0)

        // When every field is null or zero, this returns early, which avoids 0.0 / 0.0 producing
        // NaN for every share. Callers then find no keys and must default their lookups, as
        // buildNutritionCards does with ?: 0.0.
        if (total == 0.0) return emptyMap()

        // 计算每种营养的占比
        val ratios = mutableMapOf(
            1 to (dailyDietSummary.carbohydrate ?: 0.0) / total,
            2 to (dailyDietSummary.vitamins ?: 0.0) / total,
            3 to (dailyDietSummary.protein ?: 0.0) / total,
            4 to (dailyDietSummary.minerals ?: 0.0) / total,
            5 to (dailyDietSummary.fat ?: 0.0) / total,
            6 to (dailyDietSummary.dietaryFiber ?: 0.0) / total,
        )

        // 归一化（确保占比总和为 1.0）
        val sum = ratios.values.sum()
        // The six quotients can sum to something like 0.9999999999999999 from floating-point
        // rounding. Each ratio is then divided by that sum to pull the total back toward 1.0.
        if (sum != 1.0) {
            // Only values of keys that already exist are overwritten. The map gains and loses no
            // entries while it is being iterated.
            ratios.forEach { (type, ratio) ->
                ratios[type] = ratio / sum
            }
        }

        // A non-empty result always carries all six keys, including nutrients whose amount was
        // null, which get 0.0.
        return ratios
    }

    // ==================== 5. 业务逻辑工具 ====================

    /**
     * 根据类型获取参考范围
     * @param type 营养物质类型
     * @return ClosedFloatingPointRange? 参考范围，如果类型不存在则返回 null
     */
    fun getReferenceRange(type: Int): ClosedFloatingPointRange<Double>? {
        // Returns null for any type not in 1..6.
        return referenceRanges[type]
    }

    /**
     * 比较 NutritionCardData 与参考范围
     * @param value 当前值
     * @param type 营养类型
     * @return RangeComparison 比较结果
     */
    fun compareToRange(value: Double, type: Int): RangeComparison {
        // An unknown type returns before any comparison, so value is never examined for it.
        val referenceRange = getReferenceRange(type) ?: return RangeComparison.RANGE_NOT_EXIST
        return when {
            // Both bounds are inclusive. For protein (type 3, 48.0..72.0), 48.0 and 72.0 are
            // WITHIN_RANGE, 47.9 is BELOW_MIN and 72.1 is ABOVE_MAX.
            value < referenceRange.start -> RangeComparison.BELOW_MIN
            value > referenceRange.endInclusive -> RangeComparison.ABOVE_MAX
            else -> RangeComparison.WITHIN_RANGE
        }
    }

    /**
     * 获取参考范围文案（用于 UI 显示）
     * @param type 营养物质类型
     * @return String 参考范围文案
     */
    fun getReferenceRangeText(type: Int): String {
        // Unknown types give an empty string rather than a formatted placeholder.
        val range = referenceRanges[type] ?: return ""
        val startFormatted = CalorieUtil.formatDecimal(range.start, precision = 2)
        val endFormatted = CalorieUtil.formatDecimal(range.endInclusive, precision = 2)
        // Resources come from the application instance, so no Context parameter is needed. The
        // plural quantity is the range start truncated to Int: 250.0 gives 250 for carbohydrate,
        // and 0.8 gives 0 for vitamins. The two formatted bounds fill the string's arguments.
        return LibBaseApplication.instance.resources.getQuantityString(
            R2.plurals.reference_range, range.start.toInt(), startFormatted, endFormatted
        )
    }

    // ==================== 6. UI 转换工具 ====================

    /**
     * 将 DailyDietSummary 转换为 NutritionCardData 列表（用于 UI 展示）
     * @param dailyDietSummary 每日饮食摘要
     * @param decimals 百分比保留的小数位数
     * @return List<NutritionCardData> 摄入量大于 0 的营养卡片数据列表
     */
    @SuppressLint("DefaultLocale")
    fun buildNutritionCards(dailyDietSummary: DailyDietSummary, decimals: Int = 2): List<NutritionCardData> {
        // The ratios may be empty for an all-zero summary, so every lookup below defaults to 0.0
        // and yields a 0 percentage.
        val ratios = getNutrientRatios(dailyDietSummary)
        // Listing order sets display order: carbohydrate, fat, protein, dietary fiber, vitamins,
        // minerals. Each percentage is the ratio times 100, formatted to decimals places by
        // CalorieUtil.formatDecimal and parsed back to a Double.
        val cards = listOf(
            NutritionCardData(
                nutritionId = 1,
                currentIntake = dailyDietSummary.carbohydrate ?: 0.0,
                percentage = CalorieUtil.formatDecimal((ratios[1] ?: 0.0) * 100,decimals).toDouble()
            ),
            NutritionCardData(
                nutritionId = 5,
                currentIntake = dailyDietSummary.fat ?: 0.0,
                percentage = CalorieUtil.formatDecimal((ratios[5] ?: 0.0) * 100,decimals).toDouble()
            ),
            NutritionCardData(
                nutritionId = 3,
                currentIntake = dailyDietSummary.protein ?: 0.0,
                percentage = CalorieUtil.formatDecimal((ratios[3] ?: 0.0) * 100,decimals).toDouble()
            ),
            NutritionCardData(
                nutritionId = 6,
                currentIntake = dailyDietSummary.dietaryFiber ?: 0.0,
                percentage = CalorieUtil.formatDecimal((ratios[6] ?: 0.0) * 100,decimals).toDouble()
            ),
            NutritionCardData(
                nutritionId = 2,
                currentIntake = dailyDietSummary.vitamins ?: 0.0,
                percentage = CalorieUtil.formatDecimal((ratios[2] ?: 0.0) * 100,decimals).toDouble()
            ),
            NutritionCardData(
                nutritionId = 4,
                currentIntake = dailyDietSummary.minerals ?: 0.0,
                percentage = CalorieUtil.formatDecimal((ratios[4] ?: 0.0) * 100,decimals).toDouble()
            )
        )
        // Cards with zero intake are dropped after the percentages are computed. The remaining
        // percentages are therefore shares of all six nutrients' total, and an empty summary
        // yields an empty list.
        return cards.filter { it.currentIntake > 0 }
    }
}
