/*
 * Wraps one certificate string, marked @Keep for code shrinking.
 */
package com.xiaomi.fitness.device.manager.api.model

import androidx.annotation.Keep

@Keep
data class ServerCert(
    val cert: String
)
