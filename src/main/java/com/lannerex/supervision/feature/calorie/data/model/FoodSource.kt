/*
 * Lists the two food sources and maps each one to an integer code.
 */
package com.lannerex.supervision.feature.calorie.data.model

import androidx.annotation.Keep

@Keep
enum class FoodSource{
    MI_HEALTH,LIGHT;

    companion object {
        /**
         * 获取 FoodSource 对应的编码
         * @param foodSource 食物来源
         * @return 编码
         */
        fun toCode(foodSource: FoodSource): Int {
            // This `when` covers every enum value, so adding a source will not compile until it is
            // given a code.
            return when (foodSource) {
                MI_HEALTH -> 1
                LIGHT -> 2
            }
        }
    }
}
