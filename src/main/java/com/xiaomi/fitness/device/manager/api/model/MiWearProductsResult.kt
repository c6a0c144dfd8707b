/*
 * Holds a nullable ProductTempInfo list.
 */
package com.xiaomi.fitness.device.manager.api.model

import androidx.annotation.Keep
import com.xiaomi.fitness.device.manager.bean.Product

@Keep
data class MiWearProductsResult(
        val list: List<ProductTempInfo>?
) {
    /**
     * Maps its argument, not the property, via each item's convert(); null yields null.
     */
    fun convert(list: List<ProductTempInfo>?): List<Product>? = list?.map { product -> product.convert() }
}
