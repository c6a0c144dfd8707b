package com.xiaomi.fitness.device.manager.api.model

import androidx.annotation.Keep
import com.xiaomi.fitness.device.manager.bean.Product

@Keep
data class SelteToTemp(
    var client_id: String? = null,
    var client_secret: String? = null,
    var redirect_url: String? = null,
    var VID: String? = null,
    var PID: String? = null,
    var capability: Int = 0
) {
    /**
     * Nulls pass unchanged into Product.SelteTo; capability is never null and defaults to 0.
     */
    fun convert(): Product.SelteTo {
        return Product.SelteTo(client_id, client_secret, redirect_url, VID, PID, capability)
    }
}
