/*
 * Carries a device key and a bind key, plus an oob_code that defaults to 0 when omitted.
 */
package com.xiaomi.fitness.device.manager.api.model

import androidx.annotation.Keep

@Keep
data class VerifyBindTempInfo(
    var device_key: String,
    var oob_code: Int = 0,
    var bind_key: String,
)
