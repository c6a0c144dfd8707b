/*
 * Wraps a non-null list of MiWearSourceDevice entries.
 */
package com.xiaomi.fitness.device.manager.api.model

import androidx.annotation.Keep

@Keep
data class MiWearDeviceResults(
        val list: List<MiWearSourceDevice>)
