/*
 * Holds the display size values of a product and maps them one-to-one onto Product.Size through
 * convert.
 */
package com.xiaomi.fitness.device.manager.api.model

import androidx.annotation.Keep
import com.xiaomi.fitness.device.manager.bean.Product

@Keep
data class SizeTemp(
    var width: Int,
    var height: Int,
    var radius: Int,
    var ratio: Float,
    var android_scale: Float?,
    var image_format_exist: Int?,
    var image_format: Int?
) {
    fun convert(): Product.Size {
        // Arguments are positional in declaration order, and nullable fields pass through as null.
        return Product.Size(
            width,
            height,
            radius,
            ratio,
            android_scale,
            image_format_exist,
            image_format
        )
    }
}
